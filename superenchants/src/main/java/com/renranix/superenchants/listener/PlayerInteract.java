package com.renranix.superenchants.listener;

import com.renranix.superenchants.SuperEnchants;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.NamespacedKey;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.util.Vector;

/**
 * Click abilities driven by the held item's enchantments and the boots' enchantments. Each ability keeps its own
 * per-player last-use time in milliseconds.
 */
public class PlayerInteract implements Listener {
    private final Map<UUID, Long> lightningCooldowns = new HashMap<>();
    private final Map<UUID, Long> teleportCooldowns = new HashMap<>();
    private final Map<UUID, Long> shockwaveCooldowns = new HashMap<>();
    private final Map<UUID, Long> dashCooldowns = new HashMap<>();
    private final Enchantment lightningEnchant = Enchantment.getByKey(new NamespacedKey("superenchants", "lightning"));
    private final Enchantment teleportEnchant = Enchantment.getByKey(new NamespacedKey("superenchants", "teleport"));
    private final Enchantment shockwaveEnchant = Enchantment.getByKey(new NamespacedKey("superenchants", "shockwave"));
    private final Enchantment dashEnchant = Enchantment.getByKey(new NamespacedKey("superenchants", "dash"));

    int lightningCooldownDuration;
    int teleportCooldownDuration;
    int dashCooldownDuration;
    int shockwaveCooldownDuration;
    double dashAmount;
    double shockwaveRange;

    /**
     * Config values are read once here, so later config changes only apply to a newly created
     * listener.
     */
    public PlayerInteract(SuperEnchants main) {
        lightningCooldownDuration = main.getConfig().getInt("lightning-cooldown");
        teleportCooldownDuration = main.getConfig().getInt("teleport-cooldown");
        dashCooldownDuration = main.getConfig().getInt("dash-cooldown");
        shockwaveCooldownDuration = main.getConfig().getInt("shockwave-cooldown");
        dashAmount = main.getConfig().getDouble("dash-amount");
        shockwaveRange = main.getConfig().getDouble("shockwave-range");
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent e) {
        // A click on a block fires once for each hand; the off-hand one would use every ability twice.
        if (e.getHand() == EquipmentSlot.OFF_HAND) return;
        Player player = e.getPlayer();

        ItemMeta meta = player.getInventory().getItemInMainHand().getItemMeta();
        ItemStack boots = player.getInventory().getBoots();

        ItemMeta bootsMeta = null;
        if(boots != null) {
            bootsMeta = boots.getItemMeta();
        }

        // Each enchantment is checked separately, so one item can trigger several abilities on the
        // same interaction.
        if (meta != null) {
            if (meta.hasEnchant(lightningEnchant)) {
                handleLightning(player);
            }

            if (meta.hasEnchant(teleportEnchant)) {
                handleTeleport(player);
            }

            if (meta.hasEnchant(shockwaveEnchant)) {
                handleShockwave(player);
            }
        }

        if(bootsMeta != null) {
            if (bootsMeta.hasEnchant(dashEnchant)) {
                handleDash(player);
            }
        }

    }

    // Called when the player's item has the Lightning enchantment; strikes lightning
    private void handleLightning(Player player) {
        UUID playerId = player.getUniqueId();
        long currentTime = System.currentTimeMillis();

        if(lightningCooldowns.containsKey(playerId)) {
            long lastUseTime = lightningCooldowns.get(playerId);
            // If the player is on cooldown, send a message and return
            if(currentTime - lastUseTime < lightningCooldownDuration * 1000L) {
                // Integer division truncates the elapsed seconds: with a 10 s cooldown and 2.5 s
                // elapsed, the message shows 8.
                player.sendMessage(ChatColor.RED + "You must wait " + (lightningCooldownDuration - ((currentTime - lastUseTime) / 1000)) + " seconds before using this again!");
                return;
            }
        }

        // The time is stamped before the target lookup, so a miss still starts the cooldown.
        lightningCooldowns.put(playerId, currentTime);

        // Otherwise, strike lightning at the player's target location
        Block targetBlock = player.getTargetBlockExact(100);
        // getTargetBlockExact returns null when no block lies within 100 blocks; then nothing is
        // struck.
        if (targetBlock != null) {
            Location targetLocation = targetBlock.getLocation();
            player.getWorld().strikeLightning(targetLocation);
        }
    }

    // Called when the player's item has the Teleport enchantment; teleports them to the location they're looking at
    private void handleTeleport(Player player) {
        UUID playerId = player.getUniqueId();
        long currentTime = System.currentTimeMillis();

        if(teleportCooldowns.containsKey(playerId)) {
            long lastUseTime = teleportCooldowns.get(playerId);
            // If the player is on cooldown, send a message and return
            if(currentTime - lastUseTime < teleportCooldownDuration * 1000L) {
                player.sendMessage(ChatColor.RED + "You must wait " + (teleportCooldownDuration - ((currentTime - lastUseTime) / 1000)) + " seconds before using this again!");
                return;
            }
        }

        teleportCooldowns.put(playerId, currentTime);

        // Otherwise, teleport the player to the location they're looking at
        Block targetBlock = player.getTargetBlockExact(30);
        if(targetBlock != null) {
            // Lands on top of the block looked at, in the middle of it, still looking the same way.
            Location targetLocation = targetBlock.getLocation().add(0.5, 1, 0.5);
            targetLocation.setYaw(player.getLocation().getYaw());
            targetLocation.setPitch(player.getLocation().getPitch());
            player.teleport(targetLocation);
            player.sendMessage(ChatColor.GREEN + "Whoosh!");
        }
    }

    // Called when the player's item has the Shockwave enchantment; launches players in the vicinity
    private void handleShockwave(Player player) {
        UUID playerId = player.getUniqueId();
        long currentTime = System.currentTimeMillis();

        if(shockwaveCooldowns.containsKey(playerId)) {
            long lastUseTime = shockwaveCooldowns.get(playerId);
            // If the player is on cooldown, send a message and return
            if(currentTime - lastUseTime < shockwaveCooldownDuration * 1000L) {
                player.sendMessage(ChatColor.RED + "You must wait " + (shockwaveCooldownDuration - ((currentTime - lastUseTime) / 1000)) + " seconds before using this again!");
                return;
            }
        }

        shockwaveCooldowns.put(playerId, currentTime);

        // Otherwise, launch players in the vicinity
        for(Player target : player.getWorld().getPlayers()) {
            // The user is at distance 0 from themselves, so they are included here.
            if(target.getLocation().distance(player.getLocation()) <= shockwaveRange) {
                // Pushes targets away from the user at speed 2, whatever their distance.
                Vector velocity = target.getLocation().toVector().subtract(player.getLocation().toVector()).normalize().multiply(2);

                // For the user, or anyone at the same spot, the difference is zero and normalizing
                // gives NaN; this check skips them.
                if (Double.isFinite(velocity.getX()) && Double.isFinite(velocity.getY()) && Double.isFinite(velocity.getZ())) {
                    target.setVelocity(velocity);
                }
            }
        }
    }

    // Called when the player's boots have the Dash enchantment; dashes them forward
    private void handleDash(Player player) {
        UUID playerId = player.getUniqueId();
        long currentTime = System.currentTimeMillis();

        if(dashCooldowns.containsKey(playerId)) {
            long lastUseTime = dashCooldowns.get(playerId);
            // If the player is on cooldown, send a message and return
            if(currentTime - lastUseTime < dashCooldownDuration * 1000L) {
                player.sendMessage(ChatColor.RED + "You must wait " + (dashCooldownDuration - ((currentTime - lastUseTime) / 1000)) + " seconds before using this again!");
                return;
            }
        }

        dashCooldowns.put(playerId, currentTime);

        // getDirection is a unit vector, so dash-amount is the resulting speed.
        player.setVelocity(player.getLocation().getDirection().multiply(dashAmount));
    }
}
