/*
 * Handles the broadcast command. Players need the core permission for it and the console needs
 * none; the arguments are placed into the broadcast_format lang text, which goes to each online
 * player and the console.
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

public class Broadcast implements CommandExecutor {

    private final Core instance;
    private final Language lang;

    public Broadcast(Core plugin) {
        instance = plugin;
        lang = new Language(instance);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        // Console senders need no permission.
        if (sender instanceof Player && !Validate.hasPermission((Player) sender, "core." + cmd.getName()))
            return true;

        // With no words there is nothing to send. The sender gets the lang message instead, and
        // returning true stops the server from also sending the usage text.
        if (args.length == 0) {
            sender.sendMessage(Core.colorize(lang.getMessage("broadcast_not_enough_arguments")));
            return true;
        }

        // The words are joined by single spaces and sent to every online player and the console.
        String msg = Core.colorize(lang.getMessage("broadcast_format").replace("{message}", String.join(" ", args)));
        for (Player onlinePlayer : Bukkit.getServer().getOnlinePlayers())
            onlinePlayer.sendMessage(msg);
        Bukkit.getConsoleSender().sendMessage(msg);
        return true;
    }
}
