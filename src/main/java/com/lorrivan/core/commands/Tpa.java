/*
 * Handles /tpa, /tpaccept and /tpdeny in one executor, using a map from each target's UUID to the
 * UUID of the player who asked to teleport to them. A /tpa stores the pair through
 * sendTeleportRequest and schedules a delayed task that calls expireRequest if that pair is still
 * pending. /tpaccept and /tpdeny look up the caller's entry through handleTeleportRequest. On
 * accept, the requester is moved to the caller. The entry is removed in both cases. Because the
 * map is keyed by target, a newer request to the same target replaces the older one.
 */
package com.lorrivan.core.commands;

import com.lorrivan.core.Core;
import com.lorrivan.core.utils.Language;
import com.lorrivan.core.utils.Validate;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class Tpa implements CommandExecutor {
    /**
     * Keys are targets, the players who will accept or deny. Values are requesters, so each target
     * holds at most one pending request.
     */
    private final HashMap<UUID, UUID> teleportRequests;
    private final Core instance;
    private final Language lang;

    public Tpa(Core plugin) {
        instance = plugin;
        teleportRequests = new HashMap<>();
        lang = new Language(instance);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        if (sender instanceof Player) {
            Player p = (Player) sender;

            // The permission is checked before the command name is tested, so it also gates
            // /tpaccept and /tpdeny.
            if (!Validate.hasPermission(p, "core.tpa"))
                return true;

            if (cmd.getName().equalsIgnoreCase("Tpa")) {
                if (args.length == 0) {
                    p.sendMessage(Core.colorize(lang.getMessage("tpa_not_enough_arguments")));
                    return true;
                }

                // This lookup runs before validation, and t is first used only after isValidPlayer
                // has passed.
                Player t = Bukkit.getPlayerExact(args[0]);

                if (!Validate.isValidPlayer(p, args[0]))
                    return true;

                if (!Validate.isSelf(p, t, "You can't send a teleport request to yourself ¯\\_(ツ)_/¯"))
                    return true;

                // If a second player then asks the same target, the entry is overwritten. The
                // first requester's timer then finds a different UUID and does nothing.
                sendTeleportRequest(p, t);

                // Runs after 5 * 20 = 100 ticks, about 5 seconds at 20 ticks per second, and
                // clears the target's pending request only if it is still this sender's.
                new BukkitRunnable() {
                    @Override
                    public void run() {
                        // Calling equals on the requester's UUID also covers an entry that was
                        // already removed, since get then returns null.
                        if (p.getUniqueId().equals(teleportRequests.get(t.getUniqueId())))
                            expireRequest(t);
                    }
                }.runTaskLater(instance, 5 * 20);

                return true;
            } else if (cmd.getName().equalsIgnoreCase("tpaccept")) {
                handleTeleportRequest(p, true);
                return true;
            } else if (cmd.getName().equalsIgnoreCase("tpdeny")) {
                handleTeleportRequest(p, false);
                return true;
            }
        } else {
            Bukkit.getLogger().info("You can only run this command as player!");
            return true;
        }
        // Reached only for a player whose command name matches none of the three branches.
        // Returning false lets Bukkit show the command's usage.
        return false;
    }
    /**
     * p is the requester and t the target; the target's UUID is the map key.
     */
    private void sendTeleportRequest(Player p, Player t) {
        teleportRequests.put(t.getUniqueId(), p.getUniqueId());
        p.sendMessage(Core.colorize(lang.getMessage("tpa_teleport_send").replace("{player}", t.getName())));
        t.sendMessage(Core.colorize(lang.getMessage("tpa_teleport_received").replace("{player}", p.getName())));
        t.sendMessage(Core.colorize("&a/tpaccept &7or &c/tpdeny"));
    }

    /**
     * p is the answering player, so its UUID is the key to look up; resp is true for accept and
     * false for deny.
     */
    private void handleTeleportRequest(Player p, boolean resp) {
        if (teleportRequests.containsKey(p.getUniqueId())) {
            Player t = Bukkit.getPlayer(teleportRequests.get(p.getUniqueId()));

            // The requesting player has gone offline
            if (t == null) {
                teleportRequests.remove(p.getUniqueId());
                p.sendMessage(Core.colorize(lang.getMessage("tpa_no_requests")));
                return;
            }

            if (resp) {
                p.sendMessage(Core.colorize(lang.getMessage("tpa_teleport_accepted_player").replace("{player}", t.getName())));
                t.sendMessage(Core.colorize(lang.getMessage("tpa_teleport_accepted_target").replace("{player}", p.getName())));
                // The requester t is moved to the answering player's current location, not the
                // other way round.
                t.teleport(p.getLocation());
                teleportRequests.remove(p.getUniqueId());
            } else {
                if (teleportRequests.containsKey(p.getUniqueId())) {
                    p.sendMessage(Core.colorize(lang.getMessage("tpa_teleport_denied_player").replace("{player}", t.getName())));
                    t.sendMessage(Core.colorize(lang.getMessage("tpa_teleport_denied_target").replace("{player}", p.getName())));
                    teleportRequests.remove(p.getUniqueId());
                }
            }
        } else {
            p.sendMessage(Core.colorize(lang.getMessage("tpa_no_requests")));
        }
    }

    /**
     * Reached from the timer. If the requester has gone offline, the entry is still removed but
     * nobody is told.
     */
    private void expireRequest(Player t) {
        if (teleportRequests.containsKey(t.getUniqueId())) {
            Player s = Bukkit.getPlayer(teleportRequests.get(t.getUniqueId()));
            if (s != null) {
                s.sendMessage(Core.colorize(lang.getMessage("tpa_request_expired").replace("{player}", t.getName())));
            }
            teleportRequests.remove(t.getUniqueId());
        }
    }
}
