/*
 * Resolves message keys to text, preferring the server's lang.yml and falling back to the lang.yml
 * bundled in the plugin jar. The constructor loads the bundled copy once into internal and
 * disables the plugin if it is missing. getMessage re-reads the on-disk file through ConfigManager
 * on every call, so edits take effect without a restart.
 */
package com.lorrivan.core.utils;

import com.lorrivan.core.Core;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Language {
    private final Core instance;
    private FileConfiguration config;
    /**
     * Stays null when the bundled resource is missing.
     */
    private FileConfiguration internal;
    public Language(Core instance){
        this.instance = instance;
        loadConfig();
        try {
            InputStream in = getClass().getResourceAsStream("/lang.yml");
            if (in == null) {
                if (Validate.debug()) {
                    Bukkit.getLogger().log(Level.WARNING, "default lang.yml not found!");
                }
                this.instance.getServer().getPluginManager().disablePlugin(this.instance);
                // Returning here leaves internal null.
                return;
            }
            Reader reader = new InputStreamReader(in);
            internal = new YamlConfiguration();
            internal.load(reader);
        } catch (IOException | InvalidConfigurationException ignored) { }
    }


    private void loadConfig() {
        this.config = instance.getConfigManager().getLangConfig();
    }

    public String getMessage(String name) {
        // Reloaded on each call so that a lang.yml added or removed while running is noticed, at
        // the cost of one disk read and parse per message.
        loadConfig();
        if (config == null) {
            if (Validate.debug()) {
                Bukkit.getLogger().info("lang.yml not found. Switching to internal config");
            }
            return internal.getString(name);
        } else {
            if (Validate.debug()) {
                Bukkit.getLogger().info("lang.yml found. Check if requested message exists");
            }
            String message = config.getString(name);
            // A key absent from lang.yml falls through to the bundled text, so a partial lang.yml
            // only needs the messages it changes.
            if (message == null) {
                if (Validate.debug()) {
                    Bukkit.getLogger().info("lang.yml does not contain requested messages. Switching to internal config");
                }
                return internal.getString(name);
            } else {
                if (Validate.debug()) {
                    Bukkit.getLogger().info("lang.yml contains requested messages. Using lang.yml");
                }
                return message;
            }
        }
    }
}
