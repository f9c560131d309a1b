/*
 * Static helpers for command handlers that check a player or an argument and, on failure, message
 * the sender and return false. Messages for invalid game modes and unknown players come from one
 * Language instance created when the class is first loaded. Core.getInstance() and its
 * ConfigManager must be ready at that point. In validGamemode and isValidPlayer, a null Player
 * means the console issued the command, so the message goes to the console sender.
 */
package com.lorrivan.core.utils;

import com.lorrivan.core.Core;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Validate {
    private static Language langConfig = new Language(Core.getInstance());
    public static boolean hasPermission(Player p, String permissionNode) {
        if (!(p.hasPermission(permissionNode))) {
            p.sendMessage(Core.colorize("&cYou don't have the permission for this command"));
            return false;
        }
        return true;
    }

    public  static boolean validGamemode(Player p, String gameMode) {
        // Accepts the numbers 0 to 3, the letters s, c, a and sp, and the full names, with letters
        // and names matched case-insensitively; these are exactly the inputs convertToEnum maps.
        if (!gameMode.equals("0") && !gameMode.equals("1") && !gameMode.equals("2") && !gameMode.equals("3") &&
                !gameMode.equalsIgnoreCase("s") && !gameMode.equalsIgnoreCase("c") && !gameMode.equalsIgnoreCase("a") && !gameMode.equalsIgnoreCase("sp") &&
                !gameMode.equalsIgnoreCase("survival") && !gameMode.equalsIgnoreCase("creative") && !gameMode.equalsIgnoreCase("adventure") && !gameMode.equalsIgnoreCase("spectator")) {
            if (p == null) {
                Bukkit.getConsoleSender().sendMessage(Core.colorize(langConfig.getMessage("gamemode_invalid_gamemode").replace("{gamemode}",gameMode)));
            } else {
                p.sendMessage(Core.colorize(langConfig.getMessage("gamemode_invalid_gamemode").replace("{gamemode}",gameMode)));
            }
            return false;
        }
        return true;
    }

    /**
     * Example: "C" and "creative" both give "CREATIVE". Unmatched input gives an empty string, so
     * validGamemode should be called first.
     */
    public static String convertToEnum(String gameMode) {
        if (gameMode.equals("0") || gameMode.equalsIgnoreCase("s") || gameMode.equalsIgnoreCase("survival")) {
            return "SURVIVAL";
        } else if (gameMode.equals("1") || gameMode.equalsIgnoreCase("c") || gameMode.equalsIgnoreCase("creative")) {
            return "CREATIVE";
        } else if (gameMode.equals("2") || gameMode.equalsIgnoreCase("a") || gameMode.equalsIgnoreCase("adventure")) {
            return "ADVENTURE";
        } else if (gameMode.equals("3") || gameMode.equalsIgnoreCase("sp") || gameMode.equalsIgnoreCase("spectator")) {
            return "SPECTATOR";
        }
        return "";
    }

    public static boolean isValidPlayer(Player p, String t) {
        // Only an online player whose whole name matches counts; a prefix does not.
        Player ta = Bukkit.getPlayerExact(t);
        if (ta == null) {
            if (p != null) {
                p.sendMessage(Core.colorize(langConfig.getMessage("player_not_found").replace("{player}", t)));
            } else {
                Bukkit.getConsoleSender().sendMessage(Core.colorize(langConfig.getMessage("player_not_found").replace("{player}", t)));
            }
            return false;
        }
        return true;
    }

    public static boolean isSelf(Player p, Player t, String message) {
        // Compares references. When the target is the sender, the message is sent to them with
        // colour codes applied, and false tells the caller to stop.
        if (t == p) {
            p.sendMessage(Core.colorize(message));
            return false;
        }
        return true;
    }

    /**
     * Reloads config.yml from disk on every call; a missing debug_console key reads as false.
     */
    public static boolean debug() { return Core.getInstance().getConfigManager().getConfig().getBoolean("debug_console"); }
}
