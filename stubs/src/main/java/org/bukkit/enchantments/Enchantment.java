// Stand-in (stubs/) for the Paper API: only the members SuperEnchants and its tests call.
package org.bukkit.enchantments;

import org.bukkit.NamespacedKey;
import standin.Registries;

/** An entry of the enchantment registry; the plugin's own are made when the registry freezes. */
public class Enchantment {
    public static final Enchantment FORTUNE = Registries.register(
            new Enchantment(NamespacedKey.minecraft("fortune"), 3, 4));

    private final NamespacedKey key;
    private final int maxLevel;
    private final int anvilCost;

    public Enchantment(NamespacedKey key, int maxLevel, int anvilCost) {
        this.key = key;
        this.maxLevel = maxLevel;
        this.anvilCost = anvilCost;
    }

    public static Enchantment getByKey(NamespacedKey key) {
        return Registries.ENCHANTMENTS.get(key);
    }

    public NamespacedKey getKey() {
        return key;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public int getAnvilCost() {
        return anvilCost;
    }

    @Override
    public String toString() {
        return key.toString();
    }
}
