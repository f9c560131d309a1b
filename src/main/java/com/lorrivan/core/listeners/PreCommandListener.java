/*
 * Two handlers listen to the command preprocess event. Players in Vanish's static list are stopped
 * from running commands in "blockedCommands", and every player is stopped from running commands in
 * "disabledCommands". In both cases the event is cancelled and a language message is sent.
 */
package com.lorrivan.core.listeners;

import com.lorrivan.core.Core;
import com.lorrivan.core.commands.Vanish;
import com.lorrivan.core.utils.Language;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class PreCommandListener implements Listener {
    private final Core instance;
    private final FileConfiguration config;
    private final Language lang;

    public PreCommandListener(Core plugin) {
        instance = plugin;
        config = instance.getConfigManager().getConfig();
        lang = new Language(instance);
    }

    @EventHandler
    public void onPlayerCommand(PlayerCommandPreprocessEvent e) {
        Player p = e.getPlayer();

        if (Vanish.getVanishedPlayers().contains(p.getUniqueId())) {
            // There is no break in this loop, so a command listed twice sends the message twice.
            for (String cmd : config.getStringList("blockedCommands")) {
                // Matches the command word, the text before the first space, case-insensitively,
                // so "/cmd" with arguments matches too.
                if (e.getMessage().split(" ")[0].equalsIgnoreCase("/" + cmd)) {
                    p.sendMessage(Core.colorize(lang.getMessage("vanish_blocked_command")));
                    e.setCancelled(true);
                }
            }
        }
    }

    @EventHandler
    public void onBlockedCommand(PlayerCommandPreprocessEvent e) {
        Player p = e.getPlayer();

        for (String cmd : config.getStringList("disabledCommands")) {
            // Any message starting with "/?" is also cancelled, but only when the list has at
            // least one entry, because the test sits inside the loop.
            if (e.getMessage().split(" ")[0].equalsIgnoreCase("/" + cmd) || e.getMessage().startsWith("/?")) {
                e.setCancelled(true);
                p.sendMessage(Core.colorize(lang.getMessage("command_disabled")));
                // Stops at the first match, so the message is sent once.
                break;
            }
        }
    }
}
