package com.renranix.superenchants.listener;

import com.renranix.superenchants.CustomEnchantment;
import com.renranix.superenchants.SuperEnchants;
import com.renranix.superenchants.ui.EnchantRemoveUI;
import com.renranix.superenchants.ui.EnchantTableUI;
import com.renranix.superenchants.ui.EnchantUI;
import com.renranix.superenchants.util.AddEnchant;
import com.renranix.superenchants.util.ConfigMessageHandler;
import com.renranix.superenchants.util.RemoveEnchant;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import lombok.Getter;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

/**
 * Handles the clicks in the three GUIs: picking an enchantment (its level then typed in chat), removing one, and
 * buying levels at the table.
 */
public class UIListener implements Listener {
    private final SuperEnchants superEnchants;
    /**
     * Players who picked an enchantment in the EnchantUI and have yet to type its level. AsyncPlayerChat reads it off
     * the main thread, hence the concurrent map.
     */
    @Getter
    private final Map<Player, CustomEnchantment> waitingForLevel = new ConcurrentHashMap<>();

    public UIListener(SuperEnchants superEnchants) {
        this.superEnchants = superEnchants;
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {
        InventoryHolder holder = e.getInventory().getHolder();
        Player player = (Player) e.getWhoClicked();
        // Raw slots 0 to 53 are the chest, and the clicker's own inventory comes after them.
        int slot = e.getRawSlot();

        if (holder instanceof EnchantUI) {
            // Cancelled first, so no icon can be taken whichever branch follows.
            e.setCancelled(true);
            // This is the map the latest EnchantUI built. It holds only slots 0 to 44, so a page
            // button never matches an enchantment.
            CustomEnchantment enchant = superEnchants.getSlotToEnchantMap().get(slot);

            // The page buttons are there only when there is a page that way.
            if ((slot == 45 || slot == 53) && e.getCurrentItem() != null) {
                // The new EnchantUI replaces this chest and the slot map.
                new EnchantUI(player, superEnchants, SuperEnchants.getCurrentPage(player) + (slot == 45 ? -1 : 1));
            } else if (enchant != null) {
                if (!player.hasPermission(enchant.permission())) {
                    player.sendMessage(ChatColor.RED + ConfigMessageHandler.getMessage("no_perms"));
                    return;
                }
                player.closeInventory();
                // A later pick by the same player replaces the earlier one.
                waitingForLevel.put(player, enchant);
                player.sendMessage(ChatColor.GREEN + ConfigMessageHandler.getMessage("enter_level"));
                player.sendMessage(ChatColor.YELLOW + ConfigMessageHandler.getMessage("available_levels") + "1-" + enchant.maxLevel());
                player.sendMessage(ChatColor.GRAY + ConfigMessageHandler.getMessage("type_cancel"));
            }
        } else if (holder instanceof EnchantRemoveUI removeUI) {
            e.setCancelled(true);
            // Raw slots past the last icon do nothing, and that includes the clicker's own
            // inventory.
            if (slot < removeUI.getEnchants().size()) {
                String name = removeUI.getEnchants().get(slot).enchantName();
                // Acts on the main-hand item, which this chest was built from.
                new RemoveEnchant(player, name);
                player.sendMessage(ChatColor.GREEN + ConfigMessageHandler.getMessage("removed") + name);
                // Shown again without it; nothing opens once the last one is gone.
                player.closeInventory();
                new EnchantRemoveUI(player, superEnchants);
            }
        } else if (holder instanceof EnchantTableUI table) {
            // The player's own inventory and the tool slot work as in any chest; the icons follow a tick later,
            // once the item has moved. The hint is taken away so that it never reaches the cursor.
            if (slot == 49 || slot >= e.getInventory().getSize()) {
                if (slot == 49 && table.getTool() == null) e.getInventory().setItem(49, null);
                // Runs next tick, after the click has moved the item.
                Bukkit.getScheduler().runTask(superEnchants, table::refresh);
                return;
            }
            // Every other chest slot is cancelled, so the icons can't be taken.
            e.setCancelled(true);
            ItemStack tool = table.getTool();
            // A slot with no icon buys nothing, and neither does an empty slot 49.
            if (slot >= table.getEnchants().size() || tool == null) return;

            CustomEnchantment enchant = table.getEnchants().get(slot);
            // 0 when the tool lacks the enchantment.
            int level = tool.getEnchantmentLevel(Enchantment.getByKey(enchant.key()));
            // The next level costs anvil cost times that level. Anvil cost 2 at level 1 makes
            // level 2 cost 4 XP levels. This has to match the text EnchantTableUI shows.
            int cost = enchant.anvilCost() * (level + 1);

            // Checked before the cost, so a maxed enchantment gives the max message even to a
            // player short of levels.
            if (level >= enchant.maxLevel()) {
                player.sendMessage(ChatColor.RED + ConfigMessageHandler.getMessage("max_level_1") + enchant.enchantName()
                        + ConfigMessageHandler.getMessage("max_level_2"));
            } else if (player.getLevel() < cost) {
                player.sendMessage(ChatColor.RED + ConfigMessageHandler.getMessage("no_levels_1") + cost
                        + ConfigMessageHandler.getMessage("no_levels_2"));
            } else {
                // The levels are taken first. addEnchant refuses only a null or air item.
                player.setLevel(player.getLevel() - cost);
                AddEnchant.addEnchant(player, tool, enchant, level + 1);
                player.sendMessage(ChatColor.GREEN + ConfigMessageHandler.getMessage("applied_1") + enchant.enchantName()
                        + ConfigMessageHandler.getMessage("applied_2") + (level + 1));
                // Shows the new level and the cost of the one after it.
                table.refresh();
            }
        }
    }
}
