package com.renranix.superenchants.listener;

import com.destroystokyo.paper.event.player.PlayerArmorChangeEvent;
import com.renranix.superenchants.CustomEnchantment;
import com.renranix.superenchants.SuperEnchants;
import com.renranix.superenchants.util.ConfigMessageHandler;
import com.renranix.superenchants.util.EnchantManager;

import org.bukkit.ChatColor;
import org.bukkit.NamespacedKey;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Gives the effect of each armour enchantment for as long as a piece with it is worn.
 */
public class ArmorChange implements Listener {
    /**
     * These are looked up at construction, so the keys must be registered by then.
     */
    private final Enchantment speedEnchant = Enchantment.getByKey(new NamespacedKey("superenchants", "speed"));
    private final Enchantment spotlightEnchant = Enchantment.getByKey(new NamespacedKey("superenchants", "spotlight"));
    private final Enchantment growthEnchant = Enchantment.getByKey(new NamespacedKey("superenchants", "growth"));
    private final Enchantment flippersEnchant = Enchantment.getByKey(new NamespacedKey("superenchants", "flippers"));
    private final Enchantment heavyEnchant = Enchantment.getByKey(new NamespacedKey("superenchants", "heavy"));
    private final Enchantment lightweightEnchant = Enchantment.getByKey(new NamespacedKey("superenchants", "lightweight"));

    /**
     * The superEnchants argument is not used.
     */
    public ArmorChange(SuperEnchants superEnchants) {
    }

    /**
     * The event comes after the slot has changed, so the worn armour already holds the new piece.
     */
    @EventHandler
    public void onArmorChange(PlayerArmorChangeEvent e) {
        // The chain stops at the first missing permission. For example, a player without the speed
        // permission gets no update for the later effects on this change.
        if (!wear(e, speedEnchant, "SPEED", PotionEffectType.SPEED)) return;
        if (!wear(e, spotlightEnchant, "SPOTLIGHT", PotionEffectType.NIGHT_VISION)) return;
        if (!wear(e, growthEnchant, "GROWTH", PotionEffectType.HEALTH_BOOST)) return;
        if (!wear(e, flippersEnchant, "FLIPPERS", PotionEffectType.DOLPHINS_GRACE)) return;
        if (!wear(e, heavyEnchant, "HEAVY", PotionEffectType.RESISTANCE)) return;
        wear(e, lightweightEnchant, "LIGHTWEIGHT", PotionEffectType.JUMP_BOOST);
    }

    /**
     * When the changed piece carries the enchantment, the effect is set again from the highest
     * level still worn (amplifier level - 1), or removed when none is. False when the permission
     * is missing.
     */
    private boolean wear(PlayerArmorChangeEvent e, Enchantment enchant, String name, PotionEffectType type) {
        // When neither the old nor the new piece has the enchantment, nothing changes and the
        // chain goes on.
        if (!e.getOldItem().containsEnchantment(enchant) && !e.getNewItem().containsEnchantment(enchant)) return true;
        Player player = e.getPlayer();
        int enchantLevel = 0;
        // Levels do not add up; the highest piece wins. For example, a helmet at 2 and boots at 3
        // give amplifier 2.
        for (ItemStack piece : player.getInventory().getArmorContents()) {
            if (piece != null) enchantLevel = Math.max(enchantLevel, piece.getEnchantmentLevel(enchant));
        }

        // Any effect of this type is removed, whatever gave it. Removing first lets a lower level
        // replace a higher one and clears the effect when the last piece comes off.
        player.removePotionEffect(type);
        if (enchantLevel == 0) return true;
        CustomEnchantment customEnchant = EnchantManager.getEnchantByName(name);
        // The permission is checked after the removal, so a player without it loses the effect and
        // gets the message.
        if (!player.hasPermission(customEnchant.permission())) {
            player.sendMessage(ChatColor.RED + ConfigMessageHandler.getMessage("no_perms"));
            return false;
        }

        // The effect lasts until removed, and is shown as not ambient, with no particles and no
        // icon.
        player.addPotionEffect(new PotionEffect(type, PotionEffect.INFINITE_DURATION, enchantLevel - 1, false, false, false));
        return true;
    }
}
