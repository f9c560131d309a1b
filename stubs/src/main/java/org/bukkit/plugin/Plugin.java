// Stand-in for the server API (the real one is not served here).
package org.bukkit.plugin;

public interface Plugin {
    void onEnable();

    void onDisable();
}
