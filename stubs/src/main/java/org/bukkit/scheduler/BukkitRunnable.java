// Stand-in for the server API (the real one is not served here).
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    /** Runs this task on the server thread after the given number of ticks. */
    public void runTaskLater(Plugin plugin, long delay) {
        Bukkit.getServer().runTaskLater(this, delay);
    }
}
