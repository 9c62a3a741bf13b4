// Stand-in (stubs/) for the Paper API: only the members SuperEnchants and its tests call.
package io.papermc.paper.registry.event;

import io.papermc.paper.plugin.bootstrap.BootstrapContext;
import io.papermc.paper.plugin.lifecycle.event.handler.configuration.LifecycleEventHandlerConfiguration;
import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEventType;

public class RegistryEventProvider<T, B> {
    private final LifecycleEventType<BootstrapContext, RegistryFreezeEvent<T, B>,
            LifecycleEventHandlerConfiguration<BootstrapContext>> freeze;

    public RegistryEventProvider() {
        this.freeze = new LifecycleEventType<>();
    }

    public LifecycleEventType<BootstrapContext, RegistryFreezeEvent<T, B>,
            LifecycleEventHandlerConfiguration<BootstrapContext>> freeze() {
        return freeze;
    }
}
