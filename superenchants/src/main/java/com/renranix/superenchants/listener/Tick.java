package com.renranix.superenchants.listener;

import com.renranix.superenchants.SuperEnchants;
import com.renranix.superenchants.util.EnchantManager;

import org.bukkit.Bukkit;
import org.bukkit.NamespacedKey;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * The chestplate enchantments, run every tick for every online player. A wearer without the
 * permission is skipped without a message, which would otherwise come 20 times a second.
 */
public class Tick extends BukkitRunnable {
    /**
     * Looked up once, when the task is made, so the enchantments have to be registered by then.
     */
    private final Enchantment magnetEnchant = Enchantment.getByKey(new NamespacedKey("superenchants", "magnet"));
    private final Enchantment consumeEnchant = Enchantment.getByKey(new NamespacedKey("superenchants", "consume"));
    private final Enchantment ascendEnchant = Enchantment.getByKey(new NamespacedKey("superenchants", "ascend"));
    private int ticks;

    public Tick(SuperEnchants superEnchants) {
    }

    @Override
    public void run() {
        // Counts the runs of this task. Consume acts only on every 20th.
        ticks++;
        for (Player player : Bukkit.getOnlinePlayers()) {
            ItemStack chestplate = player.getInventory().getChestplate();
            ItemMeta meta = chestplate == null ? null : chestplate.getItemMeta();
            if (meta == null) continue;

            // Dropped items within 3 blocks per level drift toward the wearer, faster the
            // farther they are.
            if (meta.hasEnchant(magnetEnchant) && allowed(player, "MAGNET")) {
                // getNearbyEntities takes half-sizes, so this is a box reaching range blocks each
                // way. Level 1 pulls an item 2 blocks off but not one 4 off.
                double range = 3 * meta.getEnchantLevel(magnetEnchant);
                for (Entity entity : player.getNearbyEntities(range, range, range)) {
                    if (entity instanceof Item item) {
                        // The pull is a tenth of the offset per tick: an item 2 blocks east gets
                        // an x velocity of -0.2.
                        item.setVelocity(player.getLocation().toVector().subtract(item.getLocation().toVector()).multiply(0.1));
                    }
                }
            }

            // Once a second a hungry wearer gains `level` food, up to the full 20.
            if (ticks % 20 == 0 && meta.hasEnchant(consumeEnchant) && allowed(player, "CONSUME") && player.getFoodLevel() < 20) {
                // Level 2 takes 10 to 12, and 19 only to 20.
                player.setFoodLevel(Math.min(20, player.getFoodLevel() + meta.getEnchantLevel(consumeEnchant)));
            }

            // An elytra is worn in the chestplate slot, so ascend on it works the same way.
            if (player.isGliding() && meta.hasEnchant(ascendEnchant) && allowed(player, "ASCEND")) {
                // Applied on every tick of the glide. Level 2 makes a speed of 1 into 1.04.
                player.setVelocity(player.getVelocity().multiply(1 + 0.02 * meta.getEnchantLevel(ascendEnchant)));
            }
        }
    }

    private static boolean allowed(Player player, String name) {
        // Reached only after hasEnchant, so wearers without the enchantment cost no lookup.
        return player.hasPermission(EnchantManager.getEnchantByName(name).permission());
    }
}
