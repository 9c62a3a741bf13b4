// Stand-in (stubs/) for the Paper API: only the members SuperEnchants and its tests call.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class HumanEntity extends LivingEntity implements InventoryHolder {
    private final PlayerInventory inventory = new PlayerInventory(this);
    private InventoryView openView;
    private ItemStack itemOnCursor;

    public HumanEntity(EntityType type) {
        super(type);
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    /** Opens an inventory, closing the one open before (which fires InventoryCloseEvent). */
    public InventoryView openInventory(Inventory top) {
        closeInventory();
        // No InventoryOpenEvent fires here, unlike Paper, where it can cancel.
        openView = new InventoryView(top, inventory, this);
        return openView;
    }

    public void closeInventory() {
        if (openView != null) {
            InventoryView closing = openView;
            Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(closing));
            if (openView == closing) {
                openView = null;
            }
        }
    }

    /** The view of the inventory open now; with none open, the player's own inventory on both sides. */
    public InventoryView getOpenInventory() {
        return openView != null ? openView : new InventoryView(inventory, inventory, this);
    }

    public ItemStack getItemOnCursor() {
        return itemOnCursor == null ? new ItemStack(Material.AIR) : itemOnCursor;
    }

    public void setItemOnCursor(ItemStack item) {
        this.itemOnCursor = item;
    }
}
