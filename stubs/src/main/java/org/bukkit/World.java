// Stand-in (stubs/) for the Paper API: only the members SuperEnchants and its tests call.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.block.Block;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LightningStrike;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

/** A world in memory: blocks by position (air where none was set), entities, and the effects asked of it. */
public class World {
    /** An explosion that was asked for, kept so a test can read it. */
    public record Explosion(Location location, float power, boolean setFire, boolean breakBlocks) {
    }

    private final String name;
    private final Map<String, Material> types = new HashMap<>();
    private final Map<String, Integer> ages = new HashMap<>();
    private final Map<String, OfflinePlayer> skullOwners = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final List<Location> lightningStrikes = new ArrayList<>();
    private final List<Explosion> explosions = new ArrayList<>();
    private long time = 1000;

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    public Block getBlockAt(Location location) {
        return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
    }

    public Material typeAt(int x, int y, int z) {
        return types.getOrDefault(x + "," + y + "," + z, Material.AIR);
    }

    public int ageAt(int x, int y, int z) {
        return ages.getOrDefault(x + "," + y + "," + z, 0);
    }

    public void setBlock(int x, int y, int z, Material type, int age) {
        types.put(x + "," + y + "," + z, type);
        ages.put(x + "," + y + "," + z, age);
    }

    public OfflinePlayer skullOwnerAt(int x, int y, int z) {
        return skullOwners.get(x + "," + y + "," + z);
    }

    public void setSkullOwner(int x, int y, int z, OfflinePlayer owner) {
        skullOwners.put(x + "," + y + "," + z, owner);
    }

    /**
     * Records the location and spawns an entity here, but hurts nothing and lights no fire, unlike
     * Paper.
     */
    public LightningStrike strikeLightning(Location location) {
        lightningStrikes.add(location.clone());
        return spawn(location, LightningStrike.class);
    }

    /**
     * Only records the request and returns true. No block is broken or set alight and nothing is
     * damaged, unlike Paper, where the explosion happens.
     */
    public boolean createExplosion(Location location, float power, boolean setFire, boolean breakBlocks) {
        explosions.add(new Explosion(location.clone(), power, setFire, breakBlocks));
        return true;
    }

    public Item dropItem(Location location, ItemStack item) {
        Item dropped = spawn(location, Item.class);
        dropped.setItemStack(item);
        return dropped;
    }

    public Item dropItemNaturally(Location location, ItemStack item) {
        return dropItem(location, item);
    }

    public <T extends Entity> T spawn(Location location, Class<T> clazz) {
        try {
            return add(clazz.getDeclaredConstructor().newInstance(), location);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot spawn " + clazz, e);
        }
    }

    public Entity spawnEntity(Location location, EntityType type) {
        return type.getEntityClass() == LivingEntity.class ? add(new LivingEntity(type), location)
                : spawn(location, type.getEntityClass());
    }

    public Arrow spawnArrow(Location location, Vector direction, float speed, float spread) {
        Arrow arrow = spawn(location, Arrow.class);
        arrow.setVelocity(direction.clone().normalize().multiply(speed));
        return arrow;
    }

    /** Puts an entity into this world at a location (what spawning and joining do). */
    public <T extends Entity> T add(T entity, Location location) {
        entity.teleport(new Location(this, location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch()));
        entities.add(entity);
        return entity;
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    public List<Entity> getEntities() {
        return new ArrayList<>(entities);
    }

    public List<Player> getPlayers() {
        List<Player> players = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity instanceof Player player) {
                players.add(player);
            }
        }
        return players;
    }

    /**
     * Compares entity positions against the box half-sizes, not entity bounding boxes as Paper
     * does.
     */
    public List<Entity> getNearbyEntities(Location location, double x, double y, double z) {
        List<Entity> nearby = new ArrayList<>();
        for (Entity entity : entities) {
            Location at = entity.getLocation();
            if (Math.abs(at.getX() - location.getX()) <= x && Math.abs(at.getY() - location.getY()) <= y
                    && Math.abs(at.getZ() - location.getZ()) <= z) {
                nearby.add(entity);
            }
        }
        return nearby;
    }

    public List<Location> getLightningStrikes() {
        return lightningStrikes;
    }

    public List<Explosion> getExplosions() {
        return explosions;
    }

    public boolean isDayTime() {
        return time < 12300 || time > 23850;
    }

    /**
     * Always 320 here, whatever the world; in Paper it depends on the world's dimension.
     */
    public int getMaxHeight() {
        return 320;
    }

    /**
     * Plays nothing; particles below are likewise dropped in this stub.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
    }

    public void spawnParticle(Particle particle, Location location, int count) {
    }
}
