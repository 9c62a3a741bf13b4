package com.renranix.superenchants.ui;

import com.renranix.superenchants.CustomEnchantment;
import com.renranix.superenchants.SuperEnchants;
import com.renranix.superenchants.SuperEnchantsBootstrap;
import com.renranix.superenchants.util.ConfigMessageHandler;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

/**
 * The /superenchantstable chest: a tool put in slot 49 shows, in slots 0-44, each enchantment that fits it with its
 * level and the XP levels the next one costs. UIListener sells the levels; InventoryClose gives the tool back.
 */
public class EnchantTableUI implements InventoryHolder {
    @Getter
    private final Inventory inventory = Bukkit.createInventory(this, 54, "SuperEnchants Table");
    /**
     * The enchantment shown in each slot, slot 0 first.
     */
    @Getter
    private final List<CustomEnchantment> enchants = new ArrayList<>();

    public EnchantTableUI(Player player, SuperEnchants superEnchants) {
        // Filled before opening, so slot 49 shows the hint at once.
        refresh();
        player.openInventory(inventory);
    }

    /**
     * The tool in slot 49, or null while the slot holds the insert_tool hint.
     */
    public ItemStack getTool() {
        ItemStack tool = inventory.getItem(49);
        // An item like the hint in all but amount counts as no tool.
        return tool == null || tool.isSimilar(hint()) ? null : tool;
    }

    /**
     * Shows the enchantments of the tool in slot 49 again; an empty slot 49 gets the hint back.
     */
    public void refresh() {
        // All of slots 0 to 44 are cleared first, so a swapped or removed tool leaves no old
        // icons. Slots 45 to 53 stay as they are.
        enchants.clear();
        for (int slot = 0; slot < 45; slot++) {
            inventory.setItem(slot, null);
        }

        ItemStack tool = getTool();
        if (tool == null) {
            // Only an empty slot or the hint reaches here, so a real tool is never overwritten.
            inventory.setItem(49, hint());
            return;
        }

        for (CustomEnchantment enchant : SuperEnchantsBootstrap.customEnchants) {
            // Only enchantments that fit the tool's type are listed, and they fill the slots from
            // 0 without gaps.
            if (SuperEnchants.isEnchantApplicableToItem(enchant, tool.getType())) {
                int level = tool.getEnchantmentLevel(Enchantment.getByKey(enchant.key()));
                // The same cost UIListener charges. Anvil cost 3 at level 0 reads 3.
                String next = level >= enchant.maxLevel() ? ConfigMessageHandler.getMessage("max_level_lit")
                        : ConfigMessageHandler.getMessage("no_levels_1") + enchant.anvilCost() * (level + 1)
                        + ConfigMessageHandler.getMessage("no_levels_2");
                // Slot i shows enchants.get(i), which is how UIListener finds the clicked
                // enchantment.
                inventory.setItem(enchants.size(), EnchantUI.icon(enchant.relatedItem(), enchant.enchantName(),
                        List.of(ConfigMessageHandler.getMessage("level") + ": " + level, next)));
                enchants.add(enchant);
            }
        }
    }

    private static ItemStack hint() {
        return EnchantUI.icon(Material.GRAY_STAINED_GLASS_PANE, ConfigMessageHandler.getMessage("insert_tool"), null);
    }
}
