package com.renranix.superenchants.listener;

import com.renranix.superenchants.CustomEnchantment;
import com.renranix.superenchants.SuperEnchants;
import com.renranix.superenchants.util.ConfigMessageHandler;
import com.renranix.superenchants.util.EnchantManager;

import java.util.Random;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.NamespacedKey;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Gives arrows their effect when they land: the target's deflecting armour first, then the
 * detonate and piercing marks set by ShootBow, then the shooter's headshot.
 */
public class ProjectileHit implements Listener {
    private final Random random = new Random();
    private final Set<Arrow> explosiveArrows;
    private final Set<Arrow> piercingArrows;
    private final Enchantment deflectingEnchant = Enchantment.getByKey(new NamespacedKey("superenchants", "deflecting"));
    private final Enchantment headshotEnchant = Enchantment.getByKey(new NamespacedKey("superenchants", "headshot"));

    /**
     * The sets are kept as given, not copied, so marks added to them elsewhere are seen here.
     */
    public ProjectileHit(SuperEnchants superEnchants, Set<Arrow> explosiveArrows, Set<Arrow> piercingArrows) {
        this.explosiveArrows = explosiveArrows;
        this.piercingArrows = piercingArrows;
    }

    @EventHandler
    public void onProjectileHit(ProjectileHitEvent e) {
        // Only Arrow projectiles are handled, and every other projectile is ignored.
        if (!(e.getEntity() instanceof Arrow arrow)) return;

        // Only the first worn piece with deflecting is rolled for; a deflected arrow keeps its
        // marks, so it can still explode or pierce where it lands next.
        if (e.getHitEntity() instanceof Player target) {
            for (ItemStack piece : target.getInventory().getArmorContents()) {
                // Empty armour slots come back as null and are passed over.
                ItemMeta meta = piece == null ? null : piece.getItemMeta();
                if (meta != null && meta.hasEnchant(deflectingEnchant)) {
                    int enchantLevel = meta.getEnchantLevel(deflectingEnchant);
                    CustomEnchantment deflectingEnchant = EnchantManager.getEnchantByName("DEFLECTING");
                    if (!target.hasPermission(deflectingEnchant.permission())) {
                        target.sendMessage(ChatColor.RED + ConfigMessageHandler.getMessage("no_perms"));
                        break;
                    }

                    // Level 3 deflects one arrow in four. Level 255 always deflects because
                    // nextDouble stays below 1.0, and any level not listed gets a chance of 0.
                    double chance = switch (enchantLevel) {
                        case 1 -> .08;
                        case 2 -> .15;
                        case 3 -> .25;
                        case 4 -> .35;
                        case 5 -> .45;
                        case 255 -> 1.0;
                        default -> 0;
                    };

                    if (random.nextDouble() <= chance) {
                        // Cancelling stops the hit on the player, and reversing the velocity sends
                        // the arrow back the way it came.
                        e.setCancelled(true);
                        arrow.setVelocity(arrow.getVelocity().multiply(-1));
                        // Returning here skips the explosive, piercing and headshot steps for this
                        // hit.
                        return;
                    }
                    break;
                }
            }
        }

        // An explosive arrow explodes wherever it lands and is gone, without fire or broken blocks.
        if (explosiveArrows.remove(arrow)) {
            // Reached only for a marked arrow. remove has already unmarked it, so it explodes at
            // most once.
            arrow.getWorld().createExplosion(arrow.getLocation(), 2f, false, false);
            arrow.remove();
            return;
        }

        // The arrow's damage is taken off the health once more, past armour.
        if (piercingArrows.remove(arrow) && e.getHitEntity() instanceof LivingEntity target) {
            // The mark was removed before the hit check, so it is dropped even when the arrow hits
            // a block. Health is clamped at 0 because setHealth rejects negatives: 3 health and 6
            // damage end at 0.
            target.setHealth(Math.max(0, target.getHealth() - arrow.getDamage()));
        }

        // An exploding arrow has already returned, so only unmarked or piercing arrows get here.
        if (e.getHitEntity() instanceof LivingEntity target && arrow.getShooter() instanceof Player shooter) {
            ItemMeta meta = shooter.getInventory().getItemInMainHand().getItemMeta();
            if (meta != null && meta.hasEnchant(headshotEnchant)) {
                int enchantLevel = meta.getEnchantLevel(headshotEnchant);
                CustomEnchantment headshotEnchant = EnchantManager.getEnchantByName("HEADSHOT");
                if (!shooter.hasPermission(headshotEnchant.permission())) {
                    shooter.sendMessage(ChatColor.RED + ConfigMessageHandler.getMessage("no_perms"));
                    return;
                }

                // A hit counts as a headshot from half a block below the eyes upwards; the arrow's
                // own hit, which comes after this event, carries the extra damage.
                if (arrow.getLocation().getY() >= target.getEyeLocation().getY() - 0.5) {
                    // Level 1 gives 1.5 times the damage and level 2 doubles it, so 4 becomes 8.
                    arrow.setDamage(arrow.getDamage() * (1 + 0.5 * enchantLevel));
                }
            }
        }
    }
}
