// Stand-in (stubs/) for the Paper API: only the members SuperEnchants and its tests call.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Particle;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.event.block.BlockBreakEvent;

public class Player extends HumanEntity implements OfflinePlayer {
    /** Chat components sent through spigot(). */
    public static class Spigot {
        private final Player player;

        Spigot(Player player) {
            this.player = player;
        }

        public void sendMessage(BaseComponent... components) {
            player.sendMessage(BaseComponent.toLegacyText(components));
        }
    }

    private final String name;
    private final boolean playedBefore;
    private final List<String> receivedMessages = new ArrayList<>();
    private final Set<String> permissions = new HashSet<>();
    private boolean op;
    private int foodLevel = 20;
    private int level;
    private int totalExperience;
    private boolean sneaking;
    private boolean allowFlight;
    private boolean flying;

    public Player(String name, boolean playedBefore) {
        super(EntityType.PLAYER);
        this.name = name;
        this.playedBefore = playedBefore;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean hasPlayedBefore() {
        return playedBefore;
    }

    public Server getServer() {
        return Bukkit.getServer();
    }

    @Override
    public void sendMessage(String message) {
        // Records the text instead of sending it to a client.
        receivedMessages.add(message);
    }

    /** Every message this player was sent, oldest first. */
    public List<String> getReceivedMessages() {
        return receivedMessages;
    }

    public Spigot spigot() {
        return new Spigot(this);
    }

    @Override
    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    /** Grants a permission node outside op. */
    public void addPermission(String name) {
        permissions.add(name);
    }

    @Override
    public boolean hasPermission(String name) {
        // An op passes every node here; in Bukkit an op still fails nodes set to false or whose
        // default is false.
        return op || permissions.contains(name);
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /** The stand-in counts the points given; they raise no level. */
    public void giveExp(int amount) {
        totalExperience += amount;
    }

    public int getTotalExperience() {
        return totalExperience;
    }

    public boolean isSneaking() {
        return sneaking;
    }

    public boolean isOnline() {
        return Bukkit.getOnlinePlayers().contains(this);
    }

    public boolean getAllowFlight() {
        return allowFlight;
    }

    public void setAllowFlight(boolean allowFlight) {
        this.allowFlight = allowFlight;
    }

    public boolean isFlying() {
        return flying;
    }

    public void setFlying(boolean flying) {
        this.flying = flying;
    }

    /**
     * Empty in this stub: no sound plays and nothing is recorded.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
    }

    /**
     * Empty in this stub: no particles appear and nothing is recorded.
     */
    public void spawnParticle(Particle particle, Location location, int count) {
    }

    /** Breaks the block as this player: a BlockBreakEvent, then unless cancelled its drops (if kept) and air. */
    public boolean breakBlock(Block block) {
        BlockBreakEvent event = new BlockBreakEvent(block, this);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) return false;
        if (event.isDropItems()) block.breakNaturally();
        block.setType(Material.AIR);
        return true;
    }
}
