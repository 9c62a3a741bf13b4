// Stand-in (stubs/) for the Paper API: only the members SuperEnchants and its tests call.
package io.papermc.paper.registry.set;

import io.papermc.paper.registry.RegistryKey;
import io.papermc.paper.registry.TypedKey;
import java.util.List;

public final class RegistrySet {
    private RegistrySet() {
    }

    @SafeVarargs
    public static <T> RegistryKeySet<T> keySet(RegistryKey<T> registryKey, TypedKey<T>... keys) {
        List<TypedKey<T>> values = List.of(keys);
        return () -> values;
    }
}
