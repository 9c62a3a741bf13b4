/*
 * Holds one enchantment's fixed settings: its item material, permission, allowed item names,
 * maximum level and namespaced key. The display name and lore are not stored as text but are
 * looked up each time through ConfigMessageHandler, using the stored config keys.
 */
package com.renranix.superenchants.util;

import java.util.Collections;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class ValidEnchants {
    private final String configName;
    private final Material item;
    private final String configLore;
    private final String permission;
    private final String[] validItems;
    private final NamespacedKey key;
    private final int maxLevel;

    /**
     * Static, so every instance shares one manager, and each initialize call replaces it.
     */
    private static ConfigManager configManager;

    public ValidEnchants(String configName, Material item, String configLore, String permission, String[] validItems, int maxLevel, NamespacedKey key) {
        this.configName = configName;
        this.item = item;
        this.configLore = configLore;
        this.permission = permission;
        this.validItems = validItems;
        this.key = key;
        this.maxLevel = maxLevel;
    }

    public static void initialize(ConfigManager manager) {
        configManager = manager;
    }

    public String getName() {
        // The key is lowercased first, so "Speed" and "SPEED" both resolve the message stored
        // under "speed".
        return ConfigMessageHandler.getMessage(configName.toLowerCase());
    }

    public List<String> getLore() {
        // Lore is one message wrapped in an immutable one-element list.
        return Collections.singletonList(ConfigMessageHandler.getMessage(configLore.toLowerCase()));
    }

    public String[] getValidItems() {
        // Returns the stored array itself, so a caller's changes to it show up here.
        return this.validItems;
    }

    public String getPermission() {
        return permission;
    }

    public NamespacedKey getKey() {
        return key;
    }

    public Material getItem() {
        return item;
    }

    public int getMaxLevel() {
        return maxLevel;
    }
}
