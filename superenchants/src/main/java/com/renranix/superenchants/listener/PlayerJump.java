/*
 * Leap raises jumps: on each PlayerJumpEvent the boots' meta is checked for the leap enchantment,
 * the LEAP entry from EnchantManager supplies the permission, and the player's upward velocity is
 * overwritten with a level-based value.
 */
package com.renranix.superenchants.listener;

import com.destroystokyo.paper.event.player.PlayerJumpEvent;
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
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Leap: boots with it throw a jumping player higher.
 */
public class PlayerJump implements Listener {
    /**
     * Resolved once by key when the listener is built.
     */
    private final Enchantment leapEnchant = Enchantment.getByKey(new NamespacedKey("superenchants", "leap"));

    public PlayerJump(SuperEnchants superEnchants) {
    }

    @EventHandler
    public void onPlayerJump(PlayerJumpEvent e) {
        Player player = e.getPlayer();
        ItemStack boots = player.getInventory().getBoots();
        // No boots, or boots without meta, means no effect.
        ItemMeta meta = boots == null ? null : boots.getItemMeta();

        if (meta != null && meta.hasEnchant(leapEnchant)) {
            int enchantLevel = meta.getEnchantLevel(leapEnchant);
            // Without the permission the jump still happens at normal height and the player gets
            // no_perms on every jump.
            CustomEnchantment leapEnchant = EnchantManager.getEnchantByName("LEAP");
            if (!player.hasPermission(leapEnchant.permission())) {
                player.sendMessage(ChatColor.RED + ConfigMessageHandler.getMessage("no_perms"));
                return;
            }

            // Level 1 gives an upward speed of 0.75, level 3 of 1.25; the sideways speed is kept.
            player.setVelocity(player.getVelocity().setY(0.5 + 0.25 * enchantLevel));
        }
    }
}
