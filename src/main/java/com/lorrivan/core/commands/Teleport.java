/*
 * Teleports a player to another online player. With one argument the sender moves to the named
 * player, and with two the first named player moves to the second. Both cases go through
 * handleTeleport, which moves the player and tells both players. The console must name both
 * players.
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

public class Teleport implements CommandExecutor {
    private final Core instance;
    private final Language lang;

    /**
     * The plugin comes from Core.getInstance(), so this executor must be built after onEnable has
     * set that instance, as registerCommands does.
     */
    public Teleport() {
        instance = Core.getInstance();
        lang = new Language(instance);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        if (sender instanceof Player) {
            Player p = (Player) sender;
            Player t1;
            Player t2;

            if (cmd.getName().equalsIgnoreCase("Teleport")) {
                // Every player use needs the base permission, and the two-argument form also needs
                // .others.
                if (!Validate.hasPermission(p, "core." + cmd.getName()))
                    return true;

                if (args.length == 1) {
                    t1 = Bukkit.getPlayerExact(args[0]);

                    if (!Validate.isValidPlayer(p, args[0]))
                        return true;

                    // isSelf receives the refusal text for a player who names themselves.
                    if (!Validate.isSelf(p, t1, "You can't teleport to yourself ¯\\_(ツ)_/¯"))
                        return true;

                    handleTeleport(p, t1);
                } else if (args.length == 2) {
                    if (!Validate.hasPermission(p, "core." + cmd.getName() + ".others"))
                        return true;

                    t1 = Bukkit.getPlayerExact(args[0]);
                    t2 = Bukkit.getPlayerExact(args[1]);

                    // Both names are validated before anything moves, so an unknown second name
                    // leaves the first player where they are.
                    if (!Validate.isValidPlayer(p, args[0]))
                        return true;

                    if (!Validate.isValidPlayer(p, args[1]))
                        return true;

                    handleTeleport(t1, t2);
                    // The sender's confirmation uses {player} for the one moved and {target} for
                    // the destination.
                    p.sendMessage(Core.colorize(lang.getMessage("teleport_teleported").replace("{player}", t1.getName()).replace("{target}", t2.getName())));
                } else {
                    p.sendMessage(Core.colorize("Use /tp <player> [target]"));
                }
                return true;
            } else {
                return false;
            }
        } else {
            // The console has no location of its own, so it must always give both players.
            if (args.length < 2) {
                Bukkit.getConsoleSender().sendMessage(Core.colorize("&7Please use &f/tp <player> <target>"));
                return true;
            }

            Player t1 = Bukkit.getPlayerExact(args[0]);
            Player t2 = Bukkit.getPlayerExact(args[1]);

            if (!Validate.isValidPlayer(null, args[0]))
                return true;

            if (!Validate.isValidPlayer(null, args[1]))
                return true;

            handleTeleport(t1, t2);
            Bukkit.getConsoleSender().sendMessage(Core.colorize(lang.getMessage("teleport_teleported").replace("{player}", t1.getName()).replace("{target}", t2.getName())));
            return true;
        }
    }

    /**
     * Handles the whole teleport process
     * @param t1 Player who gets teleported
     * @param t2 Player who the other gets teleported to
     */
    private void handleTeleport(Player t1, Player t2) {
        // t1 moves to t2's location at the moment of the call. Then t1 is told where they went and
        // t2 is told who arrived.
        t1.teleport(t2.getLocation());
        t1.sendMessage(Core.colorize(lang.getMessage("teleport_to_player").replace("{player}", t2.getName())));
        t2.sendMessage(Core.colorize(lang.getMessage("teleport_to_target").replace("{player}", t1.getName())));
    }
}
