/*
 * Adjusts the drops of an entity's death from enchantments on the killer's main-hand item. An
 * Enderman's ender pearl stacks can grow, a player killed by a player can leave their head as a
 * block, and any kill by a player can multiply the dropped exp. Each branch reads the level from
 * the item's meta, then looks up the CustomEnchantment of the same name for its permission. A
 * missing permission sends the no_perms message and returns from the whole handler, so the
 * branches after it are skipped for that event.
 */
package com.renranix.superenchants.listener;

import com.renranix.superenchants.CustomEnchantment;
import com.renranix.superenchants.util.ConfigMessageHandler;
import com.renranix.superenchants.util.EnchantManager;

import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Skull;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Enderman;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class EntityDeath implements Listener {
    private final Enchantment enderauraEnchant = Enchantment.getByKey(new NamespacedKey("superenchants", "enderaura"));
    private final Enchantment decapitationEnchant = Enchantment.getByKey(new NamespacedKey("superenchants", "decapitation"));
    private final Enchantment xpboostEnchant = Enchantment.getByKey(new NamespacedKey("superenchants", "xpboost"));

    @EventHandler
    public void onEntityDeath(EntityDeathEvent e) {
        // getKiller gives null when no player made the kill, and instanceof is false for null, so
        // kills by mobs or the environment never reach these branches.
        if (e.getEntity() instanceof Enderman && e.getEntity().getKiller() instanceof Player) {
            Player player = e.getEntity().getKiller();
            ItemStack itemInHand = player.getInventory().getItemInMainHand();

            if(itemInHand != null) {
                ItemMeta meta = itemInHand.getItemMeta();
                if(meta != null && meta.hasEnchant(enderauraEnchant)) {
                    int enchantLevel = meta.getEnchantLevel(enderauraEnchant);

                    CustomEnchantment enderauraEnchant = EnchantManager.getEnchantByName("ENDERAURA");
                    if (!player.hasPermission(enderauraEnchant.permission())) {
                        player.sendMessage(ChatColor.RED + ConfigMessageHandler.getMessage("no_perms"));
                        return;
                    }

                    Random random = new Random();
                    int extraPearls;
                    // Level 1 gives a 50% chance of one extra pearl. Level 2 splits one roll:
                    // below 0.25 gives two, 0.25 up to 0.65 gives one, and the rest gives none
                    // (25%, 40% and 35%). Every other level adds nothing.
                    if (enchantLevel == 1) {
                        extraPearls = (random.nextDouble() < 0.5) ? 1 : 0;
                    } else if (enchantLevel == 2) {
                        double chance = random.nextDouble();
                        extraPearls = (chance < 0.25) ? 2 : (chance < 0.65) ? 1 : 0;
                    } else {
                        extraPearls = 0;
                    }

                    if (extraPearls > 0) {
                        // The extra amount is added to each ender pearl stack already in the
                        // drops, so an Enderman that dropped no pearl gains none.
                        e.getDrops().stream()
                                .filter(drop -> drop.getType() == Material.ENDER_PEARL)
                                .forEach(drop -> drop.setAmount(drop.getAmount() + extraPearls));
                    }
                }
            }
        }

        if(e.getEntity() instanceof Player && e.getEntity().getKiller() instanceof Player) {
            Player player = e.getEntity().getKiller();
            Player dead = (Player) e.getEntity();

            ItemStack itemInHand = player.getInventory().getItemInMainHand();

            if(itemInHand != null) {
                ItemMeta meta = itemInHand.getItemMeta();
                if(meta != null && meta.hasEnchant(decapitationEnchant)) {
                    int enchantLevel = meta.getEnchantLevel(decapitationEnchant);

                    CustomEnchantment decapitationEnchant = EnchantManager.getEnchantByName("DECAPITATION");
                    if (!player.hasPermission(decapitationEnchant.permission())) {
                        player.sendMessage(ChatColor.RED + ConfigMessageHandler.getMessage("no_perms"));
                        return;
                    }

                    Random random = new Random();
                    double chance = 0;
                    // Levels without a case keep chance 0, while level 255 always succeeds because
                    // nextDouble is below 1. For example, level 2 places a head on a roll of 0.1
                    // or less, about one kill in ten.
                    switch (enchantLevel) {
                        case 1 -> chance = 0.05;
                        case 2 -> chance = 0.1;
                        case 3 -> chance = 0.15;
                        case 255 -> chance = 1;
                    }

                    if (random.nextDouble() <= chance) {
                        Location deathLoc = dead.getLocation();
                        Block block = deathLoc.getBlock(); // Get the block at the player's death location

                        // A solid block at the death spot makes the loop search upward for the
                        // first empty block. An empty, liquid or passable block is replaced by the
                        // head directly, and only the upward search sends the killer a message.
                        if (!block.isEmpty() && !block.isLiquid() && !block.isPassable()) {
                            Location placeLocation = deathLoc.clone();
                            // The first pass checks the solid block at the death spot itself and
                            // fails, so the head goes at least one block higher. If no empty block
                            // exists below the world's max height, no head is placed.
                            for (int y = deathLoc.getBlockY(); y < deathLoc.getWorld().getMaxHeight(); y++) {
                                placeLocation.setY(y);
                                Block aboveBlock = placeLocation.getBlock();

                                if (aboveBlock.isEmpty()) {
                                    aboveBlock.setType(Material.PLAYER_HEAD);
                                    BlockState state = aboveBlock.getState();
                                    // The BlockState is a snapshot, so the owner set on it reaches
                                    // the world only through update().
                                    if (state instanceof Skull) {
                                        Skull skull = (Skull) state;
                                        skull.setOwningPlayer(dead); // Apply the player's skin to the skull
                                        skull.update();
                                    }


                                    player.sendMessage(ChatColor.GREEN + dead.getName() + " dropped their head at " +
                                            ChatColor.BLUE + placeLocation.getX() + ChatColor.GREEN + ", " +
                                            ChatColor.BLUE + placeLocation.getY() + ChatColor.GREEN + ", " +
                                            ChatColor.BLUE + placeLocation.getZ());
                                    break;
                                }
                            }
                        } else {
                            block.setType(Material.PLAYER_HEAD);
                            BlockState state = block.getState();
                            if(state instanceof Skull) {
                                Skull skull = (Skull) state;
                                skull.setOwningPlayer(dead);
                                skull.update();
                            }
                        }
                    }
                }
            }
        }

        // Any kill by a player: the dropped exp is multiplied by one plus the level.
        if (e.getEntity().getKiller() instanceof Player) {
            Player player = e.getEntity().getKiller();
            ItemMeta meta = player.getInventory().getItemInMainHand().getItemMeta();
            if (meta != null && meta.hasEnchant(xpboostEnchant)) {
                int enchantLevel = meta.getEnchantLevel(xpboostEnchant);

                CustomEnchantment xpboostEnchant = EnchantManager.getEnchantByName("XPBOOST");
                if (!player.hasPermission(xpboostEnchant.permission())) {
                    player.sendMessage(ChatColor.RED + ConfigMessageHandler.getMessage("no_perms"));
                    return;
                }

                // The dropped exp is multiplied by one plus the level, so level 2 turns 10 exp
                // into 30.
                e.setDroppedExp(e.getDroppedExp() * (1 + enchantLevel));
            }
        }
    }
}
