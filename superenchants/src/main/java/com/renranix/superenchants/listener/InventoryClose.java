/*
 * Returns the tool held by an EnchantTableUI when its inventory closes: addItem gives back the
 * stacks that did not fit, and each of those is dropped at the player's location.
 */
package com.renranix.superenchants.listener;

import com.renranix.superenchants.SuperEnchants;
import com.renranix.superenchants.ui.EnchantTableUI;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Gives back the tool left in a closed EnchantTableUI; dropped at the feet when the inventory is full.
 */
public class InventoryClose implements Listener {
    public InventoryClose(SuperEnchants superEnchants) {
    }

    @EventHandler
    public void onInventoryClose(InventoryCloseEvent e) {
        if (e.getInventory().getHolder() instanceof EnchantTableUI table && table.getTool() != null) {
            Player player = (Player) e.getPlayer();
            // An empty map from addItem means everything fitted and nothing drops.
            for (ItemStack left : player.getInventory().addItem(table.getTool()).values()) {
                player.getWorld().dropItem(player.getLocation(), left);
            }
        }
    }
}
