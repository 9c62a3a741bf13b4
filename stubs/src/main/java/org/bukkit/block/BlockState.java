// Stand-in (stubs/) for the Paper API: only the members SuperEnchants and its tests call.
package org.bukkit.block;

/** A snapshot of a block; update() writes it back. */
public class BlockState {
    protected final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    /**
     * Writes nothing, unlike Paper.
     */
    public boolean update() {
        return true;
    }
}
