// Stand-in (stubs/) for the Paper API: only the members SuperEnchants and its tests call.
package io.papermc.paper.registry;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemType;

public final class RegistryKey<T> {
    public static final RegistryKey<Enchantment> ENCHANTMENT = new RegistryKey<>("enchantment");
    public static final RegistryKey<ItemType> ITEM = new RegistryKey<>("item");

    private final String name;

    private RegistryKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
