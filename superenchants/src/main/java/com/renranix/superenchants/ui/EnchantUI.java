/*
 * Builds one page of the enchantment picker and opens it for the player. The constructor fills
 * slots 0-44 from the bootstrap list and adds arrows in 45 and 53 only when a page lies that way.
 * It then stores the slot-to-enchantment map and the page on the plugin, where the click handler
 * looks them up. The icon helper makes the items all three GUIs show.
 */
package com.renranix.superenchants.ui;

import com.renranix.superenchants.CustomEnchantment;
import com.renranix.superenchants.SuperEnchants;
import com.renranix.superenchants.SuperEnchantsBootstrap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * The /superenchantgui chest: 45 enchantments a page in bootstrap order, slot 45 the page before and slot 53 the page
 * after. UIListener handles its clicks.
 */
public class EnchantUI implements InventoryHolder {
    @Getter
    private final Inventory inventory;

    public EnchantUI(Player player, SuperEnchants superEnchants, int page) {
        inventory = Bukkit.createInventory(this, 54, "SuperEnchants - Page " + page);
        List<CustomEnchantment> enchants = SuperEnchantsBootstrap.customEnchants;
        Map<Integer, CustomEnchantment> slotToEnchantMap = new HashMap<>();
        // Pages count from 1, so page 3 starts at index 90 and its slot 0 shows the 91st
        // enchantment.
        int first = (page - 1) * 45;

        for (int slot = 0; slot < 45 && first + slot < enchants.size(); slot++) {
            CustomEnchantment enchant = enchants.get(first + slot);
            inventory.setItem(slot, icon(enchant.relatedItem(), enchant.enchantName(), enchant.getLore()));
            slotToEnchantMap.put(slot, enchant);
        }
        if (page > 1) inventory.setItem(45, icon(Material.ARROW, "Previous page", null));
        // With 100 enchantments, page 2 covers indexes 45-89 and 90 < 100 gives it a next arrow;
        // page 3 ends the list and gets none.
        if (first + 45 < enchants.size()) inventory.setItem(53, icon(Material.ARROW, "Next page", null));

        // Both are stored before the inventory opens, so a click can turn its slot into an
        // enchantment and reach the next page from the stored number.
        superEnchants.setSlotToEnchantMap(slotToEnchantMap);
        superEnchants.setCurrentPage(player, page);
        player.openInventory(inventory);
    }

    /**
     * An item of the given type with that name and lore, as the GUIs show them.
     */
    static ItemStack icon(Material type, String name, List<String> lore) {
        ItemStack item = new ItemStack(type);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }
}
