/*
 * Applies custom enchantment effects whenever a player damages an entity. Each hit reads tuning
 * values from the plugin config, then checks enchantments in a fixed order: the attacker's
 * main-hand item first, then the target's chestplate and leggings (player targets only), then the
 * attacker's own chestplate. Every enchantment block first checks a permission; if it is missing,
 * the holder gets a message and all remaining processing for that hit is abandoned.
 * Damage-changing effects rewrite the event's damage in sequence, so later multipliers act on
 * earlier results, while the other effects add potions, velocity, scheduled tasks or inventory
 * changes. Both participants are then stamped with 0.0 in a shared combat map, which the
 * backstabber check reads and a getter exposes.
 */
package com.renranix.superenchants.listener;

import com.renranix.superenchants.CustomEnchantment;
import com.renranix.superenchants.SuperEnchants;
import com.renranix.superenchants.util.ConfigMessageHandler;
import com.renranix.superenchants.util.EnchantManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import lombok.Getter;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.NamespacedKey;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Ambient;
import org.bukkit.entity.Animals;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Fish;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class EntityDamage implements Listener {
    private final SuperEnchants superEnchants;
    /**
     * A single generator serves every chance roll, slot pick and armour pick below. Each roll
     * compares nextDouble(), which lies in [0, 1), against a chance with <=.
     */
    private final Random random = new Random();
    /**
     * Each handle is looked up by its namespaced key once, when the listener is constructed. The
     * handler passes these field values to hasEnchant and getEnchantLevel on item meta.
     */
    private final Enchantment blindnessEnchant = Enchantment.getByKey(new NamespacedKey("superenchants", "blindness"));
    private final Enchantment healthStealEnchant = Enchantment.getByKey(new NamespacedKey("superenchants", "healthsteal"));
    private final Enchantment lightningEnchant = Enchantment.getByKey(new NamespacedKey("superenchants", "lightning"));
    private final Enchantment bleedEnchant = Enchantment.getByKey(new NamespacedKey("superenchants", "bleed"));
    private final Enchantment freezeEnchant = Enchantment.getByKey(new NamespacedKey("superenchants", "freeze"));
    private final Enchantment confusionEnchant = Enchantment.getByKey(new NamespacedKey("superenchants", "confusion"));
    private final Enchantment frostbiteEnchant = Enchantment.getByKey(new NamespacedKey("superenchants", "frostbite"));
    private final Enchantment backstabberEnchant = Enchantment.getByKey(new NamespacedKey("superenchants", "backstabber"));
    private final Enchantment disarmEnchant = Enchantment.getByKey(new NamespacedKey("superenchants", "disarm"));
    private final Enchantment famineEnchant = Enchantment.getByKey(new NamespacedKey("superenchants", "famine"));
    private final Enchantment dismantleEnchant = Enchantment.getByKey(new NamespacedKey("superenchants", "dismantle"));
    private final Enchantment feastEnchant = Enchantment.getByKey(new NamespacedKey("superenchants", "feast"));
    private final Enchantment updraftEnchant = Enchantment.getByKey(new NamespacedKey("superenchants", "updraft"));
    private final Enchantment doublestrikeEnchant = Enchantment.getByKey(new NamespacedKey("superenchants", "doublestrike"));
    private final Enchantment criticalEnchant = Enchantment.getByKey(new NamespacedKey("superenchants", "critical"));
    private final Enchantment nightowlEnchant = Enchantment.getByKey(new NamespacedKey("superenchants", "nightowl"));
    private final Enchantment arrowStormEnchant = Enchantment.getByKey(new NamespacedKey("superenchants", "arrowstorm"));
    private final Enchantment adrenalineEnchant = Enchantment.getByKey(new NamespacedKey("superenchants", "adrenaline"));
    private final Enchantment resilienceEnchant = Enchantment.getByKey(new NamespacedKey("superenchants", "resilience"));
    private final Enchantment cowardEnchant = Enchantment.getByKey(new NamespacedKey("superenchants", "coward"));
    private final Enchantment weakenEnchant = Enchantment.getByKey(new NamespacedKey("superenchants", "weaken"));
    private final Enchantment witheringEnchant = Enchantment.getByKey(new NamespacedKey("superenchants", "withering"));
    private final Enchantment blastoffEnchant = Enchantment.getByKey(new NamespacedKey("superenchants", "blastoff"));
    private final Enchantment dragonHunterEnchant = Enchantment.getByKey(new NamespacedKey("superenchants", "dragonhunter"));
    private final Enchantment hellHunterEnchant = Enchantment.getByKey(new NamespacedKey("superenchants", "hellhunter"));
    private final Enchantment cubismEnchant = Enchantment.getByKey(new NamespacedKey("superenchants", "cubism"));
    private final Enchantment vanishEnchant = Enchantment.getByKey(new NamespacedKey("superenchants", "vanish"));
    private final Enchantment dodgeEnchant = Enchantment.getByKey(new NamespacedKey("superenchants", "dodge"));
    private final Enchantment predatorEnchant = Enchantment.getByKey(new NamespacedKey("superenchants", "predator"));
    private final Enchantment slaughterEnchant = Enchantment.getByKey(new NamespacedKey("superenchants", "slaughter"));
    private final Enchantment skullCrusherEnchant = Enchantment.getByKey(new NamespacedKey("superenchants", "skullcrusher"));
    private final Enchantment ninjaEnchant = Enchantment.getByKey(new NamespacedKey("superenchants", "ninja"));
    private final Enchantment thanosEnchant = Enchantment.getByKey(new NamespacedKey("superenchants", "thanos"));
    private final Enchantment inflameEnchant = Enchantment.getByKey(new NamespacedKey("superenchants", "inflame"));
    private final Enchantment gravityEnchant = Enchantment.getByKey(new NamespacedKey("superenchants", "gravity"));

    /**
     * Keyed by the entity object. The handler writes 0.0 for both attacker and target after each
     * fully processed player hit, and backstabber treats a value above 10 as eligible. The Lombok
     * getter hands out this same map instance, so other code reading or writing it shares state
     * with the handler.
     */
    @Getter
    private final HashMap<Entity, Double> timeSinceLastCombat = new HashMap<>();

    /**
     * The plugin reference is kept for config lookups and as the owner of the bleed timer and
     * arrow-storm delayed task.
     */
    public EntityDamage(SuperEnchants superEnchants) {
        this.superEnchants = superEnchants;
    }

    /**
     * Fires for entity-on-entity damage, but only hits whose direct damager is a Player are
     * processed. Projectile hits carry the projectile as damager, so they fall outside the first
     * check.
     */
    @EventHandler
    public void onEntityDamage(EntityDamageByEntityEvent e) {
        if(e.getDamager() instanceof Player) {
            Player hitter = (Player) e.getDamager();
            Entity entity = e.getEntity();
            // All tuning values are read fresh from the plugin config on every player hit, before
            // any enchantment is checked. With Bukkit's getInt and getDouble, a missing key yields
            // 0.
            int blindnessDuration = superEnchants.getConfig().getInt("blindness-duration");
            int bleedInterval = superEnchants.getConfig().getInt("bleed-interval");
            int bleedHealth = superEnchants.getConfig().getInt("bleed-health");
            int freezeDuration = superEnchants.getConfig().getInt("freeze-duration");
            int confusionDuration = superEnchants.getConfig().getInt("confusion-duration");
            int bleedAmount = superEnchants.getConfig().getInt("bleed-amount");
            int fireTicks = superEnchants.getConfig().getInt("fire-ticks");
            double healthStealAmount = superEnchants.getConfig().getDouble("healthsteal-amount");


            // The attacker's weapon drives the main-hand enchantments. Armour enchantments read
            // the target's chestplate and leggings, except adrenaline, which reads the attacker's
            // own chestplate further down.
            ItemStack itemInHand = hitter.getInventory().getItemInMainHand();
            ItemStack itemInPlayerChestplate = null;
            ItemStack itemInPlayerLeggings = null;

            // Armour is fetched only for Player targets, so chestplateMeta and leggingsMeta stay
            // null for mobs. Every armour block below therefore runs only when the target is a
            // Player, which is what lets the later unchecked (Player) casts succeed.
            if(entity instanceof Player) {
                itemInPlayerChestplate = ((Player) entity).getInventory().getChestplate();
                itemInPlayerLeggings = ((Player) entity).getInventory().getLeggings();
            }

            ItemMeta meta = null;
            ItemMeta chestplateMeta = null;
            ItemMeta leggingsMeta = null;

            if(itemInHand != null) {
                meta = itemInHand.getItemMeta();
            }

            if(itemInPlayerChestplate != null) {
                chestplateMeta = itemInPlayerChestplate.getItemMeta();
            }

            if(itemInPlayerLeggings != null) {
                leggingsMeta = itemInPlayerLeggings.getItemMeta();
            }

            // The block is entered when any of the three stacks is non-null. Each enchantment
            // block still guards its own meta, because a stack can exist without meta.
            if(itemInHand != null || itemInPlayerChestplate != null || itemInPlayerLeggings != null) {

                if(meta != null && meta.hasEnchant(blindnessEnchant)) {
                    int enchantLevel = meta.getEnchantLevel(blindnessEnchant);
                    // This local CustomEnchantment shadows the Enchantment field of the same name
                    // for the rest of the block. The hasEnchant and getEnchantLevel calls above it
                    // already used the field. The same pattern repeats in every block below.
                    CustomEnchantment blindnessEnchant = EnchantManager.getEnchantByName("BLINDNESS");
                    // A missing permission returns from the whole handler. All later enchantments
                    // are skipped, and so is the combat-map update at the end. The same early
                    // return appears in every block.
                    if (!hitter.hasPermission(blindnessEnchant.permission())) {
                        hitter.sendMessage(ChatColor.RED + ConfigMessageHandler.getMessage("no_perms"));
                        return;
                    }

                    // Levels 1 to 3 and 255 map to a chance, and any other level gets 0. Chance
                    // 1.0 always passes, because nextDouble() is below 1.0. Chance 0 passes only
                    // if nextDouble() returns exactly 0.0.
                    double chance = switch (enchantLevel) {
                        case 1 -> .15;
                        case 2 -> .25;
                        case 3 -> .35;
                        case 255 -> 1.0;
                        default -> 0;
                    };

                    // The roll is made even for non-player targets, but only players receive the
                    // effect. Duration is blindness-duration times level in ticks, and the
                    // amplifier is level times 2. For example, with a configured 60 and level 2,
                    // that is 120 ticks at amplifier 4.
                    if (random.nextDouble() <= chance) {
                        if (entity instanceof Player) {
                            ((Player) entity).addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, blindnessDuration * enchantLevel, enchantLevel * 2, false, false, false));
                        }
                    }
                }

                if (meta != null && meta.hasEnchant(healthStealEnchant)) {
                    int enchantLevel = meta.getEnchantLevel(healthStealEnchant);
                    CustomEnchantment healthstealEnchant = EnchantManager.getEnchantByName("HEALTHSTEAL");
                    if (!hitter.hasPermission(healthstealEnchant.permission())) {
                        hitter.sendMessage(ChatColor.RED + ConfigMessageHandler.getMessage("no_perms"));
                        return;
                    }

                    double chance = switch (enchantLevel) {
                        case 1 -> 0.1;
                        case 2 -> 0.2;
                        case 3 -> 0.3;
                        case 255 -> 1.0;
                        default -> 0;
                    };

                    if (random.nextDouble() <= chance) {
                        // The heal is the event's damage at this point times healthsteal-amount
                        // times level, capped at max health. This block runs before doublestrike,
                        // critical and the other multipliers, so their boosts are not included.
                        // For example, 6 damage with amount 0.1 at level 2 heals 1.2.
                        hitter.setHealth(Math.min(hitter.getMaxHealth(), hitter.getHealth() + e.getDamage() * healthStealAmount * enchantLevel));
                    }
                }

                if (meta != null && meta.hasEnchant(lightningEnchant)) {
                    CustomEnchantment lightningEnchant = EnchantManager.getEnchantByName("LIGHTNING");
                    if (!hitter.hasPermission(lightningEnchant.permission())) {
                        hitter.sendMessage(ChatColor.RED + ConfigMessageHandler.getMessage("no_perms"));
                        return;
                    }

                    // No chance or level check is made. Any level strikes real lightning at the
                    // target's location on every hit, for players and mobs alike.
                    entity.getWorld().strikeLightning(entity.getLocation());
                }

                if (meta != null && meta.hasEnchant(bleedEnchant)) {
                    int enchantLevel = meta.getEnchantLevel(bleedEnchant);
                    CustomEnchantment bleedEnchant = EnchantManager.getEnchantByName("BLEED");
                    if (!hitter.hasPermission(bleedEnchant.permission())) {
                        hitter.sendMessage(ChatColor.RED + ConfigMessageHandler.getMessage("no_perms"));
                        return;
                    }

                    double chance = switch (enchantLevel) {
                        case 1 -> 0.15;
                        case 2 -> 0.25;
                        case 3 -> 0.35;
                        case 255 -> 1.0;
                        default -> 0;
                    };

                    if (random.nextDouble() <= chance) {
                        if (entity instanceof Player) {
                            Player player = (Player) entity;
                            // The timer starts with no delay and repeats every bleed-interval
                            // ticks. Each run subtracts bleed-health times level from the captured
                            // player. Once bleed-amount runs are done, the next run cancels the
                            // task, so there are bleed-amount drains. For example, bleed-amount 3,
                            // bleed-health 1 and level 2 take 6 health over three runs.
                            new BukkitRunnable() {
                                private int runs = 0;

                                @Override
                                public void run() {
                                    if (runs < bleedAmount) {
                                        double newHealth = player.getHealth() - (bleedHealth * enchantLevel);
                                        // The result is rounded to a whole number and clamped at
                                        // zero, so fractional health is lost on each run. For
                                        // example, health 19.5 minus 2 gives 17.5, which is set as
                                        // 18.
                                        player.setHealth(Math.max(0L, Math.round(newHealth)));
                                        runs++;
                                    } else {
                                        cancel();
                                    }
                                }
                            }.runTaskTimer(superEnchants, 0L, bleedInterval);
                        }
                    }
                }

                if (meta != null && meta.hasEnchant(freezeEnchant)) {
                    CustomEnchantment freezeEnchant = EnchantManager.getEnchantByName("FREEZE");
                    if (!hitter.hasPermission(freezeEnchant.permission())) {
                        hitter.sendMessage(ChatColor.RED + ConfigMessageHandler.getMessage("no_perms"));
                        return;
                    }

                    // There is no roll and no level scaling. Every hit gives a player target
                    // slowness at amplifier 200 for freeze-duration ticks.
                    if (entity instanceof Player) {
                        ((Player) entity).addPotionEffect(new PotionEffect(PotionEffectType.SLOWNESS, freezeDuration, 200, false, false, false));
                    }
                }

                if (meta != null && meta.hasEnchant(confusionEnchant)) {
                    int enchantLevel = meta.getEnchantLevel(confusionEnchant);
                    CustomEnchantment confusionEnchant = EnchantManager.getEnchantByName("CONFUSION");
                    if (!hitter.hasPermission(confusionEnchant.permission())) {
                        hitter.sendMessage(ChatColor.RED + ConfigMessageHandler.getMessage("no_perms"));
                        return;
                    }

                    double chance = switch (enchantLevel) {
                        case 1 -> 0.1;
                        case 2 -> 0.2;
                        case 3 -> 0.3;
                        case 255 -> 1.0;
                        default -> 0;
                    };

                    // On success, a player target gets nausea for confusion-duration ticks at
                    // amplifier 5 times level, so level 3 gives amplifier 15.
                    if (random.nextDouble() <= chance) {
                        if (entity instanceof Player) {
                            ((Player) entity).addPotionEffect(new PotionEffect(PotionEffectType.NAUSEA, confusionDuration, 5 * enchantLevel, false, false, false));
                        }
                    }
                }

                if (meta != null && meta.hasEnchant(disarmEnchant)) {
                    int enchantLevel = meta.getEnchantLevel(disarmEnchant);
                    CustomEnchantment disarmEnchant = EnchantManager.getEnchantByName("DISARM");
                    if (!hitter.hasPermission(disarmEnchant.permission())) {
                        hitter.sendMessage(ChatColor.RED + ConfigMessageHandler.getMessage("no_perms"));
                        return;
                    }

                    // The level only raises the chance. What happens on success is the same at
                    // every level.
                    double chance = switch (enchantLevel) {
                        case 1 -> 0.15;
                        case 2 -> 0.25;
                        case 3 -> 0.4;
                        case 255 -> 1.0;
                        default -> 0;
                    };

                    if (random.nextDouble() <= chance) {
                        if(entity instanceof Player) {
                            Player player = (Player) entity;

                            if(player != null) {
                                ItemStack itemInMain = player.getInventory().getItemInMainHand();

                                // An empty hand, whether null or air, does nothing. Otherwise the
                                // held stack is moved, not copied or dropped.
                                if(itemInMain != null && !itemInMain.getType().isAir()) {
                                    List<Integer> emptySlots = new ArrayList<>();

                                    // Every index below the inventory's size is scanned, and null
                                    // or air slots are collected as candidate destinations. The
                                    // held slot is never a candidate, since it was just found
                                    // non-empty.
                                    for(int i = 0; i < player.getInventory().getSize(); i++) {
                                        if(player.getInventory().getItem(i) == null || player.getInventory().getItem(i).getType().isAir()) {
                                            emptySlots.add(i);
                                        }
                                    }

                                    // If the inventory has no empty slot, the disarm does nothing.
                                    if(!emptySlots.isEmpty()) {
                                        int randomSlot = emptySlots.get(random.nextInt(emptySlots.size()));
                                        // The stack is placed in the chosen slot before the main
                                        // hand is cleared, so the item stays in the inventory,
                                        // just out of hand.
                                        player.getInventory().setItem(randomSlot, itemInMain);
                                        player.getInventory().setItemInMainHand(null);
                                        player.playSound(player.getLocation(), Sound.ITEM_SHIELD_BREAK, 1.0f, 1.0f);
                                    }
                                }
                            }
                        } else if(entity instanceof Zombie) {
                            // Zombies have their main-hand item cleared outright; nothing is put
                            // back or dropped here. Other mob types are unaffected.
                            Zombie zombie = (Zombie) entity;
                            ItemStack itemInMain = zombie.getEquipment().getItemInMainHand();

                            if(itemInMain != null && !itemInMain.getType().isAir()) {
                                zombie.getEquipment().setItemInMainHand(null);
                            }
                        }
                    }
                }

                if (meta != null && meta.hasEnchant(frostbiteEnchant)) {
                    int enchantLevel = meta.getEnchantLevel(frostbiteEnchant);
                    CustomEnchantment frostbiteEnchant = EnchantManager.getEnchantByName("FROSTBITE");
                    if (!hitter.hasPermission(frostbiteEnchant.permission())) {
                        hitter.sendMessage(ChatColor.RED + ConfigMessageHandler.getMessage("no_perms"));
                        return;
                    }

                    // Duration is 40 ticks per level, and the amplifier is level times 2. For
                    // example, level 3 gives 120 ticks (6 seconds) of slowness at amplifier 6.
                    double chance = switch (enchantLevel) {
                        case 1 -> 0.15;
                        case 2 -> 0.25;
                        case 3 -> 0.4;
                        case 255 -> 1.0;
                        default -> 0;
                    };

                    if (random.nextDouble() <= chance) {
                        if (entity instanceof Player) {
                            ((Player) entity).addPotionEffect(new PotionEffect(PotionEffectType.SLOWNESS, 40 * enchantLevel, enchantLevel * 2, false, false, false));
                        }
                    }
                }

                if(meta != null && meta.hasEnchant(backstabberEnchant)) {
                    int enchantLevel = meta.getEnchantLevel(backstabberEnchant);
                    CustomEnchantment backstabberEnchant = EnchantManager.getEnchantByName("BACKSTABBER");
                    if (!hitter.hasPermission(backstabberEnchant.permission())) {
                        hitter.sendMessage(ChatColor.RED + ConfigMessageHandler.getMessage("no_perms"));
                        return;
                    }

                    // Backstabber applies only when the target's combat entry is above 10; a target
                    // never hit has no entry, read as -1.0 (timer off).
                    if(timeSinceLastCombat.getOrDefault(entity, -1.0) > 10) {
                        // The multiplier is level times 1.5 and applies to whatever damage earlier
                        // blocks left. For example, level 2 triples it: 4 becomes 12. The map is
                        // read before this hit's own reset at the end of the handler.
                        double damageAmount = enchantLevel * 1.5;
                        e.setDamage(e.getDamage() * damageAmount);
                    }
                }

                if (meta != null && meta.hasEnchant(famineEnchant)) {
                    int enchantLevel = meta.getEnchantLevel(famineEnchant);
                    CustomEnchantment famineEnchant = EnchantManager.getEnchantByName("FAMINE");
                    if (!hitter.hasPermission(famineEnchant.permission())) {
                        hitter.sendMessage(ChatColor.RED + ConfigMessageHandler.getMessage("no_perms"));
                        return;
                    }

                    double chance = switch (enchantLevel) {
                        case 1 -> 0.25;
                        case 2 -> 0.35;
                        case 3 -> 0.45;
                        case 255 -> 1.0;
                        default -> 0;
                    };

                    // Hunger lasts 3 seconds (60 ticks) per level at amplifier level times 3. For
                    // example, level 2 gives 120 ticks at amplifier 6.
                    if (random.nextDouble() <= chance) {
                        if (entity instanceof Player) {
                            ((Player) entity).addPotionEffect(new PotionEffect(PotionEffectType.HUNGER, enchantLevel * 3 * 20, enchantLevel * 3, false, false, false));
                        }
                    }
                }

                if(meta != null && meta.hasEnchant(dismantleEnchant)) {
                    int enchantLevel = meta.getEnchantLevel(dismantleEnchant);
                    CustomEnchantment dismantleEnchant = EnchantManager.getEnchantByName("DISMANTLE");
                    if (!hitter.hasPermission(dismantleEnchant.permission())) {
                        hitter.sendMessage(ChatColor.RED + ConfigMessageHandler.getMessage("no_perms"));
                        return;
                    }

                    double chance = switch (enchantLevel) {
                        case 1 -> 0.10;
                        case 2 -> 0.20;
                        case 3 -> 0.30;
                        case 255 -> 1.0;
                        default -> 0;
                    };

                    if (random.nextDouble() <= chance) {
                        if (entity instanceof Player) {
                            Player player = (Player) entity;

                            // A single armour slot is chosen uniformly from four (0 helmet, 1
                            // chestplate, 2 leggings, 3 boots). If that slot is empty, the success
                            // does nothing; no other slot is tried. A removed piece is deleted,
                            // not returned.
                            int armorPiece = random.nextInt(4);
                            switch (armorPiece) {
                                case 0:
                                    if (player.getInventory().getHelmet() != null) {
                                        player.getInventory().setHelmet(null);
                                        player.sendMessage(ChatColor.RED + "Your helmet has been dismantled!");
                                    }
                                    break;
                                case 1:
                                    if (player.getInventory().getChestplate() != null) {
                                        player.getInventory().setChestplate(null);
                                        player.sendMessage(ChatColor.RED + "Your chestplate has been dismantled!");
                                    }
                                    break;
                                case 2:
                                    if (player.getInventory().getLeggings() != null) {
                                        player.getInventory().setLeggings(null);
                                        player.sendMessage(ChatColor.RED + "Your leggings have been dismantled!");
                                    }
                                    break;
                                case 3:
                                    if (player.getInventory().getBoots() != null) {
                                        player.getInventory().setBoots(null);
                                        player.sendMessage(ChatColor.RED + "Your boots have been dismantled!");
                                    }
                                    break;
                            }
                        }
                    }
                }

                if(meta != null && meta.hasEnchant(feastEnchant)) {
                    int enchantLevel = meta.getEnchantLevel(feastEnchant);
                    CustomEnchantment feastEnchant = EnchantManager.getEnchantByName("FEAST");
                    if(!hitter.hasPermission(feastEnchant.permission())) {
                        hitter.sendMessage(ChatColor.RED + ConfigMessageHandler.getMessage("no_perms"));
                        return;
                    }

                    double chance = 0;
                    int foodAmount = 0;

                    // Chance and food amount come as a pair per level. Level 255 moves a full bar
                    // of 20, and unlisted levels move nothing.
                    switch(enchantLevel) {
                        case 1 -> {
                            chance = 0.15;
                            foodAmount = 2;
                        }

                        case 2 -> {
                            chance = 0.25;
                            foodAmount = 4;
                        }

                        case 3 -> {
                            chance = 0.35;
                            foodAmount = 6;
                        }

                        case 255 -> {
                            chance = 1.0;
                            foodAmount = 20;
                        }

                        default -> {
                            chance = 0.0;
                            foodAmount = 0;
                        }
                    }

                    // Example at level 3 (6 food): a hitter at 15 goes to 20, and a target at 4
                    // goes to 0. The target loses the full amount even when the hitter's gain is
                    // cut by the cap.
                    if(random.nextDouble() <= chance) {
                        if(entity instanceof Player) {
                            Player player = (Player) entity;
                            // Food moves from target to hitter. The hitter's gain is capped at the
                            // full bar of 20, and the target's food does not go below 0.
                            hitter.setFoodLevel(Math.min(20, hitter.getFoodLevel() + foodAmount));
                            player.setFoodLevel(Math.max(0, player.getFoodLevel() - foodAmount));
                        }
                    }
                }

                if(meta != null && meta.hasEnchant(doublestrikeEnchant)) {
                    int enchantLevel = meta.getEnchantLevel(doublestrikeEnchant);
                    CustomEnchantment doublestrikeEnchant = EnchantManager.getEnchantByName("DOUBLESTRIKE");
                    if(!hitter.hasPermission(doublestrikeEnchant.permission())) {
                        hitter.sendMessage(ChatColor.RED + ConfigMessageHandler.getMessage("no_perms"));
                        return;
                    }

                    double chance = switch(enchantLevel) {
                        case 1 -> 0.15;
                        case 2 -> 0.25;
                        case 3 -> 0.35;
                        case 255 -> 1.0;
                        default -> 0.0;
                    };

                    // This doubles the damage as already adjusted by earlier blocks such as
                    // backstabber. Those blocks compound, so backstabber level 2 plus doublestrike
                    // turns 4 into 24.
                    if(random.nextDouble() <= chance) {
                        e.setDamage(e.getDamage() * 2);
                    }
                }

                if(meta != null && meta.hasEnchant(criticalEnchant)) {
                    CustomEnchantment criticalEnchant = EnchantManager.getEnchantByName("CRITICAL");
                    if(!hitter.hasPermission(criticalEnchant.permission())) {
                        hitter.sendMessage(ChatColor.RED + ConfigMessageHandler.getMessage("no_perms"));
                        return;
                    }

                    // The particles are spawned through the target player's own spawnParticle, so
                    // they are shown to that player only. A mob target gets no particles.
                    if(entity instanceof Player) {
                        Player player = (Player) entity;
                        player.spawnParticle(Particle.CRIT, entity.getLocation(), 25);
                    }

                    // There is no roll and no level check. Every hit with this enchantment
                    // multiplies the current damage by 1.5.
                    e.setDamage(e.getDamage() * 1.5);
                }

                if(meta != null && meta.hasEnchant(nightowlEnchant)) {
                    int enchantLevel = meta.getEnchantLevel(nightowlEnchant);
                    CustomEnchantment nightowlEnchant = EnchantManager.getEnchantByName("NIGHTOWL");
                    if(!hitter.hasPermission(nightowlEnchant.permission())) {
                        hitter.sendMessage(ChatColor.RED + ConfigMessageHandler.getMessage("no_perms"));
                        return;
                    }

                    // There is no case for 255, so that level and any unlisted level give a
                    // multiplier of 1.0, which leaves damage unchanged.
                    double amount = switch(enchantLevel) {
                        case 1 -> 1.25;
                        case 2 -> 1.6;
                        case 3 -> 2.0;
                        default -> 1.0;
                    };

                    // The bonus applies only while the target's world reports it is not daytime.
                    if(!entity.getWorld().isDayTime()) {
                        e.setDamage(e.getDamage() * amount);
                    }
                }

                if (meta != null && meta.hasEnchant(arrowStormEnchant)) {
                    int enchantLevel = meta.getEnchantLevel(arrowStormEnchant);
                    CustomEnchantment arrowStormEnchant = EnchantManager.getEnchantByName("ARROWSTORM");
                    if (!hitter.hasPermission(arrowStormEnchant.permission())) {
                        hitter.sendMessage(ChatColor.RED + ConfigMessageHandler.getMessage("no_perms"));
                        return;
                    }

                    // The arrow count grows as a square per level: 4, 9, 16. Level 255 gives 255
                    // arrows, and any unlisted level gives 1.
                    double arrows = switch (enchantLevel) {
                        case 1 -> 4;
                        case 2 -> 9;
                        case 3 -> 16;
                        case 255 -> 255;
                        default -> 1;
                    };

                    // The storm runs 5 ticks after the hit and reads the target's location at that
                    // time, so a target that moved is followed. The entity reference is captured
                    // by the lambda.
                    Bukkit.getScheduler().runTaskLater(superEnchants, () -> {
                        Location targetLoc = entity.getLocation();

                        for (int arrowIndex = 0; arrowIndex < arrows; arrowIndex++) {
                            // Each offset is uniform in [-2, 2), which spreads the arrows over a
                            // 4-by-4 block area centred on the target.
                            double offsetX = (Math.random() - 0.5) * 4;
                            double offsetZ = (Math.random() - 0.5) * 4;

                            // Arrows spawn 10 blocks above the target. The location is cloned so
                            // that targetLoc stays the same for every arrow.
                            Location spawnLoc = targetLoc.clone().add(offsetX, 10, offsetZ);

                            Arrow stormArrow = entity.getWorld().spawn(spawnLoc, Arrow.class);
                            // The arrows have no shooter, so the damage they deal does not come
                            // from a Player. When they land, their hits do not re-enter this
                            // handler's enchantment logic.
                            stormArrow.setShooter(null);

                            // Each arrow is sent straight down at 0.5 blocks per tick, as a
                            // critical arrow with base damage 2.
                            stormArrow.setVelocity(new Vector(0, -0.5, 0));
                            stormArrow.setDamage(2);
                            stormArrow.setCritical(true);
                        }

                        entity.getWorld().playSound(entity.getLocation(), Sound.ENTITY_WIND_CHARGE_WIND_BURST, 1.0f, 1.0f);
                        entity.getWorld().spawnParticle(Particle.CLOUD, entity.getLocation(), 10);
                    }, 5L);
                }

                if (meta != null && meta.hasEnchant(weakenEnchant)) {
                    int enchantLevel = meta.getEnchantLevel(weakenEnchant);
                    CustomEnchantment weakenEnchant = EnchantManager.getEnchantByName("WEAKEN");
                    if (!hitter.hasPermission(weakenEnchant.permission())) {
                        hitter.sendMessage(ChatColor.RED + ConfigMessageHandler.getMessage("no_perms"));
                        return;
                    }

                    // Unlike most tables, the default here is 1. Any level other than 1 to 3 or
                    // 255 always passes the roll.
                    double chance = switch (enchantLevel) {
                        case 1 -> 0.08;
                        case 2 -> 0.15;
                        case 3 -> 0.25;
                        case 255 -> 1.0;
                        default -> 1;
                    };

                    // The pattern match binds player only when the target is a Player. The roll is
                    // evaluated only after that check succeeds. Weakness lasts 60 ticks per level
                    // at amplifier equal to the level.
                    if (entity instanceof Player player && random.nextDouble() <= chance) {
                        player.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, enchantLevel * 20 * 3, enchantLevel, false, false, false));
                    }
                }

                if (meta != null && meta.hasEnchant(witheringEnchant)) {
                    int enchantLevel = meta.getEnchantLevel(witheringEnchant);
                    CustomEnchantment witheringEnchant = EnchantManager.getEnchantByName("WITHERING");
                    if (!hitter.hasPermission(witheringEnchant.permission())) {
                        hitter.sendMessage(ChatColor.RED + ConfigMessageHandler.getMessage("no_perms"));
                        return;
                    }

                    // The same default of 1 applies, so unlisted levels always wither a player
                    // target.
                    double chance = switch (enchantLevel) {
                        case 1 -> 0.08;
                        case 2 -> 0.15;
                        case 3 -> 0.25;
                        case 255 -> 1.0;
                        default -> 1;
                    };

                    if (entity instanceof Player player && random.nextDouble() <= chance) {
                        player.addPotionEffect(new PotionEffect(PotionEffectType.WITHER, enchantLevel * 20 * 3, enchantLevel, false, false, false));
                    }
                }

                if (meta != null && meta.hasEnchant(dragonHunterEnchant)) {
                    int enchantLevel = meta.getEnchantLevel(dragonHunterEnchant);
                    CustomEnchantment dragonHunterEnchant = EnchantManager.getEnchantByName("DRAGONHUNTER");
                    if (!hitter.hasPermission(dragonHunterEnchant.permission())) {
                        hitter.sendMessage(ChatColor.RED + ConfigMessageHandler.getMessage("no_perms"));
                        return;
                    }

                    // The new damage is computed for every target but applied only to ender
                    // dragons. Listed levels scale the current damage. Level 255 sets a flat 255,
                    // and any other level sets a flat 1.0 instead of a multiple.
                    double newDamage = switch (enchantLevel) {
                        case 1 -> e.getDamage() * 1.25;
                        case 2 -> e.getDamage() * 1.5;
                        case 3 -> e.getDamage() * 1.75;
                        case 4 -> e.getDamage() * 2.0;
                        case 5 -> e.getDamage() * 2.5;
                        case 255 -> 255;
                        default -> 1.0;
                    };

                    if (entity instanceof EnderDragon) {
                        e.setDamage(newDamage);
                    }
                }

                if (meta != null && meta.hasEnchant(hellHunterEnchant)) {
                    int enchantLevel = meta.getEnchantLevel(hellHunterEnchant);
                    CustomEnchantment hellHunterEnchant = EnchantManager.getEnchantByName("HELLHUNTER");
                    if (!hitter.hasPermission(hellHunterEnchant.permission())) {
                        hitter.sendMessage(ChatColor.RED + ConfigMessageHandler.getMessage("no_perms"));
                        return;
                    }

                    // The same scheme applies: multipliers for levels 1 to 3, a flat 255 for level
                    // 255, and a flat 1.0 for other levels. It takes effect only on types matched
                    // by isNetherMob.
                    double newDamage = switch (enchantLevel) {
                        case 1 -> e.getDamage() * 1.25;
                        case 2 -> e.getDamage() * 1.5;
                        case 3 -> e.getDamage() * 2.0;
                        case 255 -> 255;
                        default -> 1.0;
                    };

                    if (isNetherMob(entity)) {
                        e.setDamage(newDamage);
                    }
                }

                if (meta != null && meta.hasEnchant(cubismEnchant)) {
                    int enchantLevel = meta.getEnchantLevel(cubismEnchant);
                    CustomEnchantment cubismEnchant = EnchantManager.getEnchantByName("CUBISM");
                    if (!hitter.hasPermission(cubismEnchant.permission())) {
                        hitter.sendMessage(ChatColor.RED + ConfigMessageHandler.getMessage("no_perms"));
                        return;
                    }

                    // This covers only slime and magma cube targets, via isCubeMob. Magma cubes
                    // also match isNetherMob, so both hunter bonuses can stack on them.
                    double newDamage = switch (enchantLevel) {
                        case 1 -> e.getDamage() * 1.25;
                        case 2 -> e.getDamage() * 1.5;
                        case 3 -> e.getDamage() * 2.0;
                        case 255 -> 255;
                        default -> 1.0;
                    };

                    if (isCubeMob(entity)) {
                        e.setDamage(newDamage);
                    }
                }

                if (meta != null && meta.hasEnchant(predatorEnchant)) {
                    int enchantLevel = meta.getEnchantLevel(predatorEnchant);
                    CustomEnchantment predatorEnchant = EnchantManager.getEnchantByName("PREDATOR");
                    if (!hitter.hasPermission(predatorEnchant.permission())) {
                        hitter.sendMessage(ChatColor.RED + ConfigMessageHandler.getMessage("no_perms"));
                        return;
                    }

                    // There is no roll. Any living target glows for 40 ticks per level; for
                    // example, level 3 gives 120 ticks.
                    if(entity instanceof LivingEntity livingEntity) {
                        livingEntity.addPotionEffect(new PotionEffect(PotionEffectType.GLOWING, enchantLevel * 20 * 2, 0, false, false, false));
                    }
                }

                if (meta != null && meta.hasEnchant(slaughterEnchant)) {
                    int enchantLevel = meta.getEnchantLevel(slaughterEnchant);
                    CustomEnchantment slaughterEnchant = EnchantManager.getEnchantByName("SLAUGHTER");
                    if (!hitter.hasPermission(slaughterEnchant.permission())) {
                        hitter.sendMessage(ChatColor.RED + ConfigMessageHandler.getMessage("no_perms"));
                        return;
                    }

                    // This applies only to targets that pass isPassiveMob: animals, fish and
                    // ambient mobs.
                    double newDamage = switch (enchantLevel) {
                        case 1 -> e.getDamage() * 1.25;
                        case 2 -> e.getDamage() * 1.5;
                        case 3 -> e.getDamage() * 2.0;
                        case 255 -> 255;
                        default -> 1.0;
                    };

                    if (isPassiveMob(entity)) {
                        e.setDamage(newDamage);
                    }
                }

                if (meta != null && meta.hasEnchant(skullCrusherEnchant)) {
                    int enchantLevel = meta.getEnchantLevel(skullCrusherEnchant);
                    CustomEnchantment skullCrusherEnchant = EnchantManager.getEnchantByName("SKULLCRUSHER");
                    if (!hitter.hasPermission(skullCrusherEnchant.permission())) {
                        hitter.sendMessage(ChatColor.RED + ConfigMessageHandler.getMessage("no_perms"));
                        return;
                    }

                    // This applies only to Skeleton instances, as checked by isSkeleton.
                    double newDamage = switch (enchantLevel) {
                        case 1 -> e.getDamage() * 1.25;
                        case 2 -> e.getDamage() * 1.5;
                        case 3 -> e.getDamage() * 2.0;
                        case 255 -> 255;
                        default -> 1.0;
                    };

                    if (isSkeleton(entity)) {
                        e.setDamage(newDamage);
                    }
                }

                if (meta != null && meta.hasEnchant(ninjaEnchant)) {
                    int enchantLevel = meta.getEnchantLevel(ninjaEnchant);
                    CustomEnchantment ninjaEnchant = EnchantManager.getEnchantByName("NINJA");
                    if (!hitter.hasPermission(ninjaEnchant.permission())) {
                        hitter.sendMessage(ChatColor.RED + ConfigMessageHandler.getMessage("no_perms"));
                        return;
                    }

                    double damage = switch (enchantLevel) {
                        case 1 -> e.getDamage() * 1.25;
                        case 2 -> e.getDamage() * 1.5;
                        case 3 -> e.getDamage() * 2.0;
                        case 255 -> 255;
                        default -> 1.0;
                    };

                    // The bonus is applied only while the attacker is sneaking at the time of the
                    // hit.
                    if (hitter.isSneaking()) {
                        e.setDamage(damage);
                    }
                }

                if (meta != null && meta.hasEnchant(thanosEnchant)) {
                    int enchantLevel = meta.getEnchantLevel(thanosEnchant);
                    CustomEnchantment thanosEnchant = EnchantManager.getEnchantByName("THANOS");
                    if (!hitter.hasPermission(thanosEnchant.permission())) {
                        hitter.sendMessage(ChatColor.RED + ConfigMessageHandler.getMessage("no_perms"));
                        return;
                    }

                    double chance = switch (enchantLevel) {
                        case 1 -> 0.10;
                        case 2 -> 0.20;
                        case 3 -> 0.30;
                        case 255 -> 1.0;
                        default -> 0;
                    };

                    if (random.nextDouble() <= chance) {
                        if (entity instanceof Player) {
                            Player player = (Player) entity;
                            // On success, the player target's current health is set to half,
                            // before this hit's damage lands. For example, 18 health becomes 9 and
                            // then takes the event damage.
                            player.setHealth(player.getHealth() / 2);
                        }
                    }
                }

                if (meta != null && meta.hasEnchant(inflameEnchant)) {
                    int enchantLevel = meta.getEnchantLevel(inflameEnchant);
                    CustomEnchantment inflameEnchant = EnchantManager.getEnchantByName("INFLAME");
                    if (!hitter.hasPermission(inflameEnchant.permission())) {
                        hitter.sendMessage(ChatColor.RED + ConfigMessageHandler.getMessage("no_perms"));
                        return;
                    }

                    double chance = switch (enchantLevel) {
                        case 1 -> .15;
                        case 2 -> .25;
                        case 3 -> .35;
                        case 255 -> 1.0;
                        default -> 0;
                    };

                    // The target burns for fire-ticks per level.
                    if (random.nextDouble() <= chance) {
                        // setFireTicks replaces the target's remaining burn time rather than
                        // adding to it. Players and mobs alike are set alight.
                        entity.setFireTicks(fireTicks * enchantLevel);
                    }
                }

                if (meta != null && meta.hasEnchant(gravityEnchant)) {
                    int enchantLevel = meta.getEnchantLevel(gravityEnchant);
                    CustomEnchantment gravityEnchant = EnchantManager.getEnchantByName("GRAVITY");
                    if (!hitter.hasPermission(gravityEnchant.permission())) {
                        hitter.sendMessage(ChatColor.RED + ConfigMessageHandler.getMessage("no_perms"));
                        return;
                    }

                    double chance = switch (enchantLevel) {
                        case 1 -> .15;
                        case 2 -> .25;
                        case 3 -> .35;
                        case 255 -> 1.0;
                        default -> 0;
                    };

                    // Levitation lasts 20 ticks (one second) per level.
                    if (random.nextDouble() <= chance && entity instanceof LivingEntity livingEntity) {
                        livingEntity.addPotionEffect(new PotionEffect(PotionEffectType.LEVITATION, 20 * enchantLevel, 0, false, false, false));
                    }
                }

                // The target's chestplate is read here, but the effect moves the attacker. On
                // success the hitter's vertical velocity is set to the amount while its horizontal
                // motion is kept.
                if(chestplateMeta != null && chestplateMeta.hasEnchant(updraftEnchant)) {
                    int enchantLevel = chestplateMeta.getEnchantLevel(updraftEnchant);
                    CustomEnchantment updraftEnchant = EnchantManager.getEnchantByName("UPDRAFT");
                    // The permission is checked on the target, who wears the armour. A failure
                    // messages the target and still ends processing for the whole hit.
                    if(!entity.hasPermission(updraftEnchant.permission())) {
                        entity.sendMessage(ChatColor.RED + ConfigMessageHandler.getMessage("no_perms"));
                        return;
                    }

                    double chance = 0;
                    double amount = 0;

                    switch (enchantLevel) {
                        case 1 -> {
                            chance = 0.08;
                            amount = 0.60;
                        }

                        case 2 -> {
                            chance = 0.15;
                            amount = 0.85;
                        }

                        case 3 -> {
                            chance = 0.25;
                            amount = 1.25;
                        }

                        case 255 -> {
                            chance = 1.0;
                            amount = 1.25;
                        }

                        // Unlisted levels leave amount at 0 and set chance to 0, so they
                        // practically never launch.
                        default -> chance = 0.0;
                    }

                    if(random.nextDouble() <= chance) {
                        hitter.setVelocity(hitter.getVelocity().setY(amount));
                    }
                }

                if (chestplateMeta != null && chestplateMeta.hasEnchant(blastoffEnchant)) {
                    // This unconditional plain message goes to the target on every hit, before the
                    // permission check.
                    entity.sendMessage("Blastoff");
                    int enchantLevel = chestplateMeta.getEnchantLevel(blastoffEnchant);
                    CustomEnchantment blastoffEnchant = EnchantManager.getEnchantByName("BLASTOFF");
                    if (!entity.hasPermission(blastoffEnchant.permission())) {
                        entity.sendMessage(ChatColor.RED + ConfigMessageHandler.getMessage("no_perms"));
                        return;
                    }

                    // Unlisted levels get chance 1.0, so they always pass the roll.
                    double chance = switch (enchantLevel) {
                        case 1 -> 0.10;
                        case 2 -> 0.17;
                        case 3 -> 0.29;
                        case 255 -> 1.0;
                        default -> 1.0;
                    };

                    // Launch speed rises with levels 1 to 3. Level 255 and unlisted levels use
                    // 1.0, which is lower than level 1.
                    double velocity = switch (enchantLevel) {
                        case 1 -> 2.0;
                        case 2 -> 2.7;
                        case 3 -> 3.4;
                        case 255 -> 1.0;
                        default -> 1.0;
                    };

                    if (entity instanceof Player player) {
                        // The health gate reads the target's health before this event's damage is
                        // applied. At least 5 health (2.5 hearts) is needed; on success the
                        // velocity is replaced with a pure upward vector.
                        if (player.getHealth() >= 5 && random.nextDouble() <= chance) {
                            Vector launchVelocity = new Vector(0, velocity, 0);
                            player.setVelocity(launchVelocity);
                        }
                    }
                }


                if (chestplateMeta != null && chestplateMeta.hasEnchant(resilienceEnchant)) {
                    int enchantLevel = chestplateMeta.getEnchantLevel(resilienceEnchant);
                    CustomEnchantment resilienceEnchant = EnchantManager.getEnchantByName("RESILIENCE");
                    if (!entity.hasPermission(resilienceEnchant.permission())) {
                        entity.sendMessage(ChatColor.RED + ConfigMessageHandler.getMessage("no_perms"));
                        return;
                    }

                    double chance = switch (enchantLevel) {
                        case 1 -> 0.08;
                        case 2 -> 0.15;
                        case 3 -> 0.25;
                        case 255 -> 1.0;
                        default -> 0;
                    };

                    if (random.nextDouble() <= chance) {
                        // Zeroing the damage here comes after every weapon multiplier. The only
                        // later multiplier, adrenaline, multiplies 0 and keeps it 0. The event
                        // itself is not cancelled.
                        e.setDamage(0);
                    }
                }

                if (leggingsMeta != null && leggingsMeta.hasEnchant(cowardEnchant)) {
                    int enchantLevel = leggingsMeta.getEnchantLevel(cowardEnchant);
                    CustomEnchantment cowardEnchant = EnchantManager.getEnchantByName("COWARD");
                    if (!entity.hasPermission(cowardEnchant.permission())) {
                        entity.sendMessage(ChatColor.RED + ConfigMessageHandler.getMessage("no_perms"));
                        return;
                    }

                    // On success the target, not the attacker, gains speed for 60 ticks per level
                    // at amplifier equal to the level. The instanceof check always holds here,
                    // because leggings meta exists only for player targets.
                    double chance = switch (enchantLevel) {
                        case 1 -> 0.08;
                        case 2 -> 0.15;
                        case 3 -> 0.25;
                        case 255 -> 1.0;
                        default -> 0;
                    };

                    if (random.nextDouble() <= chance) {
                        if (entity instanceof Player player) {
                            player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, enchantLevel * 20 * 3, enchantLevel, false, false, false));
                        }
                    }
                }

                if(chestplateMeta != null && chestplateMeta.hasEnchant(vanishEnchant)) {
                    int enchantLevel = chestplateMeta.getEnchantLevel(vanishEnchant);
                    CustomEnchantment vanishEnchant = EnchantManager.getEnchantByName("VANISH");
                    if(!entity.hasPermission(vanishEnchant.permission())) {
                        entity.sendMessage(ChatColor.RED + ConfigMessageHandler.getMessage("no_perms"));
                        return;
                    }

                    double chance = switch(enchantLevel) {
                        case 1 -> 0.08;
                        case 2 -> 0.15;
                        case 3 -> 0.25;
                        case 255 -> 1.0;
                        default -> 0;
                    };

                    if(random.nextDouble() <= chance) {
                        // This cast succeeds because chestplateMeta is non-null only when the
                        // target is a Player. Invisibility lasts 60 ticks per level at amplifier
                        // equal to the level.
                        Player player = (Player) entity;
                        player.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, enchantLevel * 20 * 3, enchantLevel, false, false, false));
                        player.playSound(player.getLocation(), Sound.ENTITY_ENDERMAN_TELEPORT, 1.0f, 1.0f);
                    }
                }

                if(chestplateMeta != null && chestplateMeta.hasEnchant(dodgeEnchant)) {
                    int enchantLevel = chestplateMeta.getEnchantLevel(dodgeEnchant);
                    CustomEnchantment dodgeEnchant = EnchantManager.getEnchantByName("DODGE");
                    if(!entity.hasPermission(dodgeEnchant.permission())) {
                        entity.sendMessage(ChatColor.RED + ConfigMessageHandler.getMessage("no_perms"));
                        return;
                    }

                    double chance = switch(enchantLevel) {
                        case 1 -> 0.08;
                        case 2 -> 0.15;
                        case 3 -> 0.25;
                        case 255 -> 1.0;
                        default -> 0;
                    };

                    if(random.nextDouble() <= chance) {
                        // Cancelling the event discards the adjusted damage. Side effects already
                        // applied earlier in this handler still stand: potions, lightning, bleed
                        // timers, moved items and the pending arrow storm.
                        e.setCancelled(true);
                        Player player = (Player) entity;
                        player.playSound(player.getLocation(), Sound.ENTITY_PLAYER_ATTACK_SWEEP, 1.0f, 1.0f);
                    }
                }


                // This reads the attacker's own chestplate, which the handler did not prefetch.
                // The check therefore applies whether or not the target is a player.
                if (hitter.getInventory().getChestplate() != null && hitter.getInventory().getChestplate().getItemMeta() != null &&
                        hitter.getInventory().getChestplate().getItemMeta().hasEnchant(adrenalineEnchant)) {
                    int enchantLevel = hitter.getInventory().getChestplate().getItemMeta().getEnchantLevel(adrenalineEnchant);
                    CustomEnchantment adrenalineEnchant = EnchantManager.getEnchantByName("ADRENALINE");
                    if (!hitter.hasPermission(adrenalineEnchant.permission())) {
                        hitter.sendMessage(ChatColor.RED + ConfigMessageHandler.getMessage("no_perms"));
                        return;
                    }

                    double amount = switch (enchantLevel) {
                        case 1 -> 1.3;
                        case 2 -> 1.6;
                        case 3 -> 2.0;
                        case 255 -> 255;
                        default -> 1.0;
                    };

                    // The bonus applies only while the attacker has less than 4 health (two
                    // hearts). Level 255 multiplies the current damage by 255.
                    if (hitter.getHealth() < 4.0) {
                        e.setDamage(e.getDamage() * amount);
                    }
                }
            }

            // This runs for every player hit that got through all permission checks, even when
            // nothing was enchanted. Because it comes last, backstabber above saw the value from
            // before this hit.
            timeSinceLastCombat.put(entity, 0.0);
            timeSinceLastCombat.put(hitter, 0.0);
        }
    }

    /**
     * Matches on the entity type constant against a fixed list. Any type not listed returns false.
     */
    private boolean isNetherMob(Entity entity) {
        return switch (entity.getType()) {
            case BLAZE, GHAST, MAGMA_CUBE, PIGLIN, PIGLIN_BRUTE, STRIDER, WITHER_SKELETON,
                    ZOMBIFIED_PIGLIN, HOGLIN, ZOGLIN, STRAY, WITHER -> true;
            default -> false;
        };
    }

    /**
     * Only slime and magma cube count.
     */
    private boolean isCubeMob(Entity entity) {
        return switch (entity.getType()) {
            case MAGMA_CUBE, SLIME -> true;
            default -> false;
        };
    }

    /**
     * A type check on Bukkit interfaces: Animals, Fish and Ambient each count, and other mobs and
     * players do not.
     */
    private boolean isPassiveMob(Entity entity) {
        return entity instanceof Animals || entity instanceof Fish || entity instanceof Ambient;
    }

    /**
     * An instanceof test against the Skeleton interface.
     */
    private boolean isSkeleton(Entity entity) {
        return entity instanceof Skeleton;
    }
}
