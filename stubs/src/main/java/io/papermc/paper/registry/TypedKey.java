// Stand-in (stubs/) for the Paper API: only the members SuperEnchants and its tests call.
package io.papermc.paper.registry;

import net.kyori.adventure.key.Key;

public record TypedKey<T>(Key key) {
    /**
     * Drops registryKey; Paper's TypedKey keeps it.
     */
    public static <T> TypedKey<T> create(RegistryKey<T> registryKey, Key key) {
        return new TypedKey<>(key);
    }
}
