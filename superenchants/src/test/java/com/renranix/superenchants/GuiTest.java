/*
 * Drives the plugin's three inventory screens (the paged enchant picker, the remover and the XP
 * table) through the shared TestServer by dispatching commands, clicking slots, chatting and
 * ticking. Each test then checks the open top inventory, the held item and the last chat message.
 * player() moves every new operator to its own x column so that drops and entities from different
 * tests stay apart. listener() pulls the plugin's registered UIListener or EntityDamage out of
 * Bukkit's HandlerList, so tests can inspect their per-player maps and check what is left after a
 * refused click or a quit.
 */
package com.renranix.superenchants;

import static com.renranix.superenchants.TestServer.SERVER;
import static com.renranix.superenchants.TestServer.enchant;
import static com.renranix.superenchants.TestServer.lastMessage;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renranix.superenchants.listener.EntityDamage;
import com.renranix.superenchants.listener.UIListener;
import com.renranix.superenchants.ui.EnchantRemoveUI;
import com.renranix.superenchants.ui.EnchantUI;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.RegisteredListener;
import org.junit.jupiter.api.Test;

class GuiTest {
    /**
     * Shared by every test in the class and pre-incremented, so the first player() call lands at x
     * 5010, the second at 5020, and so on.
     */
    private static int players;

    private static Player player(Material held) {
        Player player = TestServer.op(held);
        player.teleport(new Location(SERVER.getWorld(), 5000 + 10 * ++players, 64, 0));
        return player;
    }

    private static Inventory open(Player player) {
        // While a GUI is open this is that GUI; with none open it is the player's own inventory,
        // which is what the assertSame checks compare against.
        return player.getOpenInventory().getTopInventory();
    }

    /**
     * An empty slot gives a null item here, so a missing button fails the test with an exception
     * rather than a wrong name.
     */
    private static String name(Inventory inventory, int slot) {
        return inventory.getItem(slot).getItemMeta().getDisplayName();
    }

    private static <T> T listener(Class<T> type) {
        // Scans every listener registered for the plugin and takes the first instance of the type;
        // orElseThrow fails the test if none is registered.
        return HandlerList.getRegisteredListeners(SERVER.getPlugin()).stream().map(RegisteredListener::getListener)
                .filter(type::isInstance).map(type::cast).findFirst().orElseThrow();
    }

    @Test
    void enchantGuiTurnsPagesAndEnchantsWithTheTypedLevel() {
        Player player = player(Material.DIAMOND_SWORD);
        SERVER.dispatch(player, "/superenchantgui");
        assertInstanceOf(EnchantUI.class, open(player).getHolder());
        assertEquals("Blindness", name(open(player), 0));
        // Slot 53 turns to page 2, whose slot 0 shows customEnchants index 45, so page 1 covers
        // indices 0 to 44 (45 entries).
        SERVER.click(player, 53);
        assertEquals(2, SuperEnchants.getCurrentPage(player));
        assertEquals(SuperEnchantsBootstrap.customEnchants.get(45).enchantName(), name(open(player), 0));
        // Slot 45 steps back a page.
        SERVER.click(player, 45);
        assertEquals("Blindness", name(open(player), 0));

        // Slot 2 on page 1 is Bleed, as the final message shows. Clicking it closes the GUI and
        // waits for a level typed in chat, quoting the range 1-3.
        SERVER.click(player, 2);
        assertSame(player.getInventory(), open(player));
        assertEquals("Type 'cancel' to stop.", lastMessage(player));
        assertTrue(player.getReceivedMessages().stream().anyMatch(line -> line.endsWith("Available levels: 1-3")));
        SERVER.chat(player, "cancel");
        assertEquals("Cancelled.", lastMessage(player));
        // After cancel the prompt is gone, so a plain "2" passes through as ordinary chat and is
        // not cancelled.
        assertFalse(SERVER.chat(player, "2").isCancelled());

        SERVER.dispatch(player, "/segui");
        SERVER.click(player, 2);
        // An unparsable reply keeps the prompt open, so "4" is still captured (cancelled) and
        // refused as outside 1-3.
        SERVER.chat(player, "two");
        assertEquals("That is not a valid number!", lastMessage(player));
        assertTrue(SERVER.chat(player, "4").isCancelled());
        assertEquals("That level is not available for this enchantment!", lastMessage(player));
        // One tick lets any work scheduled from the chat event run, proving the refused level
        // changed nothing.
        SERVER.tick(1);
        assertEquals(0, player.getInventory().getItemInMainHand().getEnchantmentLevel(enchant("bleed")));
        SERVER.chat(player, "2");
        // The check follows a tick, so the level is read only after anything scheduled from the
        // chat event has run.
        SERVER.tick(1);
        assertEquals(2, player.getInventory().getItemInMainHand().getEnchantmentLevel(enchant("bleed")));
        assertEquals("Added Bleed at level 2 to your item!", lastMessage(player));
    }

    /**
     * The remover lists each custom enchantment on the held item, and clicking one takes only that
     * one off.
     */
    @Test
    void removeGuiRemovesTheClickedEnchantment() {
        Player player = player(Material.DIAMOND_SWORD);
        SERVER.dispatch(player, "/se bleed 3");
        SERVER.dispatch(player, "/se lightning");
        SERVER.dispatch(player, "/superenchantremovegui");
        // The button's first lore line carries the applied level, 3 here.
        assertEquals("Level: 3", open(player).getItem(0).getItemMeta().getLore().get(0));
        SERVER.click(player, 0);
        ItemStack sword = player.getInventory().getItemInMainHand();
        assertEquals(0, sword.getEnchantmentLevel(enchant("bleed")));
        assertEquals(1, sword.getEnchantmentLevel(enchant("lightning")));
        assertEquals("Removed enchantment: Bleed", lastMessage(player));
        // After a removal the remover is still open and rebuilt, so Lightning has moved up into
        // slot 0.
        assertInstanceOf(EnchantRemoveUI.class, open(player).getHolder());
        assertEquals("Lightning", name(open(player), 0));

        // A sword with no custom enchantments gets a message instead of a GUI (/seremovegui is the
        // short alias).
        Player plain = player(Material.DIAMOND_SWORD);
        SERVER.dispatch(plain, "/seremovegui");
        assertEquals("This item has no custom enchantments!", lastMessage(plain));
        assertSame(plain.getInventory(), open(plain));
    }

    /**
     * The table holds a tool in slot 49 and sells one enchantment level per click on a button.
     */
    @Test
    void tableSellsLevelsForXpAndGivesTheToolBackOnClose() {
        Player player = player(Material.DIAMOND_SWORD);
        SERVER.dispatch(player, "/superenchantstable");
        // With slot 49 empty it shows a placeholder named with the no-tool message.
        assertEquals("Hold or insert a tool first!", name(open(player), 49));
        // Click 54 lifts the sword onto the cursor (the console test prints it there) and click 49
        // puts it into the tool slot.
        SERVER.click(player, 54);
        SERVER.click(player, 49);
        // The tick lets the table react to the inserted tool before its buttons are read.
        SERVER.tick(1);
        assertTrue(player.getItemOnCursor().getType().isAir());
        assertEquals("Bleed", name(open(player), 2));

        // The numbers show a cost of 3 levels per enchantment level: level 1 costs 3 (5 to 2),
        // level 2 needs 6 and is refused at 2.
        player.setLevel(5);
        SERVER.click(player, 2);
        assertEquals("Applied Bleed at level 1", lastMessage(player));
        assertEquals(2, player.getLevel());
        // The bought level goes onto the tool in slot 49; the main hand gets it back only when the
        // table closes.
        assertEquals(1, open(player).getItem(49).getEnchantmentLevel(enchant("bleed")));
        SERVER.click(player, 2);
        assertEquals("You need 6 XP levels for the next level!", lastMessage(player));
        assertEquals(2, player.getLevel());
        // From 100, level 2 costs 6 and level 3 costs 9, leaving 85; the third click is refused at
        // the maximum and costs nothing.
        player.setLevel(100);
        SERVER.click(player, 2);
        SERVER.click(player, 2);
        SERVER.click(player, 2);
        assertEquals("The enchantment Bleed is already at its maximum level!", lastMessage(player));
        assertEquals(85, player.getLevel());

        player.closeInventory();
        assertEquals(3, player.getInventory().getItemInMainHand().getEnchantmentLevel(enchant("bleed")));

        // Leaving closes the table; with the storage slots full the tool drops at the feet, not into the armour.
        SERVER.dispatch(player, "/superenchantstable");
        SERVER.click(player, 54);
        SERVER.click(player, 49);
        // Slots 0 to 35 are the hotbar and main storage; armour slots lie beyond them, which is
        // why getBoots is checked.
        for (int slot = 0; slot < 36; slot++) {
            player.getInventory().setItem(slot, new ItemStack(Material.DIRT));
        }
        SERVER.quit(player);
        assertEquals(null, player.getInventory().getBoots());
        // The dropped tool is found by its Bleed level 3 and by the block x of this player's own
        // column.
        assertTrue(SERVER.getWorld().getEntities().stream().anyMatch(entity -> entity instanceof Item item
                && item.getItemStack().getEnchantmentLevel(enchant("bleed")) == 3
                && item.getLocation().getBlockX() == player.getLocation().getBlockX()));
    }

    /**
     * Without the command permissions none of the screens opens, and the picker's click is refused
     * on its own.
     */
    @Test
    void guisRefuseAPlayerWithoutPermission() {
        // A joined player who is not an operator, unlike those made by player().
        Player player = SERVER.join("GuiNoRights");
        player.getInventory().setItemInMainHand(new ItemStack(Material.DIAMOND_SWORD));
        for (String command : new String[] {"/superenchantgui", "/superenchantremovegui", "/superenchantstable"}) {
            SERVER.dispatch(player, command);
            assertEquals("You don't have permission to do that!", lastMessage(player), command);
            assertSame(player.getInventory(), open(player));
        }
        // With only the picker's permission the GUI opens, but clicking an enchantment is still
        // refused and no level prompt is recorded.
        player.addPermission("superenchants.command.superenchantgui");
        SERVER.dispatch(player, "/superenchantgui");
        SERVER.click(player, 2);
        assertEquals("You don't have permission to do that!", lastMessage(player));
        assertFalse(listener(UIListener.class).getWaitingForLevel().containsKey(player));
    }

    /**
     * A quit must clear every per-player map the screens and the combat timer keep.
     */
    @Test
    void leavingPlayerIsForgottenByTheGuisAndTheCombatTimer() {
        Player player = player(Material.DIAMOND_SWORD);
        SERVER.dispatch(player, "/superenchantgui");
        // The click puts the player into UIListener's waiting map, so the quit below has an entry
        // to clear.
        SERVER.click(player, 2);
        assertTrue(listener(UIListener.class).getWaitingForLevel().containsKey(player));
        SERVER.quit(player);
        assertFalse(listener(UIListener.class).getWaitingForLevel().containsKey(player));
        assertFalse(SuperEnchants.playerPages.containsKey(player));
        assertFalse(listener(EntityDamage.class).getTimeSinceLastCombat().containsKey(player));
    }
}
