// Stand-in (stubs/) for the Paper API: only the members SuperEnchants and its tests call.
package io.papermc.paper.registry.event;

import io.papermc.paper.registry.data.EnchantmentRegistryEntry;
import org.bukkit.enchantments.Enchantment;

public final class RegistryEvents {
    public static final RegistryEventProvider<Enchantment, EnchantmentRegistryEntry.Builder> ENCHANTMENT =
            new RegistryEventProvider<>();

    private RegistryEvents() {
    }
}
