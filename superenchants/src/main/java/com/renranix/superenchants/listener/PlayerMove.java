package com.renranix.superenchants.listener;

import com.renranix.superenchants.CustomEnchantment;
import com.renranix.superenchants.SuperEnchants;
import com.renranix.superenchants.util.EnchantManager;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Lavawalker: boots with it turn the lava under a walking player into obsidian.
 */
public class PlayerMove implements Listener {
    private final Enchantment lavawalkerEnchant = Enchantment.getByKey(new NamespacedKey("superenchants", "lavawalker"));

    public PlayerMove(SuperEnchants superEnchants) {
    }

    /**
     * Runs for every move, including turning the head without stepping, so all the work below
     * repeats that often.
     */
    @EventHandler
    public void onPlayerMove(PlayerMoveEvent e) {
        Player player = e.getPlayer();
        ItemStack boots = player.getInventory().getBoots();
        ItemMeta meta = boots == null ? null : boots.getItemMeta();

        if (meta != null && meta.hasEnchant(lavawalkerEnchant)) {
            int enchantLevel = meta.getEnchantLevel(lavawalkerEnchant);
            CustomEnchantment lavawalkerEnchant = EnchantManager.getEnchantByName("LAVAWALKER");
            // Move events come as often as ticks, so a missing permission is skipped without a message.
            if (!player.hasPermission(lavawalkerEnchant.permission())) return;

            // The column of `level` blocks below the block the feet move into; the feet block
            // itself is left alone.
            Block feet = e.getTo().getBlock();
            // Level 2 checks the two blocks directly below the feet block, at y-1 and y-2.
            for (int i = 1; i <= enchantLevel; i++) {
                Block below = feet.getRelative(0, -i, 0);
                // Flowing lava is also Material.LAVA, so it turns to obsidian too. Other blocks in
                // the column stay as they are.
                if (below.getType() == Material.LAVA) below.setType(Material.OBSIDIAN);
            }
        }
    }
}
