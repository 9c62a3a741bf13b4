/*
 * Turns a player's bow shot into the effects of its custom enchantments, read from the bow's meta.
 * Multishoot spawns extra arrows and archer raises damage; missile swaps the arrow for a fireball;
 * detonate and piercing roll a chance and, on success, add the arrow to explosiveArrows or
 * piercingArrows, the sets shared through their getters with ProjectileHit. Each branch looks up
 * its CustomEnchantment for the permission, and a missing one sends no_perms and ends the whole
 * handler, so the enchantments after it are not applied either.
 */
package com.renranix.superenchants.listener;

import com.renranix.superenchants.CustomEnchantment;
import com.renranix.superenchants.util.ConfigMessageHandler;
import com.renranix.superenchants.util.EnchantManager;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import lombok.Getter;

import org.bukkit.ChatColor;
import org.bukkit.NamespacedKey;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Applies the bow enchantments when a player shoots an arrow. Detonate and piercing only mark the
 * arrow here; ProjectileHit gives their effect when it lands.
 */
public class ShootBow implements Listener {
    private final Random random = new Random();
    private final Enchantment multishootEnchant = Enchantment.getByKey(new NamespacedKey("superenchants", "multishoot"));
    private final Enchantment archerEnchant = Enchantment.getByKey(new NamespacedKey("superenchants", "archer"));
    private final Enchantment missileEnchant = Enchantment.getByKey(new NamespacedKey("superenchants", "missile"));
    private final Enchantment detonateEnchant = Enchantment.getByKey(new NamespacedKey("superenchants", "detonate"));
    private final Enchantment piercingEnchant = Enchantment.getByKey(new NamespacedKey("superenchants", "piercing"));

    public ShootBow() {
    }

    /**
     * Arrows shot with detonate or piercing; ProjectileHit takes each one out when it hits.
     */
    @Getter
    private final Set<Arrow> explosiveArrows = new HashSet<>();
    @Getter
    private final Set<Arrow> piercingArrows = new HashSet<>();

    /**
     * Runs multishoot, archer, missile, detonate and piercing in that order. A missile shot
     * replaces the arrow, so detonate and piercing are skipped for it.
     */
    @EventHandler
    public void onShootBow(EntityShootBowEvent e) {
        // Non-player shooters, projectiles other than arrows and a null bow end the handler before
        // any enchantment is read.
        if (!(e.getEntity() instanceof Player player) || !(e.getProjectile() instanceof Arrow arrow) || e.getBow() == null) return;
        ItemMeta meta = e.getBow().getItemMeta();
        if (meta == null) return;

        if (meta.hasEnchant(multishootEnchant)) {
            int enchantLevel = meta.getEnchantLevel(multishootEnchant);
            CustomEnchantment multishootEnchant = EnchantManager.getEnchantByName("MULTISHOOT");
            if (!player.hasPermission(multishootEnchant.permission())) {
                player.sendMessage(ChatColor.RED + ConfigMessageHandler.getMessage("no_perms"));
                return;
            }

            // One extra arrow per level, at the arrow's speed with the spread Bukkit recommends.
            for (int i = 0; i < enchantLevel; i++) {
                // spawnArrow takes the arrow's position, its velocity as direction, the velocity's
                // length as speed and 12 as spread; the extras get the player as shooter but none
                // of the handling below, so archer, detonate and piercing touch only the original
                // arrow.
                Arrow extra = arrow.getWorld().spawnArrow(arrow.getLocation(), arrow.getVelocity(), (float) arrow.getVelocity().length(), 12);
                extra.setShooter(player);
            }
        }

        if (meta.hasEnchant(archerEnchant)) {
            int enchantLevel = meta.getEnchantLevel(archerEnchant);
            CustomEnchantment archerEnchant = EnchantManager.getEnchantByName("ARCHER");
            if (!player.hasPermission(archerEnchant.permission())) {
                player.sendMessage(ChatColor.RED + ConfigMessageHandler.getMessage("no_perms"));
                return;
            }

            // A quarter more damage per level: level 2 makes 2.0 into 3.0.
            arrow.setDamage(arrow.getDamage() * (1 + 0.25 * enchantLevel));
        }

        if (meta.hasEnchant(missileEnchant)) {
            CustomEnchantment missileEnchant = EnchantManager.getEnchantByName("MISSILE");
            if (!player.hasPermission(missileEnchant.permission())) {
                player.sendMessage(ChatColor.RED + ConfigMessageHandler.getMessage("no_perms"));
                return;
            }

            Fireball fireball = arrow.getWorld().spawn(arrow.getLocation(), Fireball.class);
            fireball.setDirection(arrow.getVelocity());
            fireball.setShooter(player);
            // setProjectile makes the fireball the shot in place of the arrow, so the damage
            // archer set on the arrow is not used.
            e.setProjectile(fireball);
            return;
        }

        if (meta.hasEnchant(detonateEnchant)) {
            CustomEnchantment detonateEnchant = EnchantManager.getEnchantByName("DETONATE");
            if (!player.hasPermission(detonateEnchant.permission())) {
                player.sendMessage(ChatColor.RED + ConfigMessageHandler.getMessage("no_perms"));
                return;
            }

            // this.detonateEnchant names the Bukkit field, since the local variable of that name
            // is the CustomEnchantment; at level 2 the roll succeeds about one time in four.
            if (random.nextDouble() <= chance(meta.getEnchantLevel(this.detonateEnchant))) {
                explosiveArrows.add(arrow);
            }
        }

        if (meta.hasEnchant(piercingEnchant)) {
            CustomEnchantment piercingEnchant = EnchantManager.getEnchantByName("PIERCING");
            if (!player.hasPermission(piercingEnchant.permission())) {
                player.sendMessage(ChatColor.RED + ConfigMessageHandler.getMessage("no_perms"));
                return;
            }

            // Rolled independently of detonate, so one arrow can be in both sets.
            if (random.nextDouble() <= chance(meta.getEnchantLevel(this.piercingEnchant))) {
                piercingArrows.add(arrow);
            }
        }
    }

    /**
     * The chance shared by detonate and piercing; any other level gets 0.
     */
    private static double chance(int enchantLevel) {
        // Level 3 gives 0.35, and 255 gives 1.0, which the <= compare against nextDouble always
        // passes; levels 4 to 254 fall to the default 0.
        return switch (enchantLevel) {
            case 1 -> .15;
            case 2 -> .25;
            case 3 -> .35;
            case 255 -> 1.0;
            default -> 0;
        };
    }
}
