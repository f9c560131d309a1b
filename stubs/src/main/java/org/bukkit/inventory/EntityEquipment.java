// Stand-in for the server API (the real one is not served here): what an entity wears.
package org.bukkit.inventory;

public interface EntityEquipment {
    void clear();
}
