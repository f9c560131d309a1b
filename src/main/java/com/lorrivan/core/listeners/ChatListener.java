/*
 * Two handlers listen to the asynchronous chat event. One translates color codes in the message
 * for senders with "core.chat.color". The other removes from the recipients every online player
 * whose ignore entry lists the sender, using the ignore configuration fetched from the config
 * manager on each event.
 */
package com.lorrivan.core.listeners;

import com.lorrivan.core.Core;

import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatListener implements Listener {
    private final Core instance;
    private FileConfiguration config;

    public ChatListener(Core plugin) {
        instance = plugin;
    }

    @EventHandler
    public void colorChat(AsyncPlayerChatEvent e) {
        if (e.getPlayer().hasPermission("core.chat.color"))
            e.setMessage(Core.colorize(e.getMessage()));
    }

    @EventHandler
    public void ignorechat(AsyncPlayerChatEvent e) {
        // The ignore config is fetched again on each chat event rather than stored once in the
        // constructor.
        config = instance.getConfigManager().getIgnoreConfig();

        Player sender = e.getPlayer();
        Set<Player> r = e.getRecipients();

        // Online players whose "<uuid>.ignoring" list holds the sender's UUID are taken off the
        // recipients, so they do not see this message.
        for (Player p : Bukkit.getServer().getOnlinePlayers())
            if (config.getStringList(p.getUniqueId().toString() + ".ignoring") != null && config.getStringList(p.getUniqueId().toString() + ".ignoring").contains(sender.getUniqueId().toString()))
                r.remove(p);
    }
}
