/*
 * Adds custom enchanted books to generated loot: each LootGenerateEvent rolls a random double
 * against loot-book-chance from the plugin config, and on success appends a book made by the
 * static createRandomBook, which takes the Random as a parameter.
 */
package com.renranix.superenchants.listener;

import com.renranix.superenchants.CustomEnchantment;
import com.renranix.superenchants.SuperEnchants;
import com.renranix.superenchants.SuperEnchantsBootstrap;

import java.util.Random;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.world.LootGenerateEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;

/**
 * Gives generated chest loot a chance, loot-book-chance in the config, of a custom enchanted book.
 */
public class LootGenerate implements Listener {
    private final SuperEnchants superEnchants;
    private final Random random = new Random();

    public LootGenerate(SuperEnchants superEnchants) {
        this.superEnchants = superEnchants;
    }

    @EventHandler
    public void onLootGenerate(LootGenerateEvent e) {
        // nextDouble lies in [0, 1), so a chance of 0.1 adds a book about one time in ten, 0 never
        // adds one and 1 always does; a missing key reads as 0.
        if (random.nextDouble() < superEnchants.getConfig().getDouble("loot-book-chance")) {
            e.getLoot().add(createRandomBook(random));
        }
    }

    /**
     * An enchanted book storing one random custom enchantment at a random level from 1 to its maximum.
     */
    public static ItemStack createRandomBook(Random random) {
        CustomEnchantment enchant = SuperEnchantsBootstrap.customEnchants.get(random.nextInt(SuperEnchantsBootstrap.customEnchants.size()));
        ItemStack book = new ItemStack(Material.ENCHANTED_BOOK);
        EnchantmentStorageMeta meta = (EnchantmentStorageMeta) book.getItemMeta();
        // nextInt(maxLevel) gives 0 to maxLevel - 1, so with maxLevel 3 the level is 1, 2 or 3;
        // the true flag lifts the level restriction.
        meta.addStoredEnchant(Enchantment.getByKey(enchant.key()), 1 + random.nextInt(enchant.maxLevel()), true);
        book.setItemMeta(meta);
        return book;
    }
}
