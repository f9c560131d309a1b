// Stand-in for the server API (the real one is not served here).
package org.bukkit.event;

public abstract class Event {
    private boolean cancelled;

    /** Only events that implement Cancellable are ever cancelled. */
    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
