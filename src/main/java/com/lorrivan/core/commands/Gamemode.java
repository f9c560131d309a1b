/*
 * Sets a player's game mode from a mode name given as the first argument. With one argument it
 * applies to the sender, and with a second argument it applies to a named online player. Each path
 * checks permission, then the mode name, then the target through Validate, and only after that
 * calls changeGameMode. The console must always give both the mode and the player.
 */
package com.lorrivan.core.commands;

import com.lorrivan.core.Core;
import com.lorrivan.core.utils.Language;
import com.lorrivan.core.utils.Validate;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Gamemode implements CommandExecutor {

    private final Core instance;
    private final Language lang;

    public Gamemode(Core plugin) {
        instance = plugin;
        lang = new Language(instance);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        if (sender instanceof Player) {
            Player p = (Player) sender;
            Player t;

            if (cmd.getName().equalsIgnoreCase("Gamemode")) {
                if (args.length == 1) {
                    if (!Validate.hasPermission(p, "core." + cmd.getName()))
                        return true;

                    // The name is checked before GameMode.valueOf runs, because valueOf throws
                    // IllegalArgumentException for any text that is not a constant name.
                    if (!Validate.validGamemode(p, args[0]))
                        return true;
                    changeGameMode(p, GameMode.valueOf(Validate.convertToEnum(args[0])));
                } else if (args.length == 2) {
                    // Changing someone else's mode needs the extra .others permission, for example
                    // core.gamemode.others.
                    if (!Validate.hasPermission(p, "core." + cmd.getName() + ".others"))
                        return true;

                    if (!Validate.validGamemode(p, args[0]))
                        return true;

                    t = Bukkit.getPlayerExact(args[1]);
                    if (!Validate.isValidPlayer(p, args[1]))
                        return true;

                    changeGameMode(t, GameMode.valueOf(Validate.convertToEnum(args[0])));
                } else {
                   // Zero arguments, or three or more, end here. The command still returns true,
                   // so Bukkit adds no usage text.
                   p.sendMessage(Core.colorize(lang.getMessage("gamemode_not_enough_arguments")));
                }
                return true;
            } else {
                return false;
            }
        } else {
            // The console must give exactly two arguments; any other count only prints the usage
            // hint.
            if (args.length == 2) {
                if (!Validate.validGamemode(null, args[0]))
                    return true;

                Player t = Bukkit.getPlayerExact(args[1]);
                if (!Validate.isValidPlayer(null, args[1]))
                    return true;

                changeGameMode(t, GameMode.valueOf(Validate.convertToEnum(args[0])));
            } else {
                Bukkit.getConsoleSender().sendMessage(Core.colorize("&7Please use &f/gamemode <gamemode> <player>"));
            }
            return true;
        }
    }

    /**
     * Change the gamemode of a player to the specified gamemode
     * @param p is the player whose gamemode is changed
     * @param gameMode is the gamemode which will be set for the player
     */
    private void changeGameMode(Player p, GameMode gameMode) {
        // The message names the mode in lower case, so CREATIVE shows as creative. It is sent to
        // the target before the mode is applied.
        p.sendMessage(Core.colorize(lang.getMessage("gamemode_changed").replace("{gamemode}", gameMode.toString().toLowerCase())));
        p.setGameMode(gameMode);
    }
}
