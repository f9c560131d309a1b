/*
 * Shows an information banner about the plugin to a player who runs /core, but only when the
 * config flag core_command_enabled is true. The console, and any player while the flag is off, get
 * no output and no usage text.
 */
package com.lorrivan.core.commands;

import com.lorrivan.core.Core;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CoreCommand implements CommandExecutor {

    private final Core instance;

    public CoreCommand(Core plugin) {
        instance = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        if (sender instanceof Player) {
            Player p = (Player) sender;

            if (cmd.getName().equalsIgnoreCase("core")) {
                // The flag is read through the ConfigManager on every call. Bukkit's getBoolean
                // gives false for a missing key, so without the key the command stays silent.
                if (!instance.getConfigManager().getConfig().getBoolean("core_command_enabled"))
                    return true;

                // The same banner line opens and closes the text, and Core.colorize turns its &
                // codes into colors.
                p.sendMessage(Core.colorize("&f█&e█&f█&e█&f█&e█&f█&e█&f█&e█&e█&f█&6&l CORE &e█&f█&e█&f█&e█&f█&e█&f█&e█&f█&e█&f█"));
                p.sendMessage("");
                p.sendMessage(Core.colorize("&aCore is a plugin which can be used in any sort"));
                p.sendMessage(Core.colorize("&aof server, it provides your server with all the"));
                p.sendMessage(Core.colorize("&acore commands and core featues!"));
                p.sendMessage("");
                p.sendMessage(Core.colorize("&aCore is made by &3ExampleDev#0000&6!"));
                p.sendMessage("");
                p.sendMessage(Core.colorize("&f█&e█&f█&e█&f█&e█&f█&e█&f█&e█&e█&f█&6&l CORE &e█&f█&e█&f█&e█&f█&e█&f█&e█&f█&e█&f█"));
                return true;
            } else
                return false;
        } else
            return true;
    }
}
