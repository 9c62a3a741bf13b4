// Stand-in (stubs/) for the Paper API: only the members SuperEnchants and its tests call.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

/** An item lying in the world. */
public class Item extends Entity {
    private ItemStack itemStack;

    public Item() {
        super(EntityType.ITEM);
    }

    public ItemStack getItemStack() {
        return itemStack;
    }

    public void setItemStack(ItemStack itemStack) {
        this.itemStack = itemStack;
    }
}
