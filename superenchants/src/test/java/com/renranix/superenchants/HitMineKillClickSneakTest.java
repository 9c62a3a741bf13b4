/*
 * Checks the enchantments that react to game events: hitting, breaking blocks, killing,
 * right-clicking and sneaking. It also checks the update notice an operator gets on join. Events
 * are mostly built by hand and fired straight at Bukkit's plugin manager, so each test controls
 * the damage, exp and actions the listeners see. at() makes an enchanted operator at a chosen x,
 * hit() fires a fixed 4-damage hit, and dropsAt() reads the item entities in one x column back as
 * "TYPE xN" strings. Each test keeps to its own hundred-block band of x, so drops, blocks, strikes
 * and explosions from one test stay out of another's checks.
 */
package com.renranix.superenchants;

import static com.renranix.superenchants.TestServer.SERVER;
import static com.renranix.superenchants.TestServer.lastMessage;
import static com.renranix.superenchants.TestServer.op;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.damage.DamageSource;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.Test;

/** Jobs 11 to 15 and the join part of 24, in x 1000 to 1999. */
class HitMineKillClickSneakTest {
    /**
     * The shared server's single world, used for spawning, block setup and reading drops, strikes
     * and explosions.
     */
    private static final World WORLD = SERVER.getWorld();

    /** A new operator at x, 64, 0 holding the item, enchanted with each /se line. */
    private static Player at(int x, Material held, String... commands) {
        // A null material gives an empty hand, which is how targets and bystanders are made.
        Player player = op(held);
        player.teleport(new Location(WORLD, x, 64, 0));
        for (String command : commands) {
            SERVER.dispatch(player, command);
        }
        return player;
    }

    private static EntityDamageByEntityEvent hit(Player hitter, LivingEntity target) {
        // 4 is the starting damage; tests read getDamage() back after the listeners have run, for
        // example 12 after a backstab.
        EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(hitter, target, 4);
        Bukkit.getPluginManager().callEvent(event);
        return event;
    }

    /**
     * Matches on block x alone, so y and z don't matter; entries come in the world's entity order.
     */
    private static List<String> dropsAt(int x) {
        return WORLD.getEntities().stream().filter(e -> e instanceof Item && e.getLocation().getBlockX() == x)
                .map(e -> ((Item) e).getItemStack()).map(i -> i.getType() + " x" + i.getAmount()).toList();
    }

    /**
     * Inflame, gravity and backstabber all act on one hit with the same sword.
     */
    @Test
    void hitsSetOnFireLevitateAndBackstabAfterTenSecondsOutOfCombat() {
        Player hitter = at(1000, Material.DIAMOND_SWORD, "/se inflame 255", "/se gravity 255", "/se backstabber 2");
        LivingEntity zombie = (LivingEntity) WORLD.spawnEntity(new Location(WORLD, 1001, 64, 0), EntityType.ZOMBIE);
        // A mob never hit has no timer entry: no backstab.
        assertEquals(4, hit(hitter, zombie).getDamage());
        // Fire lasts 60 ticks per Inflame level and levitation 20 ticks per Gravity level: 15300
        // and 5100 at level 255.
        assertEquals(60 * 255, zombie.getFireTicks());
        assertEquals(20 * 255, zombie.getPotionEffect(PotionEffectType.LEVITATION).getDuration());

        // A joined player's timer is off until a first hit, then counts the seconds.
        Player target = at(1002, null);
        // 240 ticks is 12 seconds, but with no timer started yet the first hit keeps its 4 damage.
        SERVER.tick(20 * 12);
        assertEquals(4, hit(hitter, target).getDamage());
        // Another 12 seconds passes the ten-second out-of-combat mark, so Backstabber 2 turns 4
        // damage into 12.
        SERVER.tick(20 * 12);
        assertEquals(12, hit(hitter, target).getDamage());
    }

    @Test
    void anEnchantmentWithoutItsPermissionIsRefused() {
        Player hitter = at(1050, Material.DIAMOND_SWORD, "/se inflame 255");
        // The sword keeps Inflame, but without operator rights the hit is refused with the
        // permission message and sets no fire.
        hitter.setOp(false);
        LivingEntity zombie = (LivingEntity) WORLD.spawnEntity(new Location(WORLD, 1051, 64, 0), EntityType.ZOMBIE);
        hit(hitter, zombie);
        assertEquals("You don't have permission to do that!", lastMessage(hitter));
        assertEquals(0, zombie.getFireTicks());
    }

    /**
     * Harvester, farmer, excavator, autosmelt and enlightened all hook block breaking, and their
     * results are read from the drops, the blocks and the exp.
     */
    @Test
    void breakingHarvestsReplantsDigsAndGivesExp() {
        Player player = at(1100, Material.DIAMOND_HOE, "/se harvester 255");
        // Age 7 is fully grown wheat; Harvester 255 yields WHEAT x2 and WHEAT_SEEDS x4.
        WORLD.setBlock(1100, 64, 3, Material.WHEAT, 7);
        player.breakBlock(WORLD.getBlockAt(1100, 64, 3));
        assertEquals(List.of("WHEAT x2", "WHEAT_SEEDS x4"), dropsAt(1100));

        // A fresh hoe, so the next break sees Farmer alone.
        player.getInventory().setItemInMainHand(new ItemStack(Material.DIAMOND_HOE));
        SERVER.dispatch(player, "/se farmer");
        WORLD.setBlock(1101, 63, 3, Material.FARMLAND, 0);
        WORLD.setBlock(1101, 64, 3, Material.CARROTS, 7);
        player.breakBlock(WORLD.getBlockAt(1101, 64, 3));
        // Farmland is set under the crop and the check follows a tick, so the replanted carrots
        // are in place when the block is read.
        SERVER.tick(1);
        assertEquals(Material.CARROTS, WORLD.getBlockAt(1101, 64, 3).getType());
        assertEquals(List.of("CARROT x2"), dropsAt(1101));

        // With both on the hoe, farmer replants from harvester's doubled drops, spawned once.
        SERVER.dispatch(player, "/se harvester 255");
        WORLD.setBlock(1102, 63, 3, Material.FARMLAND, 0);
        WORLD.setBlock(1102, 64, 3, Material.CARROTS, 7);
        player.breakBlock(WORLD.getBlockAt(1102, 64, 3));
        assertEquals(List.of("CARROT x5"), dropsAt(1102));

        // Excavator at level 255 digs the 7x7x7 cube of level 3, and no further.
        Player miner = at(1110, Material.DIAMOND_PICKAXE, "/se excavator 255");
        // The break is at x 1110, so a level-3 cube reaches x 1107 to 1113: 1113 is dug and 1114
        // is left.
        WORLD.setBlock(1113, 64, 3, Material.STONE, 0);
        WORLD.setBlock(1114, 64, 3, Material.STONE, 0);
        miner.breakBlock(WORLD.getBlockAt(1110, 64, 3));
        assertEquals(Material.AIR, WORLD.getBlockAt(1113, 64, 3).getType());
        assertEquals(Material.STONE, WORLD.getBlockAt(1114, 64, 3).getType());

        // Autosmelt cancels the break and clears the ore; enlightened still gives its doubled exp.
        Player smelter = at(1120, Material.DIAMOND_PICKAXE, "/se autosmelt", "/se enlightened 2");
        WORLD.setBlock(1120, 64, 3, Material.DIAMOND_ORE, 0);
        // The event is built and fired by hand so its exp can be fixed at 5 before the listeners
        // see it.
        BlockBreakEvent ore = new BlockBreakEvent(WORLD.getBlockAt(1120, 64, 3), smelter);
        ore.setExpToDrop(5);
        Bukkit.getPluginManager().callEvent(ore);
        assertEquals(List.of("DIAMOND x1"), dropsAt(1120));
        // The event's 5 exp ends as 20 total experience on the smelter, even though the break was
        // cancelled.
        assertEquals(20, smelter.getTotalExperience());
    }

    /**
     * Decapitation, xpboost and bloodlust all act on one death event whose killer is a player.
     */
    @Test
    void aPlayerKillDropsTheHeadBoostsExpAndGivesBloodlust() {
        Player killer = at(1200, Material.DIAMOND_SWORD, "/se decapitation 255", "/se xpboost 2", "/se bloodlust");
        Player victim = at(1201, null);
        // Setting the killer makes the death count as a player kill for the listeners.
        victim.setKiller(killer);
        EntityDeathEvent death = new EntityDeathEvent(victim, new DamageSource(killer, killer), new ArrayList<>(), 10);
        Bukkit.getPluginManager().callEvent(death);
        // The event's 10 dropped exp becomes 30 with Xpboost 2.
        assertEquals(30, death.getDroppedExp());
        assertTrue(killer.hasPotionEffect(PotionEffectType.STRENGTH));
        // The head is placed as a block at the victim's spot rather than dropped, with the victim
        // as skull owner.
        assertEquals(Material.PLAYER_HEAD, WORLD.getBlockAt(1201, 64, 0).getType());
        assertEquals(victim, WORLD.skullOwnerAt(1201, 64, 0));
    }

    /**
     * One right-click fires lightning, teleport and shockwave from the sword and dash from the
     * boots, then the cooldown blocks a repeat.
     */
    @Test
    void aClickStrikesTeleportsPushesAndDashesThenWaitsForTheCooldown() {
        // Dash goes on the boots, which are then worn; a sword takes the hand and gets the three
        // click enchantments.
        Player player = at(1300, Material.DIAMOND_BOOTS, "/se dash");
        player.getInventory().setBoots(player.getInventory().getItemInMainHand());
        player.getInventory().setItemInMainHand(new ItemStack(Material.DIAMOND_SWORD));
        SERVER.dispatch(player, "/se lightning");
        SERVER.dispatch(player, "/se teleport");
        SERVER.dispatch(player, "/se shockwave");
        Player bystander = at(1303, null);
        // Stone under the player, together with pitch 90 (looking straight down), gives the click
        // a block at y 63 to target.
        WORLD.setBlock(1300, 63, 0, Material.STONE, 0);
        player.teleport(new Location(WORLD, 1300, 64, 0, 0, 90));
        PlayerInteractEvent click = new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, null, null, null);
        Bukkit.getPluginManager().callEvent(click);
        int strikes = WORLD.getLightningStrikes().size();
        assertEquals(63, WORLD.getLightningStrikes().get(strikes - 1).getBlockY());
        assertEquals(64, player.getLocation().getY());
        // The teleport puts the player on the centre of that block, at x 1300.5 and y 64.
        assertEquals(1300.5, player.getLocation().getX());
        assertTrue(player.getReceivedMessages().stream().anyMatch(m -> m.endsWith("Whoosh!")));
        // The bystander stands 3 blocks east, so the shockwave pushes it in +x.
        assertTrue(bystander.getVelocity().getX() > 0);
        // The teleport keeps the downward look, so the dash goes down.
        assertEquals(-2, player.getVelocity().getY(), 1e-9);

        // Zeroing the velocity lets the second click show whether Dash fired again.
        player.setVelocity(new Vector(0, 0, 0));
        Bukkit.getPluginManager().callEvent(click);
        // No new strike and no dash: the 5-second cooldown refuses the whole click.
        assertEquals(strikes, WORLD.getLightningStrikes().size());
        assertEquals(0, player.getVelocity().getY());
        assertEquals("You must wait 5 seconds before using this again!", lastMessage(player));
    }

    /**
     * Holding sneak drives the jetpack and sets off the explosive boots; releasing sneak or
     * removing the chestplate stops the lift.
     */
    @Test
    void sneakingFliesWithTheJetpackAndExplodesTheBoots() {
        Player player = at(1400, Material.DIAMOND_CHESTPLATE, "/se jetpack");
        // Jetpack goes on the worn chestplate, and the explosive boots are enchanted in hand and
        // then worn.
        player.getInventory().setChestplate(player.getInventory().getItemInMainHand());
        player.getInventory().setItemInMainHand(new ItemStack(Material.DIAMOND_BOOTS));
        SERVER.dispatch(player, "/se explosive");
        player.getInventory().setBoots(player.getInventory().getItemInMainHand());
        Bukkit.getPluginManager().callEvent(new PlayerToggleSneakEvent(player, true));
        // After 3 ticks the player is flying and rising, and the latest explosion sits at x 1400
        // with power 0.75.
        SERVER.tick(3);
        assertTrue(player.isFlying());
        assertTrue(player.getVelocity().getY() > 0);
        World.Explosion explosion = WORLD.getExplosions().get(WORLD.getExplosions().size() - 1);
        assertEquals(1400, explosion.location().getBlockX());
        assertEquals(0.75f, explosion.power());

        Bukkit.getPluginManager().callEvent(new PlayerToggleSneakEvent(player, false));
        // The velocity after release must stay unchanged over 3 ticks, showing the boost stopped,
        // and flight is no longer allowed.
        double rising = player.getVelocity().getY();
        SERVER.tick(3);
        assertFalse(player.getAllowFlight());
        assertEquals(rising, player.getVelocity().getY());

        // Taking the jetpack off mid-flight ends the boost, though no release follows.
        Bukkit.getPluginManager().callEvent(new PlayerToggleSneakEvent(player, true));
        SERVER.tick(1);
        player.getInventory().setChestplate(null);
        SERVER.tick(1);
        rising = player.getVelocity().getY();
        SERVER.tick(3);
        assertFalse(player.getAllowFlight());
        assertEquals(rising, player.getVelocity().getY());
    }

    /**
     * The notice is given only to a returning player, and only when the served version differs
     * from the plugin's own and is not empty.
     */
    @Test
    void aReturningOperatorIsToldOfAnotherVersionOnly() throws Exception {
        // A one-element array lets the handler read a value the test changes between joins.
        String[] served = {"9.9.9"};
        // Port 0 picks a free port; the handler answers every path with the current string as a
        // 200 response.
        HttpServer http = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        http.createContext("/", exchange -> {
            byte[] body = served[0].getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();
        FileConfiguration config = SERVER.getPlugin().getConfig();
        String url = config.getString("version-url");
        // The finally block puts the old URL back and stops the server, since the config is shared
        // by every test.
        config.set("version-url", "http://localhost:" + http.getAddress().getPort() + "/");
        try {
            List<Player> joins = new ArrayList<>();
            // Four joins under one name. The first is not a return, so it hears nothing even
            // though 9.9.9 is served. The second hears of 9.9.9, the third gets the plugin's own
            // version and the fourth an empty body.
            joins.add(SERVER.join("Returning4", true));
            joins.add(SERVER.join("Returning4", true));
            served[0] = SERVER.getPlugin().getDescription().getVersion();
            joins.add(SERVER.join("Returning4", true));
            served[0] = "";
            joins.add(SERVER.join("Returning4", true));
            joins.forEach(player -> player.teleport(new Location(WORLD, 1500, 64, 0)));
            assertEquals(List.of(), joins.get(0).getReceivedMessages());
            assertTrue(joins.get(1).getReceivedMessages().stream().anyMatch(m -> m.endsWith("new version is available: 9.9.9")));
            assertEquals(List.of(), joins.get(2).getReceivedMessages());
            assertEquals(List.of(), joins.get(3).getReceivedMessages());
        } finally {
            config.set("version-url", url);
            http.stop(0);
        }
    }
}
