/*
 * Applies three fishing-rod enchantments, read from the main-hand item's meta, at the
 * PlayerFishEvent state each belongs to: bait at FISHING shortens the hook's wait, angler at
 * CAUGHT_FISH multiplies the dropped experience, and hook at CAUGHT_ENTITY pulls the caught entity
 * toward the player. Each looks up its CustomEnchantment by name through EnchantManager for its
 * permission; without it the player gets no_perms and the handler returns. An event has a single
 * state, so at most one branch runs per event.
 */
package com.renranix.superenchants.listener;

import com.renranix.superenchants.CustomEnchantment;
import com.renranix.superenchants.SuperEnchants;
import com.renranix.superenchants.util.ConfigMessageHandler;
import com.renranix.superenchants.util.EnchantManager;

import org.bukkit.ChatColor;
import org.bukkit.NamespacedKey;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.FishHook;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Applies the rod in the main hand: bait when the line is cast, angler when a fish is caught,
 * hook when an entity is caught.
 */
public class PlayerFish implements Listener {
    /**
     * Bukkit enchantments resolved once by key; inside the branches the same names are shadowed by
     * the CustomEnchantment lookups.
     */
    private final Enchantment baitEnchant = Enchantment.getByKey(new NamespacedKey("superenchants", "bait"));
    private final Enchantment anglerEnchant = Enchantment.getByKey(new NamespacedKey("superenchants", "angler"));
    private final Enchantment hookEnchant = Enchantment.getByKey(new NamespacedKey("superenchants", "hook"));

    public PlayerFish(SuperEnchants superEnchants) {
    }

    @EventHandler
    public void onPlayerFish(PlayerFishEvent e) {
        Player player = e.getPlayer();
        ItemMeta meta = player.getInventory().getItemInMainHand().getItemMeta();
        if (meta == null) return;

        if (e.getState() == PlayerFishEvent.State.FISHING && meta.hasEnchant(baitEnchant)) {
            int enchantLevel = meta.getEnchantLevel(baitEnchant);
            CustomEnchantment baitEnchant = EnchantManager.getEnchantByName("BAIT");
            if (!player.hasPermission(baitEnchant.permission())) {
                player.sendMessage(ChatColor.RED + ConfigMessageHandler.getMessage("no_perms"));
                return;
            }

            // The minimum is lowered first, so it never exceeds the maximum in between.
            FishHook hook = e.getHook();
            // Both bounds are divided by level + 1 with integer division: level 1 halves them, and
            // at level 2 a 100-tick minimum becomes 33.
            hook.setMinWaitTime(hook.getMinWaitTime() / (enchantLevel + 1));
            hook.setMaxWaitTime(hook.getMaxWaitTime() / (enchantLevel + 1));
        }

        if (e.getState() == PlayerFishEvent.State.CAUGHT_FISH && meta.hasEnchant(anglerEnchant)) {
            int enchantLevel = meta.getEnchantLevel(anglerEnchant);
            CustomEnchantment anglerEnchant = EnchantManager.getEnchantByName("ANGLER");
            if (!player.hasPermission(anglerEnchant.permission())) {
                player.sendMessage(ChatColor.RED + ConfigMessageHandler.getMessage("no_perms"));
                return;
            }

            // Level 1 doubles the experience and level 2 triples it; 3 experience at level 2 gives
            // 9.
            e.setExpToDrop(e.getExpToDrop() * (1 + enchantLevel));
        }

        if (e.getState() == PlayerFishEvent.State.CAUGHT_ENTITY && meta.hasEnchant(hookEnchant)) {
            int enchantLevel = meta.getEnchantLevel(hookEnchant);
            CustomEnchantment hookEnchant = EnchantManager.getEnchantByName("HOOK");
            if (!player.hasPermission(hookEnchant.permission())) {
                player.sendMessage(ChatColor.RED + ConfigMessageHandler.getMessage("no_perms"));
                return;
            }

            // Pulled along the line to the player, half a block a tick per level.
            Entity caught = e.getCaught();
            // The direction from entity to player is normalized to length 1 and then scaled, so
            // level 2 sets a speed of 1.0 whatever the distance.
            caught.setVelocity(player.getLocation().toVector().subtract(caught.getLocation().toVector()).normalize().multiply(0.5 * enchantLevel));
        }
    }
}
