package com.renranix.superenchants.commands;

import com.renranix.superenchants.util.CreateEnchant;
import com.renranix.superenchants.util.RemoveEnchant;
import com.renranix.superenchants.util.ValidEnchants;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /superenchant in three forms: "list", "remove <enchant>", or "<enchant>" to apply one.
 * Only players are served; any other sender falls through to false.
 */
public class EnchantCommand implements CommandExecutor {
    private final Set<ValidEnchants> validEnchantments;

    public EnchantCommand() {
        // This is a HashSet of enum constants, so the list order need not match the declaration
        // order.
        validEnchantments = new HashSet<>(Arrays.asList(ValidEnchants.values()));
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player player) {
            // Accepts one or two arguments; in the apply form a second argument is ignored.
            if (args.length != 1 && args.length != 2) {
                player.sendMessage(ChatColor.RED + "Invalid usage! /superenchant <enchant>");
            } else {
                String action = args[0].toLowerCase();

                if ("list".equals(action)) {
                    // List all the valid enchantments
                    player.sendMessage(ChatColor.GOLD + "=== Valid Enchantments ===");

                    int count = 0;
                    for (ValidEnchants validEnchantment : validEnchantments) {
                        // Numbers come from the loop counter, so they run 1..N in whatever order
                        // the set yields.
                        player.sendMessage(ChatColor.GREEN + "  " + (++count) + ". " + ChatColor.AQUA + validEnchantment.getName());
                    }
                    player.sendMessage(ChatColor.GOLD + "===========================");
                    return true;
                } else if ("remove".equals(action)) {
                    if (args.length == 2) {
                        String enchantToRemove = args[1].toLowerCase();
                        ValidEnchants enchantment = getEnchantmentByName(enchantToRemove);

                        if (enchantment != null) {
                            // Passes the display name, not the enum constant.
                            new RemoveEnchant(player, enchantment.getName());
                            player.sendMessage(ChatColor.GREEN + enchantment.getName() + " enchantment removed!");
                        } else {
                            player.sendMessage(ChatColor.RED + "That's not a valid enchantment to remove! To list all enchantments, type /superenchant list");
                        }
                    } else {
                        player.sendMessage(ChatColor.RED + "Invalid usage! /superenchant remove <enchant>");
                    }
                    return true;
                } else {
                    ValidEnchants enchantment = getEnchantmentByName(action);

                    if (enchantment == null) {
                        player.sendMessage(ChatColor.RED + "That's not a valid enchantment! To list all enchantments, type /superenchant list");
                        return true;
                    }

                    // Create the specified enchantment
                    new CreateEnchant(player, enchantment);
                }
            }
        }
        return false;
    }

    // Get the enchantment by its name
    private ValidEnchants getEnchantmentByName(String name) {
        for (ValidEnchants enchant : ValidEnchants.values()) {
            if (enchant.name().equalsIgnoreCase(name) || enchant.getName().equalsIgnoreCase(name)) {
                return enchant;
            }
        }
        return null; // If the enchantment is not valid
    }
}
