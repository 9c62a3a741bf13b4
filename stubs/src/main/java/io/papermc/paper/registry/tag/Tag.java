// Stand-in (stubs/) for the Paper API: only the members SuperEnchants and its tests call.
package io.papermc.paper.registry.tag;

import io.papermc.paper.registry.set.RegistryKeySet;

public interface Tag<T> extends RegistryKeySet<T> {
}
