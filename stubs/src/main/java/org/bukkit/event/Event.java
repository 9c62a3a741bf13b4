// Stand-in (stubs/) for the Paper API: only the members SuperEnchants and its tests call.
package org.bukkit.event;

public abstract class Event {
    protected Event() {
        this(false);
    }

    /**
     * The flag is not kept here; Paper's Event keeps it for isAsynchronous.
     */
    protected Event(boolean isAsync) {
    }
}
