package com.renranix.superenchants.listener;

import com.renranix.superenchants.SuperEnchants;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.NamespacedKey;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.util.Vector;

/**
 * Sneak-triggered armour effects. jetpackTasks holds at most one repeating task id per player.
 */
public class OnSneak implements Listener {
    private final SuperEnchants main;
    private final Map<UUID, Integer> jetpackTasks = new HashMap<>();
    private final Enchantment jetpackEnchant = Enchantment.getByKey(new NamespacedKey("superenchants", "jetpack"));
    private final Enchantment explosiveEnchant = Enchantment.getByKey(new NamespacedKey("superenchants", "explosive"));

    public OnSneak(SuperEnchants main) {
        this.main = main;
    }

    @EventHandler
    public void onSneak(PlayerToggleSneakEvent e) {
        final Player player = e.getPlayer();
        final UUID playerId = player.getUniqueId();

        ItemStack chestplate = player.getInventory().getChestplate();
        ItemStack boots = player.getInventory().getBoots();

        if(chestplate != null) {
            ItemMeta chestplateMeta = chestplate.getItemMeta();
            // Check if the player's chestplate has the Jetpack enchantment
            if (chestplateMeta != null && chestplateMeta.hasEnchant(jetpackEnchant)) {

                // Check if the player is sneaking and if so make them fly upwards
                if (e.isSneaking()) {
                    // Stops a second boost task starting for a player who already has one.
                    if (jetpackTasks.containsKey(playerId)) {
                        return;
                    }

                    player.setAllowFlight(true);
                    player.setFlying(true);
                    // Runs every tick from now on, adding 0.1 to upward velocity but never past
                    // 1.0, until the player leaves or no longer wears the jetpack, when no release
                    // below would stop it.
                    int taskId = Bukkit.getScheduler().scheduleSyncRepeatingTask(main, () -> {
                        ItemStack worn = player.getInventory().getChestplate();
                        if (!player.isOnline() || worn == null || !worn.containsEnchantment(jetpackEnchant)) {
                            player.setAllowFlight(false);
                            Bukkit.getScheduler().cancelTask(jetpackTasks.remove(playerId));
                            return;
                        }
                        Vector velocity = player.getVelocity();
                        velocity.setY(Math.min(velocity.getY() + 0.1, 1.0));
                        player.setVelocity(velocity);
                    }, 0, 1);

                    jetpackTasks.put(playerId, taskId);
                }
                // Check if the player is not sneaking and if so make them stop flying
                else {
                    // Only a player with a running task is touched. Cancelling and removing
                    // together keep the map in step with the scheduler.
                    if(jetpackTasks.containsKey(playerId)) {
                        player.setAllowFlight(false);
                        Bukkit.getScheduler().cancelTask(jetpackTasks.get(playerId));
                        jetpackTasks.remove(playerId);
                    }
                }
            }
        }

        if(boots != null) {
            ItemMeta bootsMeta = boots.getItemMeta();
            if (bootsMeta != null) {
                // Check if the player's boots have the Explosive enchantment
                if (bootsMeta.hasEnchant(explosiveEnchant)) {
                    if(e.isSneaking()) {
                        // Power 0.75, with no fire and no block damage. This fires only when sneak
                        // is pressed, not when it is released.
                        player.getWorld().createExplosion(player.getLocation(), 0.75f, false, false);
                    }
                }
            }
        }
    }
}
