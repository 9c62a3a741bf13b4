// Stand-in (stubs/) for the Paper API: only the members SuperEnchants and its tests call.
package io.papermc.paper.registry.set;

import io.papermc.paper.registry.TypedKey;
import java.util.Collection;

public interface RegistryKeySet<T> {
    Collection<TypedKey<T>> values();
}
