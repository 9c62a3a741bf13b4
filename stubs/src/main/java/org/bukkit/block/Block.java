// Stand-in (stubs/) for the Paper API: only the members SuperEnchants and its tests call.
package org.bukkit.block;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.Ageable;
import org.bukkit.block.data.BlockData;
import org.bukkit.inventory.ItemStack;

/** A handle on one position of a World; its type and age live in the world. */
public class Block {
    private final World world;
    private final int x;
    private final int y;
    private final int z;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    private String key() {
        return x + "," + y + "," + z;
    }

    public World getWorld() {
        return world;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public Material getType() {
        return world.typeAt(x, y, z);
    }

    public void setType(Material type) {
        world.setBlock(x, y, z, type, 0);
    }

    public Block getRelative(int modX, int modY, int modZ) {
        return new Block(world, x + modX, y + modY, z + modZ);
    }

    public Block getRelative(BlockFace face) {
        return getRelative(face.getModX(), face.getModY(), face.getModZ());
    }

    public BlockData getBlockData() {
        Material type = getType();
        return Ageable.maximumAgeOf(type) > 0 ? new Ageable(type, world.ageAt(x, y, z)) : new BlockData(type);
    }

    public void setBlockData(BlockData data) {
        world.setBlock(x, y, z, data.getMaterial(), data instanceof Ageable ageable ? ageable.getAge() : 0);
    }

    /**
     * Only player heads give a Skull here; every other type gets a plain BlockState, unlike Paper.
     */
    public BlockState getState() {
        return getType() == Material.PLAYER_HEAD ? new Skull(this) : new BlockState(this);
    }

    public boolean isEmpty() {
        return getType().isAir();
    }

    public boolean isLiquid() {
        return getType() == Material.WATER || getType() == Material.LAVA;
    }

    /**
     * A short fixed list in this stub; Paper judges passability from the block's collision shape.
     */
    public boolean isPassable() {
        return isEmpty() || isLiquid() || Ageable.maximumAgeOf(getType()) > 0 || getType() == Material.TORCH;
    }

    /** Crops drop their produce (and seeds) when ripe, their seed when not; other blocks drop themselves. */
    public Collection<ItemStack> getDrops() {
        // Counts are fixed here, for example ripe carrots always 3, whereas Paper rolls loot
        // tables, so real counts vary.
        Material type = getType();
        List<ItemStack> drops = new ArrayList<>();
        boolean ripe = getBlockData() instanceof Ageable ageable && ageable.getAge() == ageable.getMaximumAge();
        switch (type) {
            case WHEAT -> {
                if (ripe) drops.add(new ItemStack(Material.WHEAT));
                drops.add(new ItemStack(Material.WHEAT_SEEDS, ripe ? 2 : 1));
            }
            case CARROTS -> drops.add(new ItemStack(Material.CARROT, ripe ? 3 : 1));
            case POTATOES -> drops.add(new ItemStack(Material.POTATO, ripe ? 3 : 1));
            case BEETROOTS -> {
                if (ripe) drops.add(new ItemStack(Material.BEETROOT));
                drops.add(new ItemStack(Material.BEETROOT_SEEDS, ripe ? 2 : 1));
            }
            case AIR, CAVE_AIR, WATER, LAVA, BEDROCK, BARRIER, END_PORTAL, NETHER_PORTAL, END_PORTAL_FRAME -> {
            }
            default -> drops.add(new ItemStack(type));
        }
        return drops;
    }

    /**
     * Ignores the tool, so enchantments and wrong tools change nothing here, unlike Paper.
     */
    public Collection<ItemStack> getDrops(ItemStack tool) {
        return getDrops();
    }

    public boolean breakNaturally() {
        if (isEmpty()) return false;
        for (ItemStack drop : getDrops()) {
            world.dropItemNaturally(getLocation(), drop);
        }
        setType(Material.AIR);
        return true;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Block b && b.world == world && b.x == x && b.y == y && b.z == z;
    }

    @Override
    public int hashCode() {
        return Objects.hash(world.getName(), x, y, z);
    }

    @Override
    public String toString() {
        return "Block{" + key() + " " + getType() + "}";
    }
}
