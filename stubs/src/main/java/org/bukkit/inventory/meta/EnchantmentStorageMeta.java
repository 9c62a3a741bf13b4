// Stand-in (stubs/) for the Paper API: only the members SuperEnchants and its tests call.
package org.bukkit.inventory.meta;

import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.enchantments.Enchantment;

/** The meta of an enchanted book: the enchantments it stores. */
public class EnchantmentStorageMeta extends ItemMeta {
    private LinkedHashMap<Enchantment, Integer> stored = new LinkedHashMap<>();

    public boolean addStoredEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        // Always true once accepted; Paper gives false if unchanged.
        if (!ignoreLevelRestriction && level > enchantment.getMaxLevel()) return false;
        stored.put(enchantment, level);
        return true;
    }

    public Map<Enchantment, Integer> getStoredEnchants() {
        return new LinkedHashMap<>(stored);
    }

    @Override
    public EnchantmentStorageMeta clone() {
        EnchantmentStorageMeta copy = (EnchantmentStorageMeta) super.clone();
        copy.stored = new LinkedHashMap<>(stored);
        return copy;
    }

    @Override
    public String toString() {
        return super.toString() + ", stored=" + stored;
    }
}
