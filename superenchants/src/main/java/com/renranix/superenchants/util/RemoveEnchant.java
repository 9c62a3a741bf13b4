package com.renranix.superenchants.util;

import com.renranix.superenchants.CustomEnchantment;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Removes one custom enchantment, by name, from the item in the player's main hand.
 */
public class RemoveEnchant {
    public RemoveEnchant(Player player, String enchantName) {
        // An unknown name changes nothing.
        CustomEnchantment enchant = EnchantManager.getEnchantByName(enchantName);
        ItemStack item = player.getInventory().getItemInMainHand();
        // Null for an empty hand, which also changes nothing.
        ItemMeta meta = item.getItemMeta();

        if (enchant != null && meta != null) {
            meta.removeEnchant(Enchantment.getByKey(enchant.key()));
            // Abiding made the item unbreakable when it was added; the flag goes with it.
            if (enchant.key().getKey().equals("abiding")) meta.setUnbreakable(false);
            // Needed because the meta is a copy.
            item.setItemMeta(meta);
        }
    }
}
