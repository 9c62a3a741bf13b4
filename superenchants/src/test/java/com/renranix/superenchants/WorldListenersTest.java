/*
 * These tests check the plugin's world listeners by firing loot, villager-trade and anvil events
 * through the plugin manager on the single booted server. The listeners are expected to add a
 * custom enchanted book to chest loot, replace librarian trades with a book offer, and clear anvil
 * results whose custom enchantment does not fit the item. Each test drives the random rolls by
 * setting the chance keys in the shared plugin config, and the after-each hook resets them.
 */
package com.renranix.superenchants;

import static com.renranix.superenchants.TestServer.SERVER;
import static com.renranix.superenchants.TestServer.enchant;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Villager;
import org.bukkit.event.entity.VillagerAcquireTradeEvent;
import org.bukkit.event.inventory.PrepareAnvilEvent;
import org.bukkit.event.world.LootGenerateEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.MerchantRecipe;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class WorldListenersTest {
    /**
     * All tests in the JVM share one server config, so a chance of 1.0 or 0.0 left by one test
     * would carry into the next unless both keys are put back to 0.1.
     */
    @AfterEach
    void restoreChances() {
        SERVER.getPlugin().getConfig().set("loot-book-chance", 0.1);
        SERVER.getPlugin().getConfig().set("villager-book-chance", 0.1);
    }

    /**
     * Returns the single stored entry so that callers can derive the expected price from its anvil
     * cost and level.
     */
    private static Map.Entry<Enchantment, Integer> storedEnchant(ItemStack book) {
        assertEquals(Material.ENCHANTED_BOOK, book.getType());
        Map<Enchantment, Integer> stored = ((EnchantmentStorageMeta) book.getItemMeta()).getStoredEnchants();
        assertEquals(1, stored.size());
        Map.Entry<Enchantment, Integer> entry = stored.entrySet().iterator().next();
        assertEquals("superenchants", entry.getKey().getKey().getNamespace());
        assertTrue(entry.getValue() >= 1 && entry.getValue() <= entry.getKey().getMaxLevel());
        return entry;
    }

    @Test
    void chestLootGainsACustomBookByChance() {
        SERVER.getPlugin().getConfig().set("loot-book-chance", 1.0);
        // The list is mutable because the listener appends to it in place, and a bare List.of
        // would reject the add.
        List<ItemStack> loot = new ArrayList<>(List.of(new ItemStack(Material.BONE)));
        Bukkit.getPluginManager().callEvent(new LootGenerateEvent(SERVER.getWorld(), null, loot));
        // With chance 1.0 the list grows from the bone alone to two items, and the book is
        // expected at index 1, after the existing loot.
        assertEquals(2, loot.size());
        storedEnchant(loot.get(1));

        SERVER.getPlugin().getConfig().set("loot-book-chance", 0.0);
        // With chance 0.0 the listener is expected to leave the loot unchanged at one item.
        List<ItemStack> plain = new ArrayList<>(List.of(new ItemStack(Material.BONE)));
        Bukkit.getPluginManager().callEvent(new LootGenerateEvent(SERVER.getWorld(), null, plain));
        assertEquals(1, plain.size());
    }

    @Test
    void librarianTradeSellsACustomBookForEmeraldsAndABook() {
        SERVER.getPlugin().getConfig().set("villager-book-chance", 1.0);
        Villager librarian = new Villager();
        librarian.setProfession(Villager.Profession.LIBRARIAN);
        // The original recipe allows 12 uses, and the replacement is expected to keep that number.
        VillagerAcquireTradeEvent trade = new VillagerAcquireTradeEvent(librarian, new MerchantRecipe(new ItemStack(Material.PAPER), 12));
        Bukkit.getPluginManager().callEvent(trade);
        Map.Entry<Enchantment, Integer> stored = storedEnchant(trade.getRecipe().getResult());
        List<ItemStack> price = trade.getRecipe().getIngredients();
        // The emerald price is anvil cost times level, capped at one stack of 64. For example,
        // cost 4 at level 3 gives 12 emeralds, and cost 8 at level 10 gives 80, which is capped to
        // 64.
        assertEquals(new ItemStack(Material.EMERALD, Math.min(64, stored.getKey().getAnvilCost() * stored.getValue())), price.get(0));
        assertEquals(new ItemStack(Material.BOOK), price.get(1));
        assertEquals(12, trade.getRecipe().getMaxUses());

        MerchantRecipe farmerRecipe = new MerchantRecipe(new ItemStack(Material.PAPER), 12);
        Villager farmer = new Villager();
        farmer.setProfession(Villager.Profession.FARMER);
        VillagerAcquireTradeEvent farmerTrade = new VillagerAcquireTradeEvent(farmer, farmerRecipe);
        Bukkit.getPluginManager().callEvent(farmerTrade);
        // Only librarians are rewritten, so the farmer keeps the very same recipe object.
        assertSame(farmerRecipe, farmerTrade.getRecipe());

        SERVER.getPlugin().getConfig().set("villager-book-chance", 0.0);
        MerchantRecipe kept = new MerchantRecipe(new ItemStack(Material.PAPER), 12);
        VillagerAcquireTradeEvent unlucky = new VillagerAcquireTradeEvent(librarian, kept);
        Bukkit.getPluginManager().callEvent(unlucky);
        assertSame(kept, unlucky.getRecipe());
    }

    @Test
    void anvilClearsAResultWhoseCustomEnchantmentDoesNotFit() {
        ItemStack boots = new ItemStack(Material.DIAMOND_BOOTS);
        boots.addUnsafeEnchantment(enchant("lightning"), 1);
        // Lightning placed on boots counts as a misfit, so the listener is expected to clear the
        // anvil result to null.
        PrepareAnvilEvent misfit = new PrepareAnvilEvent(null, boots);
        Bukkit.getPluginManager().callEvent(misfit);
        assertNull(misfit.getResult());

        ItemStack sword = new ItemStack(Material.DIAMOND_SWORD);
        sword.addUnsafeEnchantment(enchant("lightning"), 1);
        PrepareAnvilEvent fit = new PrepareAnvilEvent(null, sword);
        Bukkit.getPluginManager().callEvent(fit);
        // On a sword the enchantment fits, and the result object is left untouched.
        assertSame(sword, fit.getResult());
    }
}
