/*
 * Copies bundled YAML defaults into the plugin's data folder and loads them on demand. init
 * creates the folder and writes config.yml, ignore_data.yml and warps.yml when they are absent,
 * and writes lang_example.yml only when neither it nor lang.yml exists. Each getter re-reads its
 * file from disk through getConfig(name). That call also stores the file and its parsed
 * configuration in shared fields, so saveConfig writes whichever file was fetched last. Callers
 * must therefore edit and save before fetching another file.
 */
package com.lorrivan.core.utils;

import com.lorrivan.core.Core;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigManager {
    private final Core instance;
    /**
     * Replaced by each getConfig(name) call and used as the save target by saveConfig.
     */
    private File config;
    private FileConfiguration fileConfiguration;

    public ConfigManager(Core plugin){
        this.instance = plugin;
    }

    public void init() {
        File config = new File(instance.getDataFolder(), "config.yml");
        File ignore = new File(instance.getDataFolder(), "ignore_data.yml");
        File warps = new File(instance.getDataFolder(), "warps.yml");
        File lang = new File(instance.getDataFolder(), "lang.yml");
        File langE = new File(instance.getDataFolder(), "lang_example.yml");

        if (!instance.getDataFolder().exists()) {
            instance.getDataFolder().mkdirs();
        }

        if (!config.exists()) {
            // Passing false means an existing copy is never overwritten.
            instance.saveResource("config.yml", false);
        }

        if (!ignore.exists()) {
            instance.saveResource("ignore_data.yml", false);
        }

        if (!warps.exists()) {
            instance.saveResource("warps.yml", false);
        }

        // Once lang.yml exists, the example is not restored even if it has been deleted.
        if (!langE.exists() && !lang.exists()) {
            instance.saveResource("lang_example.yml", false);
        }
    }

    private FileConfiguration getConfig(String name) {
        try {
            // The shared fields are replaced before loading, so they point at this file even when
            // load throws.
            config = new File(instance.getDataFolder(), name + ".yml");
            fileConfiguration = new YamlConfiguration();
            fileConfiguration.load(config);
            return this.fileConfiguration;
        } catch (IOException | InvalidConfigurationException e) {
            // A missing lang.yml is not reported; Language falls back to its internal defaults
            if (name.equalsIgnoreCase("lang")) {
                return null;
            } else {
                // Any other unreadable or malformed file is logged and still yields null, so
                // callers must handle null for every file.
                Bukkit.getLogger().warning(e.getMessage());
            }
            return null;
        }
    }

    // Saves and reloads the file most recently loaded through getConfig(name)
    public void saveConfig() {
        try {
            this.fileConfiguration.save(config);
            this.fileConfiguration.load(config);
        } catch (IOException | InvalidConfigurationException e) {
            Bukkit.getLogger().warning(e.getMessage());
        }
        // Validate.debug reads config.yml through getConfig, which points the shared fields at
        // config.yml after every save.
        if (Validate.debug()) {
            Bukkit.getLogger().info("Config saved");
        }
    }

    public FileConfiguration getConfig() {
        return getConfig("config");
    }
    public FileConfiguration getIgnoreConfig() {
        return getConfig("ignore_data");
    }
    public FileConfiguration getWarpConfig() {
        return getConfig("warps");
    }
    public FileConfiguration getLangConfig() { return getConfig("lang"); }

}
