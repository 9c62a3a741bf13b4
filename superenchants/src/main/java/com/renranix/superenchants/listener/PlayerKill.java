/*
 * Rewards a player who kills another player: on any entity death where both the causing entity and
 * the dead entity are players, a bloodlust enchantment on the killer's main-hand item grants
 * strength, regeneration and speed.
 */
package com.renranix.superenchants.listener;

import com.renranix.superenchants.SuperEnchants;

import org.bukkit.NamespacedKey;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class PlayerKill implements Listener {
    private final Enchantment bloodlustEnchant = Enchantment.getByKey(new NamespacedKey("superenchants", "bloodlust"));

    public PlayerKill(SuperEnchants superEnchants) {
    }

    @EventHandler
    public void onPlayerKill(EntityDeathEvent e) {
        // The causing entity is the one responsible for the damage, so a kill by the shooter's
        // arrow counts as well as a melee hit.
        if(e.getDamageSource().getCausingEntity() instanceof Player && e.getEntity() instanceof Player) {
            Player killer = (Player) e.getDamageSource().getCausingEntity();

            ItemMeta meta = killer.getInventory().getItemInMainHand().getItemMeta();
            if (meta != null) {
                // Give the killer strength, regen, and speed
                if(meta.hasEnchant(bloodlustEnchant)) {
                    // Durations are in ticks, so 120 is six seconds and 100 is five; amplifier 1
                    // gives level II, and the three false flags mean not ambient, no particles and
                    // no icon.
                    killer.addPotionEffect(new PotionEffect(PotionEffectType.STRENGTH, 120, 1, false, false, false));
                    killer.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 100, 1, false, false, false));
                    killer.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 120, 1, false, false, false));
                }
            }
        }
    }
}
