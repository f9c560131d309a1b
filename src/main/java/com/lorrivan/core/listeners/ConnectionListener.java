/*
 * Replaces the join and quit broadcasts with language entries. On join, the player first gets an
 * optional chat clear of blank lines, then the configured MOTD lines with placeholders filled in.
 * The main config is read once in the constructor, and the handlers use that same object
 * afterwards.
 */
package com.lorrivan.core.listeners;

import com.lorrivan.core.Core;
import com.lorrivan.core.utils.Language;

import java.util.Calendar;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class ConnectionListener implements Listener {
    private final Core instance;
    private final FileConfiguration config;
    private final Language lang;

    public ConnectionListener(Core plugin) {
        instance = plugin;
        config = instance.getConfigManager().getConfig();
        lang = new Language(instance);
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        Player p = e.getPlayer();

        // {player} in the language entry becomes the joining player's name.
        e.setJoinMessage(Core.colorize(lang.getMessage("player_join").replace("{player}", p.getName())));

        clearChat(p);

        Calendar cal = getCalendar();

        // Each MOTD line may use {time}, {player} and {world}. Color codes are translated after
        // all placeholders are replaced.
        for (String m : config.getStringList("connectMessages.join-motd")) {
            // {time} is the current hour and minute, e.g. "14:05".
            m = m.replace("{time}", String.format("%02d:%02d", cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE)));
            m = m.replace("{player}", p.getName());
            m = m.replace("{world}", p.getLocation().getWorld().getName());
            p.sendMessage(Core.colorize(m));
        }

        // A blank line is sent after the MOTD lines.
        p.sendMessage("");
    }

    @EventHandler
    public void leaveEvent(PlayerQuitEvent e) {
        e.setQuitMessage(Core.colorize(lang.getMessage("player_leave").replace("{player}", e.getPlayer().getName())));
    }

    private void clearChat(Player p) {
        // When enabled, sends 99 empty lines (i runs from 1 to 99) to push older chat out of view.
        if (config.getBoolean("connectMessages.clearChatBeforeMotd"))
            for (int i = 1; i < 100; i++)
                p.sendMessage("");
    }

    private Calendar getCalendar() {
        Calendar cal = Calendar.getInstance();
        // The hour and minute come from this calendar in the JVM's default time zone.
        cal.setTimeInMillis(System.currentTimeMillis());
        return cal;
    }
}
