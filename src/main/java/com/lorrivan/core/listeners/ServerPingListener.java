/*
 * Sets the server-list MOTD from the "motd" config string, replacing {version} with the fixed text
 * "1.0.3" and then translating color codes.
 */
package com.lorrivan.core.listeners;

import com.lorrivan.core.Core;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerListPingEvent;

public class ServerPingListener implements Listener {
    private final Core instance;
    private final FileConfiguration config;

    public ServerPingListener(Core plugin) {
        instance = plugin;
        config = instance.getConfigManager().getConfig();
    }

    @EventHandler
    public void onServerPing(ServerListPingEvent e) {
        e.setMotd(Core.colorize(config.getString("motd").replace("{version}", "1.0.3")));
    }
}
