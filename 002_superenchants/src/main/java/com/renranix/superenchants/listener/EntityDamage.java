package com.renranix.superenchants.listener;

import com.renranix.superenchants.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Applies lore-based weapon effects only when one player hits another; hits from other entities
 * are ignored.
 */
public class EntityDamage implements Listener {
    private final Main main;

    public EntityDamage(Main main) {
        this.main = main;
    }

    @EventHandler
    public void onEntityDamage(EntityDamageByEntityEvent e) {
        if (e.getEntity() instanceof Player && e.getDamager() instanceof Player) {
            Player player = (Player) e.getEntity();
            Player hitter = (Player) e.getDamager();

            // Values are read from config on every hit rather than cached here. Durations and
            // intervals are in ticks, 20 per second.
            int blindnessDuration = main.getConfig().getInt("blindness-duration");
            int bleedAmount = main.getConfig().getInt("bleed-amount");
            int bleedinterval = main.getConfig().getInt("bleed-interval");
            int bleedhealth = main.getConfig().getInt("bleed-health");
            int freezeDuration = main.getConfig().getInt("freeze-duration");
            int confusionDuration = main.getConfig().getInt("confusion-duration");
            int fireTicks = main.getConfig().getInt("fire-ticks");
            double healthStealAmount = main.getConfig().getDouble("healthsteal-amount");

            ItemMeta meta = hitter.getInventory().getItemInMainHand().getItemMeta();
            // Lore is matched with List.contains, so a line must equal the name exactly; colour
            // codes or extra text stop the match. Several effects can fire on one hit.
            if (meta != null && meta.getLore() != null) {
                // Check if the player's item has the "Blindness" lore and if so give the player blindness
                if(meta.getLore().contains("Blindness")) {
                    // An amplifier of 1 gives level II.
                    player.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, blindnessDuration, 1, false, false, false));
                }

                // Check if the player's item has the "Health Steal" lore and if so give the player health
                if (meta.getLore().contains("Health Steal")) {
                    // Heals a fraction of the event's damage, capped at max health; 6 damage at
                    // 0.5 heals 3.
                    hitter.setHealth(Math.min(hitter.getMaxHealth(), hitter.getHealth() + (e.getDamage() * healthStealAmount)));
                }
                // Check if the player's item has the "Fire" lore and if so set the player on fire
                if (meta.getLore().contains("Fire")) {
                    player.setFireTicks(fireTicks);
                }

                if (meta.getLore().contains("Lightning")) {
                    player.getWorld().strikeLightning(player.getLocation());
                }

                // Check if the player's item has the "Bleed" lore and if so make the player bleed
                if (meta.getLore().contains("Bleed")) {
                    // Starts at once (delay 0), then repeats every bleed-interval ticks. Each run
                    // takes bleed-health, and the task cancels itself after bleed-amount runs.
                    new BukkitRunnable() {
                        private int runs = 0;
                        @Override
                        public void run() {
                            if (runs < bleedAmount) {
                                // The result is rounded to a whole number and floored at 0, so
                                // 17.5 health minus 2 gives 16.
                                player.setHealth(Math.max(0, Math.round(player.getHealth() - bleedhealth)));
                                runs++;
                            } else {
                                cancel();
                            }
                        }
                    }.runTaskTimer(main, 0L, bleedinterval);
                }

                // Check if the player's item has the "Freeze" lore and if so freeze the player
                if (meta.getLore().contains("Freeze")) {
                    player.addPotionEffect(new PotionEffect(PotionEffectType.SLOWNESS, freezeDuration, 200, false, false, false));
                }

                // Check if the player's item has the "Confusion" lore and if so confuse the player
                if (meta.getLore().contains("Confusion")) {
                    player.addPotionEffect(new PotionEffect(PotionEffectType.NAUSEA, confusionDuration, 10, false, false, false));
                }

            }
        }
    }
}
