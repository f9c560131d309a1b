/*
 * Lets a player toggle ignoring another online player and stores the choice in the ignore
 * configuration from ConfigManager. Each player's entry is a list of target UUID strings under the
 * key '<player uuid>.ignoring'. Targets that hold the .staff permission or are operators cannot be
 * ignored. The console gets only a log line.
 */
package com.lorrivan.core.commands;

import com.lorrivan.core.Core;
import com.lorrivan.core.utils.Language;
import com.lorrivan.core.utils.Validate;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class Ignore implements CommandExecutor {

    private final Core instance;
    /**
     * This field is not set in the constructor. onCommand assigns it right before each
     * toggleIgnore call, which reads it.
     */
    private FileConfiguration config;
    private final Language lang;

    public Ignore(Core plugin) {
        instance = plugin;
        lang = new Language(instance);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        if (sender instanceof Player) {
            Player p = (Player) sender;
            Player t;

            if (cmd.getName().equalsIgnoreCase("Ignore")) {
                // The permission is checked before the argument count, so a player without it
                // never sees the usage message.
                if (!Validate.hasPermission(p, "core." + cmd.getName()))
                    return true;

                if (args.length == 0) {
                    p.sendMessage(Core.colorize(lang.getMessage("ignore_not_enough_arguments")));
                    return true;
                }

                t = Bukkit.getPlayerExact(args[0]);
                if (!Validate.isValidPlayer(p, args[0]))
                    return true;

                if (!Validate.isSelf(p, t, "You can't ignore yourself ¯\\_(ツ)_/¯"))
                    return true;

                // Targets with core.ignore.staff or op are refused, and that refusal is sent
                // without colorize.
                if (!t.hasPermission("core." + cmd.getName() + ".staff") && !t.isOp()) {
                    config = instance.getConfigManager().getIgnoreConfig();
                    toggleIgnore(p, t);
                    return true;
                } else {
                    p.sendMessage("You can't mute a staff member!");
                    return true;
                }
            } else {
                return false;
            }
        } else {
            Bukkit.getLogger().info("You can only run this command as player!");
            return true;
        }
    }

    /**
     * Toggle whether a player ignores another player
     * @param p is the player who the ignore is toggled for
     * @param t is the player who gets ignored or no longer ignored
     */
    private void toggleIgnore(Player p, Player t) {
        // The stored list is copied into a new ArrayList so entries can be added or removed before
        // it is written back. A missing key gives an empty list.
        List<String> ignoring = new ArrayList<>(config.getStringList(p.getUniqueId().toString() + ".ignoring"));

        // The target's UUID is added if it is absent and removed otherwise, so two calls for the
        // same pair restore the earlier state.
        if (!ignoring.contains(t.getUniqueId().toString())) {
            ignoring.add(t.getUniqueId().toString());
            config.set(p.getUniqueId().toString() + ".ignoring", ignoring);
            // The changed list is set in the configuration and saved before the player is told.
            instance.getConfigManager().saveConfig();

            p.sendMessage(Core.colorize(lang.getMessage("ignore_enabled").replace("{player}", t.getName())));
        } else {
            ignoring.remove(t.getUniqueId().toString());
            config.set(p.getUniqueId().toString() + ".ignoring", ignoring);
            instance.getConfigManager().saveConfig();

            p.sendMessage(Core.colorize(lang.getMessage("ignore_disabled").replace("{player}", t.getName())));
        }
    }
}
