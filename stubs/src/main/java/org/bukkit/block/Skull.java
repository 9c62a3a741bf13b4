// Stand-in (stubs/) for the Paper API: only the members SuperEnchants and its tests call.
package org.bukkit.block;

import org.bukkit.OfflinePlayer;

public class Skull extends BlockState {
    private OfflinePlayer owner;

    public Skull(Block block) {
        super(block);
        this.owner = block.getWorld().skullOwnerAt(block.getX(), block.getY(), block.getZ());
    }

    public void setOwningPlayer(OfflinePlayer player) {
        this.owner = player;
    }

    @Override
    public boolean update() {
        block.getWorld().setSkullOwner(block.getX(), block.getY(), block.getZ(), owner);
        return true;
    }
}
