// Stand-in for the server API (the real one is not served here).
package org.bukkit.event;

public interface Listener {
}
