// Stand-in (stubs/) for the Paper API: only the members SuperEnchants and its tests call.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;

/** Slots in memory; the stacks handed out are the ones held, so changing one changes the inventory. */
public class Inventory {
    private final InventoryHolder holder;
    final String title;
    private final ItemStack[] contents;

    public Inventory(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.title = title;
        this.contents = new ItemStack[size];
    }

    public InventoryHolder getHolder() {
        return holder;
    }

    public int getSize() {
        return contents.length;
    }

    public ItemStack getItem(int index) {
        return contents[index];
    }

    public void setItem(int index, ItemStack item) {
        contents[index] = item == null || item.getType().isAir() ? null : item;
    }

    public ItemStack[] getContents() {
        return Arrays.copyOf(contents, contents.length);
    }

    /** The slots firstEmpty and addItem fill: all of them, but for a player's inventory. */
    int storageSize() {
        return contents.length;
    }

    public int firstEmpty() {
        for (int i = 0; i < storageSize(); i++) {
            if (contents[i] == null) return i;
        }
        return -1;
    }

    /** Fills similar stacks up to 64, then empty slots; returns what did not fit by argument index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            ItemStack item = items[i].clone();
            for (int slot = 0; slot < storageSize() && item.getAmount() > 0; slot++) {
                // Always 64 here, whatever the item's max stack size.
                if (contents[slot] != null && contents[slot].isSimilar(item) && contents[slot].getAmount() < 64) {
                    int moved = Math.min(item.getAmount(), 64 - contents[slot].getAmount());
                    contents[slot].setAmount(contents[slot].getAmount() + moved);
                    item.setAmount(item.getAmount() - moved);
                }
            }
            int empty = firstEmpty();
            // The rest fills one slot whole: 100 added to empty slots stays one stack of 100.
            if (item.getAmount() > 0 && empty >= 0) {
                setItem(empty, item);
            } else if (item.getAmount() > 0) {
                leftover.put(i, item);
            }
        }
        return leftover;
    }

    public void remove(ItemStack item) {
        for (int i = 0; i < contents.length; i++) {
            if (item.equals(contents[i])) contents[i] = null;
        }
    }
}
