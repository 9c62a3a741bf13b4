// Stand-in (stubs/) for the Paper API: only the members SuperEnchants and its tests call.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

public class MerchantRecipe {
    private final ItemStack result;
    private final int maxUses;
    private final List<ItemStack> ingredients = new ArrayList<>();

    public MerchantRecipe(ItemStack result, int maxUses) {
        this.result = result;
        this.maxUses = maxUses;
    }

    public ItemStack getResult() {
        return result;
    }

    public int getMaxUses() {
        return maxUses;
    }

    /**
     * There is no limit here; Bukkit throws once two ingredients are set.
     */
    public void addIngredient(ItemStack item) {
        ingredients.add(item.clone());
    }

    public List<ItemStack> getIngredients() {
        return new ArrayList<>(ingredients);
    }
}
