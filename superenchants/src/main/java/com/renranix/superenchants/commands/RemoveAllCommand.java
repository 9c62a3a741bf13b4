package com.renranix.superenchants.commands;

import com.mojang.brigadier.context.CommandContext;
import com.renranix.superenchants.util.ConfigMessageHandler;

import io.papermc.paper.command.brigadier.CommandSourceStack;

import org.bukkit.ChatColor;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Handles /superenchantsremoveall: takes every custom enchantment off the item in the main hand.
 */
public class RemoveAllCommand {
    public int execute(CommandContext<CommandSourceStack> ctx) {
        // Senders that are not players get 0 and no message.
        if (!(ctx.getSource().getSender() instanceof Player player)) return 0;

        if (!player.hasPermission("superenchants.command.superenchantremoveall")) {
            player.sendMessage(ChatColor.RED + ConfigMessageHandler.getMessage("no_perms"));
            return 0;
        }

        ItemStack item = player.getInventory().getItemInMainHand();
        ItemMeta meta = item.getItemMeta();
        boolean removed = false;

        if (meta != null) {
            // Only enchantments of the plugin's own namespace are removed; vanilla ones stay.
            for (Enchantment enchantment : meta.getEnchants().keySet()) {
                if (enchantment.getKey().getNamespace().equals("superenchants")) {
                    // With |=, removed stays true once any single removal has succeeded.
                    removed |= meta.removeEnchant(enchantment);
                    // Abiding made the item unbreakable when it was added; the flag goes with it.
                    if (enchantment.getKey().getKey().equals("abiding")) meta.setUnbreakable(false);
                }
            }
        }

        // This also covers an empty hand or an item with no meta, since nothing was removed.
        if (!removed) {
            player.sendMessage(ChatColor.RED + ConfigMessageHandler.getMessage("no_enchant"));
            return 0;
        }

        // Changes to meta reach the item only through setItemMeta, so when nothing was removed the
        // item is left untouched.
        item.setItemMeta(meta);
        player.sendMessage(ChatColor.GREEN + ConfigMessageHandler.getMessage("enchant_removed"));
        return 1;
    }
}
