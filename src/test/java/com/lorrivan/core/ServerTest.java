package com.lorrivan.core;

import java.io.File;
import java.io.InputStreamReader;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the stand-in server in a new folder and loads the plug-in from plugin.yml on the test class
 * path, once for each test class (each runs in its own JVM).
 */
abstract class ServerTest {
    @TempDir
    static File folder;
    static Server server;
    private static final YamlConfiguration bundledLang = new YamlConfiguration();

    @BeforeAll
    static void start() throws Exception {
        server = new Server(folder);
        server.loadPlugin(ServerTest.class.getClassLoader());
        bundledLang.load(new InputStreamReader(ServerTest.class.getResourceAsStream("/lang.yml")));
    }

    /** The bundled message, its placeholders replaced pairwise, colourised as the plug-in sends it. */
    static String message(String key, String... replacements) {
        String text = bundledLang.getString(key);
        for (int i = 0; i < replacements.length; i += 2) {
            text = text.replace(replacements[i], replacements[i + 1]);
        }
        return Core.colorize(text);
    }

    static Player op(String name) {
        Player player = server.join(name);
        player.setOp(true);
        return player;
    }

    static String last(Player player) {
        return lastOf(player.getMessages());
    }

    static String lastOfConsole() {
        ConsoleCommandSender console = server.getConsoleSender();
        return lastOf(console.getMessages());
    }

    private static String lastOf(List<String> messages) {
        return messages.get(messages.size() - 1);
    }

    static File dataFile(String name) {
        return new File(folder, "plugins/Core/" + name);
    }

    static YamlConfiguration load(String name) throws Exception {
        YamlConfiguration config = new YamlConfiguration();
        config.load(dataFile(name));
        return config;
    }
}
