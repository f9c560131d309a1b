// Stand-in for the game server's console, which is not served here: loads the plug-in jar with its own
// class loader, then runs typed lines between ticks, 20 ticks a second. See README.md for its verbs.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.ItemStack;

public final class Console {
    private static final Set<String> PLAYER_VERBS = Set.of("quit", "op", "perm", "give", "move", "info", "place", "break", "fall", "die");

    /** Arguments: the plug-in jar and the server folder. */
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File(args[1]));
        server.loadPlugin(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Console.class.getClassLoader()));
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            try {
                for (String line; (line = in.readLine()) != null; ) {
                    lines.add(line.trim());
                }
            } catch (IOException ignored) { }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        while (true) {
            for (String line; (line = lines.poll()) != null; ) {
                if (line.equals("stop")) {
                    server.stop();
                    return;
                }
                try {
                    if (!line.isEmpty()) {
                        run(server, line);
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
            server.tick(1);
            // The sleep is a fixed 50 ms on top of the time spent on typed lines and the tick, so
            // this loop runs somewhat under 20 ticks a second. The game server instead times each
            // tick and waits only for what is left of its 50 ms.
            Thread.sleep(50);
        }
    }

    private static void run(Server server, String line) {
        String[] words = line.split(" ");
        Player player = words.length > 1 ? server.getPlayerExact(words[1]) : null;
        if (player == null && PLAYER_VERBS.contains(words[0])) {
            System.out.println("No player online by that name");
            return;
        }
        switch (words[0]) {
            case "join" -> server.join(words[1]);
            case "quit" -> server.quit(player);
            case "op" -> player.setOp(true);
            case "perm" -> player.addPermission(words[2]);
            case "give" -> player.getInventory().addItem(new ItemStack(words[2], words.length > 3 ? Integer.parseInt(words[3]) : 1));
            case "move" -> player.teleport(new Location(server.getWorld(words[2]), Double.parseDouble(words[3]),
                    Double.parseDouble(words[4]), Double.parseDouble(words[5]), 0, 0));
            case "info" -> System.out.println(player.getName() + ": " + player.getLocation() + ", " + player.getGameMode()
                    + ", allow flight " + player.getAllowFlight() + ", flying " + player.isFlying() + ", op " + player.isOp()
                    + ", inventory " + Arrays.stream(player.getInventory().getContents()).filter(Objects::nonNull).toList()
                    + ", unseen by " + server.getOnlinePlayers().stream().filter(p -> !p.canSee(player)).map(Player::getName).toList());
            case "place" -> printCancelled(server.getPluginManager().callEvent(new BlockPlaceEvent(player)));
            case "break" -> printCancelled(server.getPluginManager().callEvent(new BlockBreakEvent(player)));
            case "fall" -> printCancelled(server.getPluginManager().callEvent(new EntityDamageEvent(player, EntityDamageEvent.DamageCause.FALL)));
            case "die" -> server.die(player);
            case "ping" -> System.out.println("MOTD: " + server.ping());
            default -> {
                int colon = line.indexOf(": ");
                Player speaker = colon > 0 ? server.getPlayerExact(line.substring(0, colon)) : null;
                if (speaker != null) {
                    server.chat(speaker, line.substring(colon + 2));
                } else {
                    server.dispatchCommand(server.getConsoleSender(), line);
                }
            }
        }
    }

    private static void printCancelled(Event event) {
        System.out.println("cancelled: " + event.isCancelled());
    }
}
