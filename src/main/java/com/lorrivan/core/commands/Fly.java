package com.lorrivan.core.commands;

import com.lorrivan.core.Core;
import com.lorrivan.core.utils.Language;
import com.lorrivan.core.utils.Validate;

import java.util.ArrayList;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Fly implements CommandExecutor {

    /**
     * This list only tracks players this command enabled flight for, not their real flight state.
     * It lives only as long as this executor. Entries stay after a player quits, so an entry for a
     * player who may no longer fly is dropped before toggling.
     */
    private ArrayList<UUID> flyingPlayer = new ArrayList<>();
    private final Core instance;
    private final Language lang;

    public Fly(Core plugin) {
        instance = plugin;
        lang = new Language(instance);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        if (sender instanceof Player) {
            Player p = (Player) sender;
            Player t;

            if (cmd.getName().equalsIgnoreCase("Fly")) {
                if (args.length == 0) {
                    if (!Validate.hasPermission(p, "core." + cmd.getName()))
                        return true;

                    toggleFly(p);
                    return true;
                } else if (args.length == 1) {
                    // Toggling another player needs the separate ".others" permission. The base
                    // permission is not checked on this path.
                    if (!Validate.hasPermission(p, "core." + cmd.getName() + ".others"))
                        return true;

                    // t may be null here. It is only used after isValidPlayer accepts args[0].
                    t = Bukkit.getPlayerExact(args[0]);
                    if (!Validate.isValidPlayer(p, args[0]))
                        return true;

                    toggleFly(t);
                    return true;
                } else {
                    p.sendMessage(Core.colorize(lang.getMessage("fly_not_enough_arguments")));
                    return true;
                }
            } else {
                return false;
            }
        } else {
            // From console, only the first argument is read and any extra ones are ignored.
            if (args.length >= 1) {
                Player t = Bukkit.getPlayerExact(args[0]);
                if (!Validate.isValidPlayer(null, args[0])) {
                    return true;
                } else {
                    toggleFly(t);
                }
            } else {
                Bukkit.getConsoleSender().sendMessage(Core.colorize("&7Please use &f/fly <player>"));
            }
            return true;
        }
    }

    /**
     * Toggle fly for the specified player
     * @param p is the player who the fly status is toggled for
     */
    private void toggleFly(Player p) {
        if (!p.getAllowFlight())
            flyingPlayer.remove(p.getUniqueId());

        if (flyingPlayer.contains(p.getUniqueId())) {
            // setFlying(false) comes before removing flight permission. When enabling, allowFlight
            // is set first, because Bukkit throws IllegalArgumentException on setFlying(true) for
            // a player who may not fly.
            p.setFlying(false);
            p.setAllowFlight(false);
            flyingPlayer.remove(p.getUniqueId());
            p.sendMessage(Core.colorize(lang.getMessage("fly_disabled")));
        } else {
            flyingPlayer.add(p.getUniqueId());
            p.setAllowFlight(true);
            p.setFlying(true);
            p.sendMessage(Core.colorize(lang.getMessage("fly_enabled")));
        }
    }
}
