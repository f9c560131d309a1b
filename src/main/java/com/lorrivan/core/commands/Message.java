/*
 * Sends a private message from a player or the console to an online player and echoes it back to
 * the sender. The first argument names the recipient, and parseArguments builds the text from the
 * rest. message_format_1 is shown to the sender and message_format_2 to the recipient, each with
 * its placeholders filled in.
 */
package com.lorrivan.core.commands;

import com.lorrivan.core.Core;
import com.lorrivan.core.utils.Language;
import com.lorrivan.core.utils.Validate;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Message implements CommandExecutor {

    private final Core instance;
    private final Language lang;

    public Message(Core plugin) {
        instance = plugin;
        lang = new Language(instance);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        if (sender instanceof Player) {
            Player p = (Player) sender;
            Player t;

            if (cmd.getName().equalsIgnoreCase("Message")) {
                if (!Validate.hasPermission(p, "core." + cmd.getName()))
                    return true;

                // At least a recipient and one word are needed.
                if (args.length < 2) {
                    p.sendMessage(Core.colorize("Please use /msg <player> <message>"));
                    return true;
                }

                t = Bukkit.getPlayerExact(args[0]);
                if (!Validate.isValidPlayer(p, args[0]))
                    return true;

                // A player cannot message themselves; isSelf receives the refusal text.
                if (!Validate.isSelf(p, t, "You can't message yourself ¯\\_(ツ)_/¯"))
                    return true;

                String msg = parseArguments(args);
                // The text goes into the format before colorize runs, so & codes typed by the
                // sender also become colors.
                p.sendMessage(Core.colorize(lang.getMessage("message_format_1").replace("{target}", t.getName()).replace("{message}", msg)));
                t.sendMessage(Core.colorize(lang.getMessage("message_format_2").replace("{player}", p.getName()).replace("{message}", msg)));
            } else {
                return false;
            }
            return true;
        } else {
            if (args.length < 2) {
                Bukkit.getConsoleSender().sendMessage(Core.colorize(lang.getMessage("message_not_enough_arguments")));
                return true;
            }

            Player t = Bukkit.getPlayerExact(args[0]);
            if (!Validate.isValidPlayer(null, args[0]))
                return true;

            String msg = parseArguments(args);
            Bukkit.getConsoleSender().sendMessage(Core.colorize(lang.getMessage("message_format_1").replace("{target}", t.getName()).replace("{message}", msg)));
            // The console has no player name, so the recipient's format names the sender as
            // Console.
            t.sendMessage(Core.colorize(lang.getMessage("message_format_2").replace("{player}", "Console").replace("{message}", msg)));
            return true;
        }
    }

    /**
     * Joins every argument after the first, each followed by one space. For /msg Bob hi there it
     * yields 'hi there ', with a trailing space.
     */
    private String parseArguments(String[] args) {
        StringBuilder stringBuilder = new StringBuilder();

        for (int i = 1; i < args.length; i++)
            stringBuilder.append(args[i]).append(" ");

        return stringBuilder.toString();
    }
}
