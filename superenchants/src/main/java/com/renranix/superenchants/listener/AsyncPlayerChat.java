/*
 * Finishes the EnchantUI level prompt: the chat message of a player found in UIListener's
 * waiting-for-level map is hidden and read as "cancel" or a level, and a valid level is applied to
 * the main-hand item on the next server tick through AddEnchant. That map is the shared state: the
 * entry is removed on cancel or success and kept on bad input, so the player can type again.
 */
package com.renranix.superenchants.listener;

import com.renranix.superenchants.CustomEnchantment;
import com.renranix.superenchants.SuperEnchants;
import com.renranix.superenchants.util.AddEnchant;
import com.renranix.superenchants.util.ConfigMessageHandler;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

/**
 * Reads the level a player picking an enchantment in the EnchantUI types in chat, or "cancel".
 */
public class AsyncPlayerChat implements Listener {
    private final SuperEnchants superEnchants;
    private final UIListener uiListener;

    public AsyncPlayerChat(SuperEnchants superEnchants, UIListener uiListener) {
        this.superEnchants = superEnchants;
        this.uiListener = uiListener;
    }

    @EventHandler
    public void onAsyncPlayerChat(AsyncPlayerChatEvent e) {
        Player player = e.getPlayer();
        // Players with no pending prompt chat normally; the event is left as it is.
        CustomEnchantment enchant = uiListener.getWaitingForLevel().get(player);
        if (enchant == null) return;

        // The typed level is not shown to the other players.
        e.setCancelled(true);
        String message = e.getMessage().trim();

        if (message.equalsIgnoreCase("cancel")) {
            uiListener.getWaitingForLevel().remove(player);
            player.sendMessage(ChatColor.RED + ConfigMessageHandler.getMessage("cancelled"));
            return;
        }

        int level;
        try {
            // Only whole numbers parse; "2.5" or "two" gives invalid_number and the prompt stays
            // open.
            level = Integer.parseInt(message);
        } catch (NumberFormatException ex) {
            player.sendMessage(ChatColor.RED + ConfigMessageHandler.getMessage("invalid_number"));
            return;
        }
        // A wrong level keeps the player waiting for another.
        if (level < 1 || level > enchant.maxLevel()) {
            player.sendMessage(ChatColor.RED + ConfigMessageHandler.getMessage("invalid_level"));
            return;
        }

        // Removed before the task is scheduled, so a second message sent before the task runs is
        // treated as normal chat.
        uiListener.getWaitingForLevel().remove(player);
        // Chat arrives off the main thread; the item is changed on it.
        Bukkit.getScheduler().runTask(superEnchants, () -> {
            // The hand item is read when the task runs, not when the message arrived; the success
            // message is sent only when addEnchant returns true.
            if (AddEnchant.addEnchant(player, player.getInventory().getItemInMainHand(), enchant, level)) {
                player.sendMessage(ChatColor.GREEN + ConfigMessageHandler.getMessage("added_enchant_1") + enchant.enchantName()
                        + ConfigMessageHandler.getMessage("added_enchant_2") + level
                        + ConfigMessageHandler.getMessage("added_enchant_3"));
            }
        });
    }
}
