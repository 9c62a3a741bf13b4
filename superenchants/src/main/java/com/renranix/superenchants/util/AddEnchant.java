package com.renranix.superenchants.util;

import com.renranix.superenchants.CustomEnchantment;

import org.bukkit.ChatColor;
import org.bukkit.NamespacedKey;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Puts a custom enchantment on an item, with the side effects some enchantments have.
 */
public class AddEnchant {
    /**
     * Null until its Init method runs. Until then equals below never matches it, so its side
     * effect is skipped.
     */
    private static Enchantment abidingEnchant;
    private static Enchantment heavyEnchant;
    private static Enchantment lightweightEnchant;

    public static void abidingEnchantInit() {
        abidingEnchant = Enchantment.getByKey(new NamespacedKey("superenchants", "abiding"));
    }

    public static void heavyEnchantInit() {
        heavyEnchant = Enchantment.getByKey(new NamespacedKey("superenchants", "heavy"));
    }

    public static void lightweightEnchantInit() {
        lightweightEnchant = Enchantment.getByKey(new NamespacedKey("superenchants", "lightweight"));
    }

    /**
     * Adds the enchantment at any level of 1 or more, above its maximum too (255 is the level the listeners treat
     * as always). Abiding makes the item unbreakable; Heavy and Lightweight exclude each other.
     * @return false, with the insert_tool message, when there is no item
     */
    public static boolean addEnchant(Player player, ItemStack item, CustomEnchantment enchant, int level) {
        if (item == null || item.getType().isAir()) {
            player.sendMessage(ChatColor.RED + ConfigMessageHandler.getMessage("insert_tool"));
            return false;
        }

        Enchantment enchantment = Enchantment.getByKey(enchant.key());
        ItemMeta meta = item.getItemMeta();
        // The true flag lets levels above the maximum through.
        meta.addEnchant(enchantment, level, true);

        // With else-if, an enchantment gets at most one of these side effects.
        if (enchantment.equals(abidingEnchant)) {
            meta.setUnbreakable(true);
        } else if (enchantment.equals(heavyEnchant)) {
            // Heavy removes Lightweight and the reverse, so whichever was added last stays.
            meta.removeEnchant(lightweightEnchant);
        } else if (enchantment.equals(lightweightEnchant)) {
            meta.removeEnchant(heavyEnchant);
        }

        // getItemMeta hands out a copy, so nothing reaches the item until it is set back.
        item.setItemMeta(meta);
        return true;
    }
}
