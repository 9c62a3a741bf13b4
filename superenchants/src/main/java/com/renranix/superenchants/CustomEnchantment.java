/*
 * Holds one custom enchantment's fixed settings as a record, and builds its single lore line from
 * a message looked up by enchant name.
 */
package com.renranix.superenchants;

import com.renranix.superenchants.util.ConfigMessageHandler;

import java.util.Collections;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public record CustomEnchantment(
        String enchantName,
        String permission,
        Material relatedItem,
        int maxLevel,
        int anvilCost,
        NamespacedKey key,
        String[] applicableItems
) {
    public List<String> getLore() {
        // The key always ends up lowercase, so "Heavy" becomes "heavy_lore"; the result is a
        // one-element list.
        return Collections.singletonList(ConfigMessageHandler.getMessage((enchantName.toUpperCase() + "_LORE").toLowerCase()));
    }
}
