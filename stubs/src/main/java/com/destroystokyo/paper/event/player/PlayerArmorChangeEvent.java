// Stand-in (stubs/) for the Paper API: only the members SuperEnchants and its tests call.
package com.destroystokyo.paper.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.inventory.ItemStack;

public class PlayerArmorChangeEvent extends PlayerEvent {
    public enum SlotType {
        HEAD, CHEST, LEGS, FEET
    }

    private final ItemStack oldItem;
    private final ItemStack newItem;

    /**
     * The slot type is dropped here; Paper's event keeps it for getSlotType.
     */
    public PlayerArmorChangeEvent(Player player, SlotType slotType, ItemStack oldItem, ItemStack newItem) {
        super(player);
        this.oldItem = oldItem;
        this.newItem = newItem;
    }

    public ItemStack getOldItem() {
        return oldItem;
    }

    public ItemStack getNewItem() {
        return newItem;
    }
}
