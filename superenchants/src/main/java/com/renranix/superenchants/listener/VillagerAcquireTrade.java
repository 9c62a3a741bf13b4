package com.renranix.superenchants.listener;

import com.renranix.superenchants.SuperEnchants;

import java.util.Map;
import java.util.Random;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Villager;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.VillagerAcquireTradeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.MerchantRecipe;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;

/**
 * Gives a librarian's new trade a chance, villager-book-chance in the config, of selling a custom
 * enchanted book for emeralds and a book.
 */
public class VillagerAcquireTrade implements Listener {
    private final SuperEnchants superEnchants;
    private final Random random = new Random();

    public VillagerAcquireTrade(SuperEnchants superEnchants) {
        this.superEnchants = superEnchants;
    }

    @EventHandler
    public void onVillagerAcquireTrade(VillagerAcquireTradeEvent e) {
        // Only librarians. Other villagers and wandering traders keep their trades.
        if (!(e.getEntity() instanceof Villager villager) || villager.getProfession() != Villager.Profession.LIBRARIAN) return;
        // A chance of 0 changes no trade, and 1 changes every one. A missing key with no default
        // reads as 0.
        if (random.nextDouble() >= superEnchants.getConfig().getDouble("villager-book-chance")) return;

        ItemStack book = LootGenerate.createRandomBook(random);
        // The price rests on the first stored enchantment alone.
        Map.Entry<Enchantment, Integer> stored = ((EnchantmentStorageMeta) book.getItemMeta()).getStoredEnchants().entrySet().iterator().next();
        // The price is the anvil cost times the level, in emeralds, at most one stack.
        int price = Math.min(64, stored.getKey().getAnvilCost() * stored.getValue());

        // Keeps the max uses of the trade it replaces.
        MerchantRecipe recipe = new MerchantRecipe(book, e.getRecipe().getMaxUses());
        // Anvil cost 4 at level 3 costs 12 emeralds. Anything above 64 costs 64.
        recipe.addIngredient(new ItemStack(Material.EMERALD, price));
        recipe.addIngredient(new ItemStack(Material.BOOK));
        e.setRecipe(recipe);
    }
}
