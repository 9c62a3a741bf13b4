/*
 * Vetoes anvil results: on each PrepareAnvilEvent it walks the registered custom enchantments in
 * SuperEnchantsBootstrap.customEnchants and, when the result carries one that
 * SuperEnchants.isEnchantApplicableToItem rejects for the result's material, sets the result to
 * null so nothing can be taken out.
 */
package com.renranix.superenchants.listener;

import com.renranix.superenchants.CustomEnchantment;
import com.renranix.superenchants.SuperEnchants;
import com.renranix.superenchants.SuperEnchantsBootstrap;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.PrepareAnvilEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Clears an anvil result that carries a custom enchantment its item cannot take.
 */
public class AnvilGuard implements Listener {
    @EventHandler
    public void onPrepareAnvil(PrepareAnvilEvent e) {
        ItemStack result = e.getResult();
        // An empty result slot or an item without meta leaves the anvil untouched.
        ItemMeta meta = result == null ? null : result.getItemMeta();
        if (meta == null) return;

        for (CustomEnchantment enchant : SuperEnchantsBootstrap.customEnchants) {
            if (meta.hasEnchant(Enchantment.getByKey(enchant.key())) && !SuperEnchants.isEnchantApplicableToItem(enchant, result.getType())) {
                e.setResult(null);
                return;
            }
        }
    }
}
