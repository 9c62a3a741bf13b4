// Stand-in (stubs/) for the Paper API: only the members SuperEnchants and its tests call.
package io.papermc.paper.registry.event;

import io.papermc.paper.plugin.lifecycle.event.LifecycleEvent;
import io.papermc.paper.registry.TypedKey;
import io.papermc.paper.registry.tag.Tag;
import io.papermc.paper.registry.tag.TagKey;
import java.util.Collection;
import java.util.List;

public class RegistryFreezeEvent<T, B> implements LifecycleEvent {
    private final WritableRegistry<T, B> registry;

    public RegistryFreezeEvent(WritableRegistry<T, B> registry) {
        this.registry = registry;
    }

    public WritableRegistry<T, B> registry() {
        return registry;
    }

    /** A tag of the stand-in holds no values: item support is not checked by the server here. */
    public <V> Tag<V> getOrCreateTag(TagKey<V> tagKey) {
        return new Tag<>() {
            @Override
            public Collection<TypedKey<V>> values() {
                return List.of();
            }
        };
    }
}
