// Stand-in (stubs/) for the Paper API: only the members SuperEnchants and its tests call.
package org.bukkit.inventory;

import org.bukkit.Material;

/** What a mob holds; the stand-in keeps the main hand only. */
public class EntityEquipment {
    private ItemStack mainHand;

    public ItemStack getItemInMainHand() {
        return mainHand == null ? new ItemStack(Material.AIR) : mainHand;
    }

    public void setItemInMainHand(ItemStack item) {
        mainHand = item;
    }
}
