// Stand-in (stubs/) for the Paper API: only the members SuperEnchants and its tests call.
package org.bukkit.inventory;

import com.destroystokyo.paper.event.player.PlayerArmorChangeEvent;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;

/** Slots 0-35 storage (0-8 the hotbar), 36 boots, 37 leggings, 38 chestplate, 39 helmet, 40 off hand. */
public class PlayerInventory extends Inventory {
    private final HumanEntity owner;
    /** The players of the stand-in always hold hotbar slot 0. */
    private static final int HELD_ITEM_SLOT = 0;

    public PlayerInventory(HumanEntity owner) {
        super(null, 41, "Inventory");
        this.owner = owner;
    }

    @Override
    public HumanEntity getHolder() {
        return owner;
    }

    /** As Paper's, firstEmpty and addItem fill the storage slots 0-35 only. */
    @Override
    int storageSize() {
        return 36;
    }

    /** Putting on or taking off armour fires Paper's PlayerArmorChangeEvent, as the server does. */
    @Override
    public void setItem(int index, ItemStack item) {
        ItemStack old = getItem(index);
        super.setItem(index, item);
        // Fired at once, inside setItem; Paper fires it from the player's next tick, when the
        // equipment change is noticed.
        if (index >= 36 && index <= 39 && owner instanceof Player player && Bukkit.getServer() != null
                && !java.util.Objects.equals(old, getItem(index))) {
            Bukkit.getPluginManager().callEvent(new PlayerArmorChangeEvent(player,
                    PlayerArmorChangeEvent.SlotType.values()[39 - index], orAir(old), orAir(getItem(index))));
        }
    }

    private static ItemStack orAir(ItemStack item) {
        return item == null ? new ItemStack(Material.AIR) : item;
    }

    public ItemStack getItemInMainHand() {
        return orAir(getItem(HELD_ITEM_SLOT));
    }

    public void setItemInMainHand(ItemStack item) {
        setItem(HELD_ITEM_SLOT, item);
    }

    public ItemStack getBoots() {
        return getItem(36);
    }

    public ItemStack getLeggings() {
        return getItem(37);
    }

    public ItemStack getChestplate() {
        return getItem(38);
    }

    public ItemStack getHelmet() {
        return getItem(39);
    }

    public void setBoots(ItemStack item) {
        setItem(36, item);
    }

    public void setLeggings(ItemStack item) {
        setItem(37, item);
    }

    public void setChestplate(ItemStack item) {
        setItem(38, item);
    }

    public void setHelmet(ItemStack item) {
        setItem(39, item);
    }

    public ItemStack[] getArmorContents() {
        return new ItemStack[] {getBoots(), getLeggings(), getChestplate(), getHelmet()};
    }
}
