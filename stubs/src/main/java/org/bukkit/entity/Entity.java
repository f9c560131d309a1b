// Stand-in for the server API (the real one is not served here).
package org.bukkit.entity;

import org.bukkit.Location;

public interface Entity {
    Location getLocation();
}
