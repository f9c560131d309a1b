/*
 * Keeps named warps in the warp config and serves the setwarp, warp and removewarp commands, for
 * players only. After the permission and argument checks, onCommand loads the config into the
 * field and then picks a branch by command name. setWarp and the remove branch change that config
 * and save it at once through the config manager. A warp exists only while its name has a .world
 * string, which the lookup tests before warp or removewarp act.
 */
package com.lorrivan.core.commands;

import com.lorrivan.core.Core;
import com.lorrivan.core.utils.Language;
import com.lorrivan.core.utils.Validate;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class Warp implements CommandExecutor {

    private final Core instance;
    /**
     * warps.yml is re-read from the config manager on every use, as Ignore does with its file.
     */
    private FileConfiguration config;
    private final Language lang;

    public Warp(Core plugin) {
        instance = plugin;
        lang = new Language(instance);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        if (sender instanceof Player) {
            Player p = (Player) sender;

            if (!Validate.hasPermission(p, "core." + cmd.getName()))
                return true;

            if (args.length == 0) {
                p.sendMessage(Core.colorize(lang.getMessage("warp_not_enough_arguments")));
                return true;
            }

            // Must be set before the branches below, because setWarp writes to this field rather
            // than taking the config as an argument.
            config = instance.getConfigManager().getWarpConfig();

            // setwarp is checked before the existence test, so an existing name is overwritten,
            // not refused.
            if (cmd.getName().equalsIgnoreCase("setwarp")) {
                setWarp(p, args[0]);
            } else if (config.getString(args[0] + ".world") == null) {
                sendWarpMessage(p, "warp_not_found", args[0]);
            } else if (cmd.getName().equalsIgnoreCase("warp")) {
                p.teleport(new Location(Bukkit.getWorld(config.getString(args[0] + ".world")), config.getDouble(args[0] + ".x"),
                        config.getDouble(args[0] + ".y"), config.getDouble(args[0] + ".z"),
                        (float) config.getDouble(args[0] + ".yaw"), (float) config.getDouble(args[0] + ".pitch")));
                sendWarpMessage(p, "warp_teleported", args[0]);
            } else if (cmd.getName().equalsIgnoreCase("removewarp")) {
                // Saved straight after set: saveConfig writes whichever file was loaded last.
                config.set(args[0], null);
                instance.getConfigManager().saveConfig();
                sendWarpMessage(p, "warp_removed", args[0]);
            } else {
                // Any other command name lands here; returning false makes the server send the
                // command's usage text.
                return false;
            }
            return true;
        } else {
            // Console senders get no reply; the refusal goes only to the server log.
            Bukkit.getLogger().info("You can only run this command as player!");
            return true;
        }
    }

    /**
     * Store the player's location under the given name
     * @param p is the player whose location is stored
     * @param name is the name of the warp
     */
    private void setWarp(Player p, String name) {
        // Each part of the location is its own key under name, the layout the warp branch reads
        // back. Yaw and pitch are stored as floats.
        Location l = p.getLocation();
        config.set(name + ".world", l.getWorld().getName());
        config.set(name + ".x", l.getX());
        config.set(name + ".y", l.getY());
        config.set(name + ".z", l.getZ());
        config.set(name + ".yaw", l.getYaw());
        config.set(name + ".pitch", l.getPitch());
        instance.getConfigManager().saveConfig();

        sendWarpMessage(p, "warp_set", name);
    }

    private void sendWarpMessage(Player p, String key, String name) {
        p.sendMessage(Core.colorize(lang.getMessage(key).replace("{warp}", name)));
    }
}
