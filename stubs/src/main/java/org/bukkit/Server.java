// Stand-in for the game server, which is not served here and is not rebuilt: it loads a plug-in from
// plugin.yml, holds players and worlds, and runs commands, events and ticks for the console and tests.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final File folder;
    private final Logger logger = Logger.getLogger("Server");
    private final PluginManager pluginManager = new PluginManager();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final Map<String, World> worlds = new LinkedHashMap<>();
    /** Online players by lower-case name. */
    private final Map<String, Player> players = new LinkedHashMap<>();
    /** Declared commands by lower-case name and alias. */
    private final Map<String, PluginCommand> commands = new HashMap<>();
    /** Scheduled tasks with the tick they run at. */
    private final Map<Runnable, Long> tasks = new LinkedHashMap<>();
    private long currentTick;

    /** A new server in the given folder, with the worlds of a new game server. */
    public Server(File folder) {
        this.folder = folder;
        Bukkit.server = this;
        for (String name : List.of("world", "world_nether", "world_the_end")) {
            worlds.put(name, new World(name));
        }
    }

    /** Reads plugin.yml through the loader, creates the main class, declares its commands and enables it. */
    @SuppressWarnings("unchecked")
    public JavaPlugin loadPlugin(ClassLoader loader) throws IOException, ReflectiveOperationException {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(folder, "plugins/" + name));
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.getOrDefault("commands", Map.of());
        declared.forEach((commandName, options) -> {
            PluginCommand command = new PluginCommand(commandName, (String) options.get("usage"));
            commands.put(commandName.toLowerCase(), command);
            for (Object alias : (List<Object>) options.getOrDefault("aliases", List.of())) {
                commands.put(alias.toString().toLowerCase(), command);
            }
        });
        logger.info("Enabling " + name + " v" + description.get("version"));
        plugin.onEnable();
        plugins.add(plugin);
        return plugin;
    }

    public void stop() {
        plugins.forEach(pluginManager::disablePlugin);
    }

    public Logger getLogger() {
        return logger;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    public World getWorld(String name) {
        return worlds.get(name);
    }

    public Collection<Player> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }

    public Player getPlayerExact(String name) {
        return players.get(name.toLowerCase());
    }

    public Player getPlayer(UUID id) {
        return players.values().stream().filter(p -> p.getUniqueId().equals(id)).findFirst().orElse(null);
    }

    /** The player joins at the spawn of "world"; everyone sees the join message the event ends with. */
    public Player join(String name) {
        Player player = new Player(name, worlds.get("world").getSpawnLocation());
        players.put(name.toLowerCase(), player);
        broadcast(pluginManager.callEvent(new PlayerJoinEvent(player, name + " joined the game")).getJoinMessage());
        return player;
    }

    public void quit(Player player) {
        PlayerQuitEvent event = pluginManager.callEvent(new PlayerQuitEvent(player, player.getName() + " left the game"));
        players.remove(player.getName().toLowerCase());
        broadcast(event.getQuitMessage());
    }

    public void die(Player player) {
        broadcast(pluginManager.callEvent(new PlayerDeathEvent(player, player.getName() + " died")).getDeathMessage());
    }

    /** The MOTD that the server list shows. */
    public String ping() {
        return pluginManager.callEvent(new ServerListPingEvent("A game server")).getMotd();
    }

    /** Text starting with "/" is a command, dropped when its PlayerCommandPreprocessEvent is cancelled; other text is chat. */
    public void chat(Player player, String text) {
        if (text.startsWith("/")) {
            PlayerCommandPreprocessEvent event = pluginManager.callEvent(new PlayerCommandPreprocessEvent(player, text));
            if (!event.isCancelled()) {
                dispatchCommand(player, event.getMessage().substring(1));
            }
            return;
        }
        AsyncPlayerChatEvent event = pluginManager.callEvent(new AsyncPlayerChatEvent(player, text, new LinkedHashSet<>(players.values())));
        if (!event.isCancelled()) {
            for (Player recipient : event.getRecipients()) {
                recipient.sendMessage("<" + player.getName() + "> " + event.getMessage());
            }
        }
    }

    /** The line is split on spaces; its first word is a command name or alias, in any case. */
    public void dispatchCommand(CommandSender sender, String line) {
        String[] words = line.split(" ");
        PluginCommand command = getPluginCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
        } else if (!command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length))) {
            sender.sendMessage(command.getUsage());
        }
    }

    public void runTaskLater(Runnable task, long delay) {
        tasks.put(task, currentTick + delay);
    }

    /** Advances the clock, running each task whose tick has come. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            currentTick++;
            List<Runnable> due = new ArrayList<>();
            tasks.forEach((task, at) -> {
                if (at <= currentTick) {
                    due.add(task);
                }
            });
            due.forEach(task -> {
                tasks.remove(task);
                task.run();
            });
        }
    }

    private void broadcast(String message) {
        if (message != null) {
            players.values().forEach(p -> p.sendMessage(message));
            console.sendMessage(message);
        }
    }
}
