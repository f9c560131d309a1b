// Stand-in for bStats' lite metrics client, which is not served here and whose server can't be reached:
// it sends nothing and logs one line.
package com.lorrivan.core;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class MetricsLite {
    public MetricsLite(JavaPlugin plugin) {
        Bukkit.getLogger().info("bStats metrics are off here: this stand-in sends nothing");
    }
}
