// Stand-in (stubs/) for the Paper API: only the members SuperEnchants and its tests call.
package org.bukkit.event;

/** Stand-in helper: the cancelled flag that Paper's cancellable events each keep. */
public abstract class CancellableEvent extends Event implements Cancellable {
    private boolean cancelled;

    protected CancellableEvent() {
    }

    protected CancellableEvent(boolean isAsync) {
        super(isAsync);
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }
}
