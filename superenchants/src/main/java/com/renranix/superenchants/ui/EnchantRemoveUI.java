package com.renranix.superenchants.ui;

import com.renranix.superenchants.CustomEnchantment;
import com.renranix.superenchants.SuperEnchants;
import com.renranix.superenchants.SuperEnchantsBootstrap;
import com.renranix.superenchants.util.ConfigMessageHandler;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

/**
 * The /superenchantremovegui chest: an icon for each custom enchantment on the main-hand item, with its level; a click
 * removes it (UIListener). Nothing opens when the item has none.
 */
public class EnchantRemoveUI implements InventoryHolder {
    @Getter
    private final Inventory inventory = Bukkit.createInventory(this, 54, "Remove Enchantments");
    /**
     * The enchantment shown in each slot, slot 0 first.
     */
    @Getter
    private final List<CustomEnchantment> enchants = new ArrayList<>();

    public EnchantRemoveUI(Player player, SuperEnchants superEnchants) {
        ItemStack item = player.getInventory().getItemInMainHand();

        // Icons follow bootstrap order and skip the enchantments the item lacks. An empty hand has
        // none.
        for (CustomEnchantment enchant : SuperEnchantsBootstrap.customEnchants) {
            int level = item.getEnchantmentLevel(Enchantment.getByKey(enchant.key()));
            if (level > 0) {
                // Placed at the list's size before the add, so slot i shows enchants.get(i).
                // UIListener relies on this.
                inventory.setItem(enchants.size(), EnchantUI.icon(enchant.relatedItem(), enchant.enchantName(),
                        List.of(ConfigMessageHandler.getMessage("level") + ": " + level)));
                enchants.add(enchant);
            }
        }

        // The holder is still built. UIListener makes one after each removal, and then only the
        // message appears.
        if (enchants.isEmpty()) {
            player.sendMessage(ChatColor.RED + ConfigMessageHandler.getMessage("no_enchant"));
            return;
        }
        player.openInventory(inventory);
    }
}
