package com.renranix.superenchants.util;

import com.renranix.superenchants.SuperEnchants;

import lombok.Getter;

import org.bukkit.ChatColor;

/**
 * Reads the plugin's config.yml for the settings the messages depend on.
 */
public class ConfigManager {
    @Getter
    private final SuperEnchants plugin;

    public ConfigManager(SuperEnchants plugin) {
        this.plugin = plugin;
    }

    /**
     * The language of the messages, e.g. "en" for lang_en.yml.
     */
    public String getLanguage() {
        // "en" when the config names no language.
        return plugin.getConfig().getString("language", "en");
    }

    /**
     * Translates the '&' colour codes of a message into chat colours.
     */
    public String getMessage(String text) {
        // &a becomes the green code and &c the red one.
        return ChatColor.translateAlternateColorCodes('&', text);
    }
}
