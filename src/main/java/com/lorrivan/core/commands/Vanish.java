/*
 * Toggles vanish for the caller, or for a named player when the caller also has the ".others"
 * permission. Entering vanish saves the player's location, inventory, armor and a flying flag in
 * per-instance maps. It then clears inventory and equipment, turns on flight and hides the player
 * from every online player. Leaving restores those values, deletes the saved entries and shows the
 * player again. The static list of vanished UUIDs is exposed through getVanishedPlayers, which
 * PreCommandListener reads to block commands.
 */
package com.lorrivan.core.commands;

import com.lorrivan.core.Core;
import com.lorrivan.core.utils.Language;
import com.lorrivan.core.utils.Validate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Vanish implements CommandExecutor {
    private final Core instance;
    private final Language lang;

    /**
     * This list is static and shared by all Vanish instances, while the saved-state maps below
     * belong to one instance.
     */
    private static ArrayList<UUID> vanishedPlayers = new ArrayList<>();

    private HashMap<UUID, Location> lastLocation = new HashMap<>();
    private HashMap<UUID, ItemStack[]> itemInventory = new HashMap<>();
    private HashMap<UUID, ItemStack[]> armorInventory = new HashMap<>();
    private HashMap<UUID, Boolean> wasFlying = new HashMap<>();

    public Vanish(Core plugin) {
        instance = plugin;
        lang = new Language(instance);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        if (sender instanceof Player) {
            Player p = (Player) sender;

            if (cmd.getName().equalsIgnoreCase("Vanish")) {
                // The node is built from the registered command name as written, e.g.
                // "core.vanish" for a command registered as vanish.
                if (!Validate.hasPermission(p, "core." + cmd.getName()))
                    return true;

                if (args.length == 0) {
                    toggleVanish(p);
                    return true;
                } else if (args.length == 1) {

                    // Vanishing someone else needs both the base node and the ".others" node.
                    if (!Validate.hasPermission(p, "core." + cmd.getName() + ".others"))
                        return true;

                    if (!Validate.isValidPlayer(p, args[0]))
                        return true;

                    Player t = Bukkit.getPlayerExact(args[0]);

                    toggleVanish(t);
                    return true;
                }

                // Reached when two or more arguments are given.
                p.sendMessage(Core.colorize(lang.getMessage("vanish_not_enough_arguments")));
                return true;
            }
            return false;
        } else {
            Bukkit.getLogger().info("You can only run this command as player!");
            return true;
        }
    }

    private void toggleVanish(Player p) {
        UUID uuid = p.getUniqueId();

        if (vanishedPlayers.contains(uuid)) {
            p.teleport(lastLocation.get(uuid));

            // When wasFlying is true, flight is left as it is. When false, both flying and
            // permission to fly are turned off.
            if (!wasFlying.get(uuid)) {
                p.setFlying(false);
                p.setAllowFlight(false);
            }

            // The inventory is emptied first, then refilled with the contents saved when vanish
            // began.
            p.getInventory().clear();

            p.getInventory().setContents(itemInventory.get(uuid));
            p.getInventory().setArmorContents(armorInventory.get(uuid));

            // This must run after the saved values are read above, because it removes them from
            // the maps.
            togglePlayerVanishState(uuid, p);

            for (Player onlinePlayers : Bukkit.getServer().getOnlinePlayers())
                onlinePlayers.showPlayer(p);

            p.sendMessage(Core.colorize(lang.getMessage("vanish_disabled")));
        } else {
            // This must run before the clears below, since it records the location and inventory
            // that the next toggle restores.
            togglePlayerVanishState(uuid, p);

            p.getInventory().clear();
            p.getEquipment().clear();

            p.setAllowFlight(true);
            p.setFlying(true);

            for (Player onlinePlayers : Bukkit.getServer().getOnlinePlayers())
                onlinePlayers.hidePlayer(p);

            p.sendMessage(Core.colorize(lang.getMessage("vanish_enabled")));
        }
    }

    private void togglePlayerVanishState(UUID uuid, Player p) {
        if (vanishedPlayers.contains(uuid)) {
            wasFlying.remove(uuid);
            armorInventory.remove(uuid);
            itemInventory.remove(uuid);
            lastLocation.remove(uuid);

            vanishedPlayers.remove(uuid);
        } else {
            vanishedPlayers.add(uuid);

            lastLocation.put(uuid, p.getLocation());
            itemInventory.put(uuid, p.getInventory().getContents());
            armorInventory.put(uuid, p.getInventory().getArmorContents());
            // Creative and spectator count as flying, so flight is not taken away from those modes
            // when vanish ends.
            wasFlying.put(uuid, p.isFlying() || p.getGameMode() == GameMode.CREATIVE || p.getGameMode() == GameMode.SPECTATOR);
        }
    }

    /**
     * Returns the static list itself, so callers see later changes to it.
     */
    public static ArrayList<UUID> getVanishedPlayers() {
        return vanishedPlayers;
    }
}
