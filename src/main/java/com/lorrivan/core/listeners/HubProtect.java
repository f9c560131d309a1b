/*
 * Cancels block placing and breaking in the hub world and sends the player the
 * "hub_protect_denied" message. Each action is blocked only when three things hold:
 * "hub_protect.enabled" is true, the player is in the world named by "hub_protect.hub_world", and
 * that action's own flag is true.
 */
package com.lorrivan.core.listeners;

import com.lorrivan.core.Core;
import com.lorrivan.core.utils.Language;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;

public class HubProtect implements Listener {
    private final Core instance;
    private final FileConfiguration config;
    private final Language lang;

    public HubProtect(Core plugin) {
        instance = plugin;
        config = instance.getConfigManager().getConfig();
        lang = new Language(instance);
    }

    @EventHandler
    public void blockPlace(BlockPlaceEvent e) {
        Player p = e.getPlayer();

        if (protectionEnabled()) {
            if (protectedWorld(p)) {
                if (config.getBoolean("hub_protect.block_place")) {
                    e.setCancelled(true);
                    p.sendMessage(Core.colorize(lang.getMessage("hub_protect_denied")));
                }
            }
        }
    }

    @EventHandler
    public void blockBreak(BlockBreakEvent e) {
        Player p = e.getPlayer();

        if (protectionEnabled()) {
            if (protectedWorld(p)) {
                if (config.getBoolean("hub_protect.block_break")) {
                    e.setCancelled(true);
                    p.sendMessage(Core.colorize(lang.getMessage("hub_protect_denied")));
                }
            }
        }
    }

    private boolean protectionEnabled() {
        return config.getBoolean("hub_protect.enabled");
    }

    private boolean protectedWorld(Player p) {
        // The comparison ignores case. If hub_world is unset, getString returns null and
        // equalsIgnoreCase returns false, so no world is protected.
        return p.getWorld().getName().equalsIgnoreCase(config.getString("hub_protect.hub_world"));
    }
}
