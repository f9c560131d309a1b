package com.lorrivan.core;

import com.lorrivan.core.commands.Broadcast;
import com.lorrivan.core.commands.ClearChat;
import com.lorrivan.core.commands.CoreCommand;
import com.lorrivan.core.commands.Fly;
import com.lorrivan.core.commands.Gamemode;
import com.lorrivan.core.commands.Ignore;
import com.lorrivan.core.commands.Message;
import com.lorrivan.core.commands.Teleport;
import com.lorrivan.core.commands.Time;
import com.lorrivan.core.commands.Tpa;
import com.lorrivan.core.commands.Vanish;
import com.lorrivan.core.commands.Warp;
import com.lorrivan.core.listeners.ChatListener;
import com.lorrivan.core.listeners.ConnectionListener;
import com.lorrivan.core.listeners.DeathListener;
import com.lorrivan.core.listeners.FallDamageListener;
import com.lorrivan.core.listeners.HubProtect;
import com.lorrivan.core.listeners.PreCommandListener;
import com.lorrivan.core.listeners.ServerPingListener;
import com.lorrivan.core.utils.ConfigManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;

public final class Core extends JavaPlugin {
    /**
     * Static instance of Core, used to refer to the plugin in other classes
     */
    private static Core instance;

    /**
     * Instance of the ConfigManager class
     */
    private ConfigManager configManager;

    @Override
    public void onEnable() {
        // This must run before registerCommands, because the Teleport constructor takes the plugin
        // from getInstance() instead of a parameter and would get null otherwise.
        instance = this;
        // The config manager is created and initialised before any executor or listener is built,
        // since executors such as CoreCommand and Ignore call getConfigManager() when they run.
        configManager = new ConfigManager(this);
        configManager.init();

        registerCommands();
        registerListeners();

        new MetricsLite(this);  // Register bStats
    }

    @Override
    public void onDisable() {
        // After disable, getInstance() and getConfigManager() return null, so nothing should use
        // them once the plugin is shut down.
        configManager = null;
        instance = null;
    }

    /**
     * Register all Commands in the plugin
     */
    private void registerCommands() {
        // getCommand returns null for a name not declared in plugin.yml, so every name here must
        // be declared there or onEnable throws a NullPointerException.
        getCommand("broadcast").setExecutor(new Broadcast(this));
        getCommand("clearchat").setExecutor(new ClearChat());
        getCommand("core").setExecutor(new CoreCommand(this));
        getCommand("fly").setExecutor(new Fly(this));
        getCommand("gamemode").setExecutor(new Gamemode(this));
        getCommand("ignore").setExecutor(new Ignore(this));
        getCommand("message").setExecutor(new Message(this));
        getCommand("teleport").setExecutor(new Teleport());
        getCommand("time").setExecutor(new Time(this));

        // A single Tpa instance is bound to all three commands, so any state it keeps is shared
        // between them.
        Tpa tpa = new Tpa(this);
        getCommand("tpa").setExecutor(tpa);
        getCommand("tpaccept").setExecutor(tpa);
        getCommand("tpdeny").setExecutor(tpa);

        getCommand("vanish").setExecutor(new Vanish(this));

        // As with Tpa, one Warp instance serves all three warp commands and shares its state.
        Warp warp = new Warp(this);
        getCommand("warp").setExecutor(warp);
        getCommand("setwarp").setExecutor(warp);
        getCommand("removewarp").setExecutor(warp);
    }

    /**
     * Register all listeners used in the plugin
     */
    private void registerListeners() {
        Bukkit.getServer().getPluginManager().registerEvents(new HubProtect(this), this);
        Bukkit.getServer().getPluginManager().registerEvents(new ChatListener(this), this);
        Bukkit.getServer().getPluginManager().registerEvents(new PreCommandListener(this), this);
        Bukkit.getServer().getPluginManager().registerEvents(new DeathListener(this), this);
        Bukkit.getServer().getPluginManager().registerEvents(new FallDamageListener(this), this);
        Bukkit.getServer().getPluginManager().registerEvents(new ConnectionListener(this), this);
        Bukkit.getServer().getPluginManager().registerEvents(new ServerPingListener(this), this);
    }

    /**
     * Returns a static instance of the plugin
     * @return instance of the plugin
     */
    public static Core getInstance() {
        return instance;
    }

    /**
     * Returns the instance of the ConfigManager class
     * @return instance of the ConfigManager class
     */
    public ConfigManager getConfigManager() {
        return configManager;
    }

    /**
     * Colorize a given string using the translate
     * Alternate color codes&amp; ChatColor method
     * @param string the string of which you want to alternate color code
     * @return the given string with the color codes, or "NULL" if the string is null
     */
    public static String colorize(String string) {
        // Null input gives the visible text "NULL" instead of throwing.
        if (string == null) {
            return "NULL";
        }
        // Each '&' followed by a colour or format code becomes a section-sign code, so "&aHi"
        // turns into green "Hi".
        return ChatColor.translateAlternateColorCodes('&', string);
    }
}
