/*
 * Replaces each player's death message with the player_death lang text, with {player} filled by
 * the dead player's name and colour codes applied; the event then carries that text instead of the
 * default.
 */
package com.lorrivan.core.listeners;

import com.lorrivan.core.Core;
import com.lorrivan.core.utils.Language;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class DeathListener implements Listener {
    private final Core instance;
    private final Language lang;

    public DeathListener(Core plugin) {
        instance = plugin;
        lang = new Language(instance);
    }

    @EventHandler
    public void onDeath(PlayerDeathEvent e) {
        e.setDeathMessage(Core.colorize(lang.getMessage("player_death").replace("{player}", e.getEntity().getName())));
    }
}
