// Stand-in (stubs/): the lifecycle handlers that a bootstrapper and a plugin register, and their firing.
package standin;

import io.papermc.paper.plugin.lifecycle.event.LifecycleEvent;
import io.papermc.paper.plugin.lifecycle.event.LifecycleEventManager;
import io.papermc.paper.plugin.lifecycle.event.LifecycleEventOwner;
import io.papermc.paper.plugin.lifecycle.event.handler.LifecycleEventHandler;
import io.papermc.paper.plugin.lifecycle.event.handler.configuration.LifecycleEventHandlerConfiguration;
import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEventType;
import java.util.ArrayList;
import java.util.List;

public class Lifecycle<O extends LifecycleEventOwner> implements LifecycleEventManager<O> {
    /**
     * One static list for all managers here, so handlers from a bootstrapper and a plugin fire
     * together, and none is ever removed.
     */
    private static final List<LifecycleEventHandlerConfiguration<?>> HANDLERS = new ArrayList<>();

    @Override
    public <E extends LifecycleEvent> void registerEventHandler(LifecycleEventType<? super O, ? extends E, ?> eventType,
                                                                LifecycleEventHandler<? super E> eventHandler) {
        HANDLERS.add(new LifecycleEventHandlerConfiguration<>(eventType, eventHandler));
    }

    @Override
    public void registerEventHandler(LifecycleEventHandlerConfiguration<? super O> handlerConfiguration) {
        HANDLERS.add(handlerConfiguration);
    }

    /** Runs every handler registered for that event type, in the order they were registered. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void fire(LifecycleEventType<?, ?, ?> type, LifecycleEvent event) {
        for (LifecycleEventHandlerConfiguration<?> configuration : new ArrayList<>(HANDLERS)) {
            if (configuration.type() == type) {
                ((LifecycleEventHandler) configuration.handler()).run(event);
            }
        }
    }
}
