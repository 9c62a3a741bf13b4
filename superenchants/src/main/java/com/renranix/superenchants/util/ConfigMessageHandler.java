package com.renranix.superenchants.util;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Holds the messages of the chosen language file, keyed by the lower-case names of ConfigMessage.
 */
public class ConfigMessageHandler {
    /**
     * Shared by the whole plugin, and empty until loadMessages runs.
     */
    private static final Map<String, String> messages = new HashMap<>();

    /**
     * Reads lang_<language>.yml from the data folder; a key the file lacks keeps no text.
     */
    public static void loadMessages(ConfigManager configManager) {
        File langFile = new File(configManager.getPlugin().getDataFolder(), "lang_" + configManager.getLanguage() + ".yml");
        // A missing file loads as an empty config, so every message falls back to its key.
        YamlConfiguration lang = YamlConfiguration.loadConfiguration(langFile);

        // Cleared first, so a reload drops texts the new file lacks.
        messages.clear();
        for (ConfigMessage message : ConfigMessage.values()) {
            String key = message.name().toLowerCase();
            String text = lang.getString(key);
            if (text != null) {
                messages.put(key, configManager.getMessage(text));
            }
        }
    }

    /**
     * The text of a key, or the key itself when there is none, so a message passed in comes back unchanged.
     */
    public static String getMessage(String key) {
        // "no_perms" with no text comes back as "no_perms".
        return messages.getOrDefault(key, key);
    }
}
