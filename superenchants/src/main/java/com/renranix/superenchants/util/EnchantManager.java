package com.renranix.superenchants.util;

import com.renranix.superenchants.CustomEnchantment;
import com.renranix.superenchants.SuperEnchantsBootstrap;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds the custom enchantments registered by the bootstrap by their name, in any case.
 */
public class EnchantManager {
    /**
     * Filled by the constructor. getEnchantByName gives null for an unknown name, and for every
     * name until an instance is made.
     */
    private static final Map<String, CustomEnchantment> enchantsByName = new HashMap<>();

    public EnchantManager() {
        for (CustomEnchantment enchant : SuperEnchantsBootstrap.customEnchants) {
            // Names that differ only in case share a key, and the later one wins.
            enchantsByName.put(enchant.enchantName().toUpperCase(), enchant);
        }
    }

    public static CustomEnchantment getEnchantByName(String name) {
        return enchantsByName.get(name.toUpperCase());
    }
}
