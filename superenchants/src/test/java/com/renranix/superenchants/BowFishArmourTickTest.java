/*
 * Drives the bow, fishing rod, armour and chestplate-tick enchantments through hand-built events
 * and server ticks, checking the numbers each one yields. Each test gives its players an x of its
 * own from 2000 upward. The explosion and arrow counts filter the shared world by block x, so they
 * see only that test's entities. The player helper enchants the held item through /se, and the
 * armour tests then move that item into its slot. Some tests turn a player's op flag off partway
 * to reach the permission paths.
 */
package com.renranix.superenchants;

import static com.renranix.superenchants.TestServer.SERVER;
import static com.renranix.superenchants.TestServer.lastMessage;
import static com.renranix.superenchants.TestServer.op;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.destroystokyo.paper.event.player.PlayerJumpEvent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.FishHook;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.Test;

class BowFishArmourTickTest {
    private static final World WORLD = SERVER.getWorld();

    /** A new operator at x, 64, 0 holding the item, enchanted with each "name level" given. */
    private static Player player(int x, Material held, String... enchants) {
        Player player = op(held);
        player.teleport(new Location(WORLD, x, 64, 0));
        for (String enchant : enchants) {
            // Each "name level" runs as /se for that player, so the enchantment lands on the held
            // item the way the command puts it there.
            SERVER.dispatch(player, "/se " + enchant);
        }
        return player;
    }

    /** The held bow shoots an arrow along +z from the player's eyes; the event holds the projectile. */
    private static EntityShootBowEvent shoot(Player player) {
        // Speed 3 and spread 0 give a velocity of exactly (0, 0, 3), which the deflect test
        // expects to see reversed to -3.
        Arrow arrow = WORLD.spawnArrow(player.getEyeLocation(), new Vector(0, 0, 1), 3, 0);
        arrow.setShooter(player);
        // The event is raised by hand with force 1, so the listeners see the shot without any bow
        // being drawn.
        EntityShootBowEvent event = new EntityShootBowEvent(player, player.getInventory().getItemInMainHand(), arrow, 1);
        Bukkit.getPluginManager().callEvent(event);
        return event;
    }

    private static long explosionsAt(int x) {
        return WORLD.getExplosions().stream().filter(explosion -> explosion.location().getBlockX() == x).count();
    }

    private static long arrowsAt(int x) {
        return WORLD.getEntities().stream().filter(entity -> entity instanceof Arrow && entity.getLocation().getBlockX() == x).count();
    }

    private static LivingEntity zombie(int x, double y) {
        return (LivingEntity) WORLD.spawnEntity(new Location(WORLD, x, y, 5), EntityType.ZOMBIE);
    }

    @Test
    void bowShotsMultiplyHitHarderAndExplode() {
        Player player = player(2000, Material.BOW, "multishoot 2", "archer 2", "detonate 255");
        Arrow arrow = (Arrow) shoot(player).getProjectile();
        // Multishoot 2 is expected to add two arrows to the one spawned, making three at x 2000;
        // archer 2 raises the first arrow's damage to 3.
        assertEquals(3, arrowsAt(2000));
        assertEquals(3.0, arrow.getDamage(), 1e-9);

        Bukkit.getPluginManager().callEvent(new ProjectileHitEvent(arrow, null, WORLD.getBlockAt(2000, 64, 5)));
        assertEquals(1, explosionsAt(2000));
        World.Explosion explosion = WORLD.getExplosions().get(WORLD.getExplosions().size() - 1);
        // Detonate gives a power-2 blast that neither lights fire nor breaks blocks, and it uses
        // up the arrow.
        assertEquals(2f, explosion.power());
        assertFalse(explosion.setFire() || explosion.breakBlocks());
        assertTrue(arrow.isDead());
    }

    @Test
    void piercingArrowWithoutDetonateHurtsWithoutExploding() {
        Player player = player(2020, Material.BOW, "piercing 255");
        LivingEntity zombie = zombie(2020, 64);
        Arrow arrow = (Arrow) shoot(player).getProjectile();
        Bukkit.getPluginManager().callEvent(new ProjectileHitEvent(arrow, zombie, null));
        // A zombie starts at 20 health, so 18 means the piercing hit dealt 2 itself; with no
        // detonate the arrow stays alive.
        assertEquals(18, zombie.getHealth(), 1e-9);
        assertEquals(0, explosionsAt(2020));
        assertFalse(arrow.isDead());
        // The mark is spent on the first hit.
        Bukkit.getPluginManager().callEvent(new ProjectileHitEvent(arrow, zombie, null));
        assertEquals(18, zombie.getHealth(), 1e-9);
    }

    @Test
    void headshotHurtsOnlyAtTheHeadAndMissileShootsAFireball() {
        Player player = player(2040, Material.BOW, "headshot 2");
        LivingEntity low = zombie(2040, 64);
        LivingEntity high = zombie(2040, 65);
        // The arrow flies at 65.62, the shooter's eyes: above 65.12 (the low zombie's eyes - 0.5), below 66.12.
        // The arrow's own hit, after the event, carries the extra damage.
        Arrow arrow = (Arrow) shoot(player).getProjectile();
        Bukkit.getPluginManager().callEvent(new ProjectileHitEvent(arrow, high, null));
        // With no headshot on the high zombie the damage stays at 2; on the low one, headshot 2
        // lifts it to 4.
        assertEquals(2, arrow.getDamage(), 1e-9);
        Bukkit.getPluginManager().callEvent(new ProjectileHitEvent(arrow, low, null));
        assertEquals(4, arrow.getDamage(), 1e-9);

        Player gunner = player(2045, Material.BOW, "missile");
        // Missile replaces the shot arrow with a fireball in the event.
        assertInstanceOf(Fireball.class, shoot(gunner).getProjectile());
    }

    @Test
    void deflectingArmourSendsTheArrowBack() {
        Player target = player(2060, Material.DIAMOND_CHESTPLATE, "deflecting 255");
        // The enchanted chestplate is moved from the hand into the armour slot before the shot.
        target.getInventory().setChestplate(target.getInventory().getItemInMainHand());
        Player shooter = player(2060, Material.BOW, "piercing 255");
        Arrow arrow = (Arrow) shoot(shooter).getProjectile();
        ProjectileHitEvent hit = new ProjectileHitEvent(arrow, target, null);
        Bukkit.getPluginManager().callEvent(hit);
        assertTrue(hit.isCancelled());
        // Deflecting reverses the arrow, so its z velocity of 3 becomes -3, and it cancels the
        // hit.
        assertEquals(-3, arrow.getVelocity().getZ(), 1e-9);

        // Without its permission the wearer's deflecting is skipped; the rest of the hit goes on.
        target.setOp(false);
        hit = new ProjectileHitEvent((Arrow) shoot(shooter).getProjectile(), target, null);
        Bukkit.getPluginManager().callEvent(hit);
        assertFalse(hit.isCancelled());
        // With the deflect skipped, the shooter's piercing hit reaches the target and takes it
        // from 20 to 18.
        assertEquals(18, target.getHealth(), 1e-9);
    }

    @Test
    void withoutPermissionTheBowEnchantIsRefused() {
        Player player = player(2080, Material.BOW, "detonate 255");
        player.setOp(false);
        Arrow arrow = (Arrow) shoot(player).getProjectile();
        // The shooter gets the no-permission text at the shot, and the arrow later lands without a
        // blast.
        assertEquals("You don't have permission to do that!", lastMessage(player));
        Bukkit.getPluginManager().callEvent(new ProjectileHitEvent(arrow, null, WORLD.getBlockAt(2080, 64, 5)));
        assertEquals(0, explosionsAt(2080));
    }

    @Test
    void fishingRodWaitsLessGivesMoreExpAndPullsTheCatch() {
        Player player = player(2100, Material.FISHING_ROD, "bait 3", "angler 2", "hook 2");
        FishHook hook = WORLD.spawn(new Location(WORLD, 2100, 62, 5), FishHook.class);
        Bukkit.getPluginManager().callEvent(new PlayerFishEvent(player, null, hook, PlayerFishEvent.State.FISHING));
        // Bait 3 is expected to cut the hook's wait to between 25 and 150 ticks.
        assertEquals(25, hook.getMinWaitTime());
        assertEquals(150, hook.getMaxWaitTime());

        PlayerFishEvent fish = new PlayerFishEvent(player, null, hook, PlayerFishEvent.State.CAUGHT_FISH);
        fish.setExpToDrop(4);
        Bukkit.getPluginManager().callEvent(fish);
        // Angler 2 triples the 4 experience the catch drops, to 12.
        assertEquals(12, fish.getExpToDrop());

        LivingEntity caught = zombie(2100, 64);
        Bukkit.getPluginManager().callEvent(new PlayerFishEvent(player, caught, hook, PlayerFishEvent.State.CAUGHT_ENTITY));
        // Hook 2 pulls the caught zombie at z 5 back toward the player at z 0, giving it a z
        // velocity of -1.
        assertEquals(-1, caught.getVelocity().getZ(), 1e-9);
    }

    @Test
    void wornArmourGivesItsEffectUntilTakenOff() {
        Player player = player(2120, Material.DIAMOND_BOOTS, "speed 2");
        player.getInventory().setBoots(player.getInventory().getItemInMainHand());
        PotionEffect speed = player.getPotionEffect(PotionEffectType.SPEED);
        // Speed 2 on worn boots gives amplifier 1, one below the level, lasting until the boots
        // come off.
        assertEquals(1, speed.getAmplifier());
        assertEquals(PotionEffect.INFINITE_DURATION, speed.getDuration());
        player.getInventory().setBoots(null);
        assertNull(player.getPotionEffect(PotionEffectType.SPEED));

        // With growth on two pieces, taking off the higher one leaves the lower one's effect.
        ItemStack helmet = new ItemStack(Material.DIAMOND_HELMET);
        player.getInventory().setItemInMainHand(helmet);
        SERVER.dispatch(player, "/se growth 1");
        player.getInventory().setItemInMainHand(new ItemStack(Material.DIAMOND_CHESTPLATE));
        SERVER.dispatch(player, "/se growth 3");
        player.getInventory().setHelmet(helmet);
        player.getInventory().setChestplate(player.getInventory().getItemInMainHand());
        // Growth 3 on the chestplate outranks growth 1 on the helmet, giving amplifier 2, and
        // amplifier 0 once only the helmet is left.
        assertEquals(2, player.getPotionEffect(PotionEffectType.HEALTH_BOOST).getAmplifier());
        player.getInventory().setChestplate(null);
        assertEquals(0, player.getPotionEffect(PotionEffectType.HEALTH_BOOST).getAmplifier());
    }

    @Test
    void leapJumpsHigherAndLavawalkerHardensLava() {
        Player player = player(2140, Material.DIAMOND_BOOTS, "leap 2", "lavawalker 2");
        player.getInventory().setBoots(player.getInventory().getItemInMainHand());
        Location at = player.getLocation();
        Bukkit.getPluginManager().callEvent(new PlayerJumpEvent(player, at, at.clone().add(0, 0.5, 0)));
        // Leap 2 sets the jumping player's upward velocity to 1.
        assertEquals(1.0, player.getVelocity().getY(), 1e-9);

        for (int y = 61; y <= 63; y++) {
            WORLD.setBlock(2140, y, 1, Material.LAVA, 0);
        }
        Bukkit.getPluginManager().callEvent(new PlayerMoveEvent(player, at, at.clone().add(0, 0, 1)));
        // The player stands at y 64 and steps to z 1; lavawalker 2 hardens the two lava blocks
        // below, 63 and 62, and leaves 61.
        assertEquals(Material.OBSIDIAN, WORLD.typeAt(2140, 63, 1));
        assertEquals(Material.OBSIDIAN, WORLD.typeAt(2140, 62, 1));
        assertEquals(Material.LAVA, WORLD.typeAt(2140, 61, 1));

        // Without its permission a move is skipped without a message.
        player.setOp(false);
        int messages = player.getReceivedMessages().size();
        WORLD.setBlock(2140, 63, 2, Material.LAVA, 0);
        Bukkit.getPluginManager().callEvent(new PlayerMoveEvent(player, at, at.clone().add(0, 0, 2)));
        // The lava at z 2 stays and no message arrives, matching a permission check that skips
        // without telling the player.
        assertEquals(Material.LAVA, WORLD.typeAt(2140, 63, 2));
        assertEquals(messages, player.getReceivedMessages().size());
    }

    @Test
    void chestplateDrawsItemsFeedsAndSpeedsTheGlide() {
        Player player = player(2160, Material.ELYTRA, "magnet 1", "consume 2", "ascend 2");
        player.getInventory().setChestplate(player.getInventory().getItemInMainHand());
        Item near = WORLD.dropItem(new Location(WORLD, 2162, 64, 0), new ItemStack(Material.DIRT));
        Item far = WORLD.dropItem(new Location(WORLD, 2164, 64, 0), new ItemStack(Material.DIRT));
        player.setGliding(true);
        player.setVelocity(new Vector(1, 0, 0));
        // One tick of Tick.run: magnet 1 reaches 3 blocks, so the item 2 blocks off is pulled
        // toward the player (negative x), while the one 4 blocks off lies outside and keeps 0.
        // Ascend 2 multiplies the glide by 1 + 0.02 * 2, so an x velocity of 1 becomes 1.04.
        SERVER.tick(1);
        assertTrue(near.getVelocity().getX() < 0);
        assertEquals(0, far.getVelocity().getX());
        assertEquals(1.04, player.getVelocity().getX(), 1e-9);

        player.setFoodLevel(10);
        // Any 20 ticks in a row hold exactly one where Tick's counter is a multiple of 20, so
        // consume 2 feeds once: 10 to 12.
        SERVER.tick(20);
        assertEquals(12, player.getFoodLevel());
    }
}
