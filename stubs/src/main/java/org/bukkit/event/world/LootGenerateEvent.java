// Stand-in (stubs/) for the Paper API: only the members SuperEnchants and its tests call.
package org.bukkit.event.world;

import java.util.List;
import org.bukkit.World;
import org.bukkit.event.CancellableEvent;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public class LootGenerateEvent extends CancellableEvent {
    private final List<ItemStack> loot;

    /**
     * world and holder are dropped; Paper returns them from getters.
     */
    public LootGenerateEvent(World world, InventoryHolder inventoryHolder, List<ItemStack> items) {
        this.loot = items;
    }

    public List<ItemStack> getLoot() {
        return loot;
    }
}
