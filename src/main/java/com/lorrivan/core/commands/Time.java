package com.lorrivan.core.commands;

import com.lorrivan.core.Core;
import com.lorrivan.core.utils.Language;
import com.lorrivan.core.utils.Validate;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Time implements CommandExecutor {

    private final Core instance;
    private final Language lang;

    public Time(Core plugin) {
        instance = plugin;
        lang = new Language(instance);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        if (sender instanceof Player) {
            Player p = (Player) sender;
            long time;

            if (cmd.getName().equalsIgnoreCase("Time")) {
                if (!Validate.hasPermission(p, "core." + cmd.getName()))
                    return true;

                if (args.length == 0) {
                    p.sendMessage(Core.colorize(lang.getMessage("time_not_enough_arguments")));
                    return true;
                }

                // Only plain digits reach parseLong, so signs and negatives go to the named-time
                // path. A digit string too long for a long is reported as an invalid time.
                if (args[0].matches("[0-9]+")) {
                    // Only the sender's current world is changed.
                    try {
                        p.getWorld().setTime(Long.parseLong(args[0]));
                        p.sendMessage(Core.colorize(lang.getMessage("time_set").replace("{time}", args[0])));
                    } catch (NumberFormatException e) {
                        p.sendMessage(Core.colorize(lang.getMessage("time_invalid_time").replace("{time}", args[0])));
                    }
                } else {
                    // Named times are case-sensitive, so "Day" is rejected.
                    time = convertStringToInt(args[0]);

                    // -1 is a safe "not found" marker because every named time maps to a
                    // non-negative tick.
                    if (time == -1) {
                        p.sendMessage(Core.colorize(lang.getMessage("time_invalid_time").replace("{time}", args[0])));
                        return true;
                    }

                    // Unlike the numeric path, a named time sends the player no confirmation.
                    p.getWorld().setTime(time);
                }
                return true;
            } else {
                return false;
            }
        } else {
            // Console must give both a time and a world name, because it has no current world.
            if (args.length < 2) {
                Bukkit.getConsoleSender().sendMessage(Core.colorize("&7Please specify a time &f/time <time> <world>&7!"));
                return true;
            } else {
                return handleConsoleTime(args);
            }
        }
    }

    /**
     * Convert a string representation of a time to an integer representation used by the minecraft protocol
     * @param input String time: sunrise, day, sunset or night
     * @return long which minecraft can use to set worldTime
     */
    private long convertStringToInt(String input) {
        // Values are world-clock ticks, spaced 6000 apart across one day.
        switch (input) {
            case "sunrise":
                return 0;
            case "day":
                return 6000;
            case "sunset":
                return 12000;
            case "night":
                return 18000;
        }
        return -1;
    }

    /**
     * Handle setting world time from console
     * @param args Arguments to parse time and world for which the time should be set
     * @return true if time was successfully set
     */
    private boolean handleConsoleTime(String[] args) {
        long time;
        // The world is checked before the time, so an unknown world is reported even if the time
        // is also invalid.
        World w = Bukkit.getWorld(args[1]);

        if (w == null) {
            Bukkit.getConsoleSender().sendMessage(Core.colorize("World &c" + args[1] + " &fnot found!"));
            return true;
        }

        if (args[0].matches("[0-9]+")) {
            try {
                w.setTime(Long.parseLong(args[0]));
                Bukkit.getConsoleSender().sendMessage(Core.colorize("&7You changed the time to &f" + args[0] + " &7in world &f" + args[1] + " &7!"));
            } catch (NumberFormatException e) {
                Bukkit.getConsoleSender().sendMessage(Core.colorize("&c" + args[0] + " &7is not a valid time!"));
            }
        } else {
            time = convertStringToInt(args[0]);

            if (time == -1) {
                Bukkit.getConsoleSender().sendMessage(Core.colorize("&c" + args[0] + " &7is not a valid time!"));
                return true;
            }

            w.setTime(time);
            Bukkit.getConsoleSender().sendMessage(Core.colorize("&7You changed the time to &f" + args[0] + " &7in world &f" + args[1] + " &7!"));
        }
        return true;
    }
}
