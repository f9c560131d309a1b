/*
 * Clears chat for every online player by sending each of them a run of empty lines. A player needs
 * the permission checked through Validate, while the console clears without any check.
 */
package com.lorrivan.core.commands;

import com.lorrivan.core.utils.Validate;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ClearChat implements CommandExecutor{
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        if (sender instanceof Player) {
            Player p = (Player) sender;

            // Returning false for any other command name lets Bukkit print the command's usage
            // text.
            if (cmd.getName().equalsIgnoreCase("ClearChat")) {
                if (!Validate.hasPermission(p, "core." + cmd.getName()))
                    return true;

                return clearChat();
            } else {
                return false;
            }
        } else {
            return clearChat();
        }
    }

    /**
     * Clear the chat for all online players by sending empty lines
     * @return true once the chat was cleared
     */
    private boolean clearChat() {
        for (Player onlinePlayer : Bukkit.getServer().getOnlinePlayers()) {
            // Counts from 1 while below 150, so each online player receives 149 empty lines.
            for (int i = 1; i < 150; i++) {
                onlinePlayer.sendMessage("");
            }
        }
        return true;
    }
}
