/*
 * Cancels fall damage for players in the world named by "hub_protect.hub_world" while
 * "hub_protect.disable_falldamage" is true. Other damage causes, non-player entities and other
 * worlds are left untouched.
 */
package com.lorrivan.core.listeners;

import com.lorrivan.core.Core;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

public class FallDamageListener implements Listener {
    private final Core instance;
    private final FileConfiguration config;

    public FallDamageListener(Core plugin) {
        instance = plugin;
        config = instance.getConfigManager().getConfig();
    }

    @EventHandler
    public void onEntityDamage(EntityDamageEvent e) {
        // The toggle and the world both come from the "hub_protect" section.
        if (config.getBoolean("hub_protect.disable_falldamage")) {
            Entity entity = e.getEntity();

            // The world name is compared case-sensitively here, unlike HubProtect, which ignores
            // case.
            if (entity instanceof Player && entity.getLocation().getWorld().getName().equals(config.getString("hub_protect.hub_world"))) {
                if (e.getCause() == EntityDamageEvent.DamageCause.FALL)
                    e.setCancelled(true);
            }
        }
    }
}
