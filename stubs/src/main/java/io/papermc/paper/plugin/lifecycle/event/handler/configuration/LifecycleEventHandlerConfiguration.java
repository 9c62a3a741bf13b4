// Stand-in (stubs/) for the Paper API: only the members SuperEnchants and its tests call.
package io.papermc.paper.plugin.lifecycle.event.handler.configuration;

import io.papermc.paper.plugin.lifecycle.event.LifecycleEventOwner;
import io.papermc.paper.plugin.lifecycle.event.handler.LifecycleEventHandler;
import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEventType;

/** A handler together with the event type it is for. */
public class LifecycleEventHandlerConfiguration<O extends LifecycleEventOwner> {
    private final LifecycleEventType<?, ?, ?> type;
    private final LifecycleEventHandler<?> handler;

    public LifecycleEventHandlerConfiguration(LifecycleEventType<?, ?, ?> type, LifecycleEventHandler<?> handler) {
        this.type = type;
        this.handler = handler;
    }

    public LifecycleEventType<?, ?, ?> type() {
        return type;
    }

    public LifecycleEventHandler<?> handler() {
        return handler;
    }
}
