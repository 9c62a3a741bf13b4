package com.renranix.superenchants.util;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * bStats metrics for the plugin; the bStats classes are shaded into the plugin jar.
 */
public class Metrics extends org.bstats.bukkit.Metrics {
    /**
     * serviceId is the plugin's id on bStats.
     */
    public Metrics(JavaPlugin plugin, int serviceId) {
        super(plugin, serviceId);
    }
}
