// Stand-in (stubs/) for the Paper API: only the members SuperEnchants and its tests call.
package org.bukkit.event.entity;

import org.bukkit.entity.AbstractVillager;
import org.bukkit.event.CancellableEvent;
import org.bukkit.inventory.MerchantRecipe;

public class VillagerAcquireTradeEvent extends CancellableEvent {
    private final AbstractVillager villager;
    private MerchantRecipe recipe;

    public VillagerAcquireTradeEvent(AbstractVillager what, MerchantRecipe recipe) {
        this.villager = what;
        this.recipe = recipe;
    }

    public AbstractVillager getEntity() {
        return villager;
    }

    public MerchantRecipe getRecipe() {
        return recipe;
    }

    public void setRecipe(MerchantRecipe recipe) {
        this.recipe = recipe;
    }
}
