package com.renranix.superenchants.commands;

import com.mojang.brigadier.context.CommandContext;
import com.renranix.superenchants.CustomEnchantment;
import com.renranix.superenchants.SuperEnchants;
import com.renranix.superenchants.SuperEnchantsBootstrap;
import com.renranix.superenchants.util.AddEnchant;
import com.renranix.superenchants.util.ConfigMessageHandler;
import com.renranix.superenchants.util.EnchantManager;
import com.renranix.superenchants.util.RemoveEnchant;

import io.papermc.paper.command.brigadier.CommandSourceStack;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /superenchant in three forms: "list", "remove <enchant>", or "<enchant> [level]" to apply one.
 * Only players are served; any other sender falls through to false.
 */
public class EnchantCommand implements CommandExecutor {
    private final Set<CustomEnchantment> validEnchantments;

    public EnchantCommand(SuperEnchants superEnchants) {
        // This is a HashSet of the registered enchantments, so the list order need not match the
        // bootstrap order.
        validEnchantments = new HashSet<>(SuperEnchantsBootstrap.customEnchants);
    }

    /**
     * Runs the command from Brigadier: the typed words after the label are the args.
     */
    public int execute(CommandContext<CommandSourceStack> ctx) {
        String[] words = ctx.getInput().trim().split("\\s+");
        return onCommand(ctx.getSource().getSender(), null, words[0], Arrays.copyOfRange(words, 1, words.length)) ? 1 : 0;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player player) {
            // Accepts one or two arguments; in the apply form the second is the level.
            if (args.length != 1 && args.length != 2) {
                player.sendMessage(ChatColor.RED + "Invalid usage! /superenchant <enchant>");
            } else {
                String action = args[0].toLowerCase();

                if ("list".equals(action)) {
                    // List all the valid enchantments
                    player.sendMessage(ChatColor.GOLD + "=== Valid Enchantments ===");

                    int count = 0;
                    for (CustomEnchantment validEnchantment : validEnchantments) {
                        // Numbers come from the loop counter, so they run 1..N in whatever order
                        // the set yields.
                        player.sendMessage(ChatColor.GREEN + "  " + (++count) + ". " + ChatColor.AQUA + validEnchantment.enchantName());
                    }
                    player.sendMessage(ChatColor.GOLD + "===========================");
                    return true;
                } else if ("remove".equals(action)) {
                    if (args.length == 2) {
                        String enchantToRemove = args[1].toLowerCase();
                        CustomEnchantment enchantment = getEnchantmentByName(enchantToRemove);

                        if (enchantment != null) {
                            new RemoveEnchant(player, enchantment.enchantName());
                            player.sendMessage(ChatColor.GREEN + enchantment.enchantName() + " enchantment removed!");
                        } else {
                            player.sendMessage(ChatColor.RED + "That's not a valid enchantment to remove! To list all enchantments, type /superenchant list");
                        }
                    } else {
                        player.sendMessage(ChatColor.RED + "Invalid usage! /superenchant remove <enchant>");
                    }
                    return true;
                } else {
                    CustomEnchantment enchantment = getEnchantmentByName(action);

                    if (enchantment == null) {
                        player.sendMessage(ChatColor.RED + "That's not a valid enchantment! To list all enchantments, type /superenchant list");
                        return true;
                    }

                    int level = 1;
                    if (args.length == 2) {
                        try {
                            level = Integer.parseInt(args[1]);
                        } catch (NumberFormatException e) {
                            player.sendMessage(ChatColor.RED + ConfigMessageHandler.getMessage("invalid_number"));
                            return true;
                        }
                        // A level below 1 is refused, as the command tree's level argument, integer(1), refuses it.
                        if (level < 1) {
                            player.sendMessage(ChatColor.RED + ConfigMessageHandler.getMessage("invalid_level"));
                            return true;
                        }
                    }

                    // Create the specified enchantment
                    if (AddEnchant.addEnchant(player, player.getInventory().getItemInMainHand(), enchantment, level)) {
                        player.sendMessage(ChatColor.GREEN + ConfigMessageHandler.getMessage("enchant_applied"));
                    }
                    return true;
                }
            }
        }
        return false;
    }

    // Get the enchantment by its name
    private CustomEnchantment getEnchantmentByName(String name) {
        return EnchantManager.getEnchantByName(name); // null if the enchantment is not valid
    }
}
