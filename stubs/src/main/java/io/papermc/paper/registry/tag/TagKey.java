// Stand-in (stubs/) for the Paper API: only the members SuperEnchants and its tests call.
package io.papermc.paper.registry.tag;

import io.papermc.paper.registry.RegistryKey;
import net.kyori.adventure.key.Key;

public record TagKey<T>() {
    /**
     * Keeps neither argument, so every TagKey equals every other; Paper's keep both.
     */
    public static <T> TagKey<T> create(RegistryKey<T> registryKey, Key key) {
        return new TagKey<>();
    }
}
