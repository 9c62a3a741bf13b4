/*
 * Checks plugin start-up and the text commands on the shared TestServer. It covers the 73
 * registered enchantments, the config and language files and the configured language. It also
 * covers /se (short for /superenchant) listing, adding, removing and tab-completing enchantments,
 * each with its refusal messages. Most tests make an operator holding one item, dispatch commands
 * and read back the held item's levels and lastMessage. The last test starts a separate JVM
 * running standin.StandInServer on a temp folder, types commands into its standard input and
 * searches the tagged output.
 */
package com.renranix.superenchants;

import static com.renranix.superenchants.TestServer.SERVER;
import static com.renranix.superenchants.TestServer.enchant;
import static com.renranix.superenchants.TestServer.lastMessage;
import static com.renranix.superenchants.TestServer.op;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renranix.superenchants.util.ConfigMessageHandler;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class StartAndCommandsTest {
    @Test
    void startRegistersEnchantmentsAndWritesConfigAndLanguages() {
        assertEquals(73, SuperEnchantsBootstrap.customEnchants.size());
        // Each enchantment is registered under the "superenchants" namespace with its lower-case
        // name.
        assertNotNull(Enchantment.getByKey(new NamespacedKey("superenchants", "consume")));
        File folder = SERVER.getPlugin().getDataFolder();
        for (String file : List.of("config.yml", "lang_en.yml", "lang_de.yml", "lang_pt.yml", "lang_es.yml",
                "lang_fr.yml", "lang_nl.yml", "lang_ru.yml", "lang_pirate.yml")) {
            assertTrue(new File(folder, file).isFile(), file);
        }
        // With English loaded, the no_perms key resolves to the text the permission tests expect.
        assertEquals("You don't have permission to do that!", ConfigMessageHandler.getMessage("no_perms"));
        // The per-second combat timer runs over joined players without failing.
        op(Material.DIAMOND_SWORD);
        // 40 ticks is two seconds, so the per-second task runs at least once with a player online.
        SERVER.tick(40);
    }

    @Test
    void configuredLanguageIsSpoken() {
        Player player = op(Material.DIAMOND_SWORD);
        // Switch to German and reload the messages; the finally block restores English, since
        // messages are shared by all tests.
        SERVER.getPlugin().getConfig().set("language", "de");
        ConfigMessageHandler.loadMessages(SuperEnchants.getConfigManager());
        try {
            SERVER.dispatch(player, "/se bleed zwei");
            assertEquals("Das ist keine gültige Zahl!", lastMessage(player));
        } finally {
            SERVER.getPlugin().getConfig().set("language", "en");
            ConfigMessageHandler.loadMessages(SuperEnchants.getConfigManager());
        }
    }

    @Test
    void listNamesEveryEnchantment() {
        Player player = op(Material.DIAMOND_SWORD);
        SERVER.dispatch(player, "/se list");
        // 75 lines in all for 73 enchantments, so two lines are not names.
        assertEquals(75, player.getReceivedMessages().size());
        assertTrue(player.getReceivedMessages().stream().anyMatch(line -> line.endsWith("Lightning")));
    }

    @Test
    void enchantAddsTheLevelToTheHeldItem() {
        Player player = op(Material.DIAMOND_SWORD);
        SERVER.dispatch(player, "/superenchant bleed 2");
        assertEquals(2, player.getInventory().getItemInMainHand().getEnchantmentLevel(enchant("bleed")));
        SERVER.dispatch(player, "/se lightning");
        assertEquals(1, player.getInventory().getItemInMainHand().getEnchantmentLevel(enchant("lightning")));
        assertEquals("Enchantment applied!", lastMessage(player));
    }

    @Test
    void enchantRefusesAWrongLevelAnUnknownNameAndAnEmptyHand() {
        Player player = op(Material.DIAMOND_SWORD);
        // A non-number and a level of 0 are refused with different messages, and so is an unknown
        // name; none of them touches the sword, which still has no meta.
        SERVER.dispatch(player, "/se bleed two");
        assertEquals("That is not a valid number!", lastMessage(player));
        SERVER.dispatch(player, "/se bleed 0");
        assertEquals("That level is not available for this enchantment!", lastMessage(player));
        SERVER.dispatch(player, "/se sharpshooter");
        assertTrue(lastMessage(player).startsWith("That's not a valid enchantment!"));
        assertFalse(player.getInventory().getItemInMainHand().hasItemMeta());

        // op(null) gives an empty hand, which every enchant command refuses.
        Player emptyHanded = op(null);
        SERVER.dispatch(emptyHanded, "/se bleed");
        assertEquals("Hold or insert a tool first!", lastMessage(emptyHanded));
    }

    /**
     * Heavy and Lightweight cannot share an item: adding Lightweight leaves Heavy at 0. Abiding
     * shows up as the unbreakable flag.
     */
    @Test
    void heavyAndLightweightExcludeEachOtherAndAbidingMakesUnbreakable() {
        Player player = op(Material.DIAMOND_BOOTS);
        SERVER.dispatch(player, "/se heavy 2");
        SERVER.dispatch(player, "/se lightweight");
        SERVER.dispatch(player, "/se abiding");
        ItemStack boots = player.getInventory().getItemInMainHand();
        assertEquals(0, boots.getEnchantmentLevel(enchant("heavy")));
        assertEquals(1, boots.getEnchantmentLevel(enchant("lightweight")));
        assertTrue(boots.getItemMeta().isUnbreakable());
    }

    @Test
    void removeTakesOffOneEnchantment() {
        Player player = op(Material.DIAMOND_SWORD);
        SERVER.dispatch(player, "/se bleed 3");
        SERVER.dispatch(player, "/se lightning");
        SERVER.dispatch(player, "/se abiding");
        // Removing Abiding clears the unbreakable flag, and removing Bleed leaves Lightning at 1.
        SERVER.dispatch(player, "/se remove abiding");
        SERVER.dispatch(player, "/se remove bleed");
        ItemStack sword = player.getInventory().getItemInMainHand();
        assertFalse(sword.getItemMeta().isUnbreakable());
        assertEquals(0, sword.getEnchantmentLevel(enchant("bleed")));
        assertEquals(1, sword.getEnchantmentLevel(enchant("lightning")));
        assertEquals("Bleed enchantment removed!", lastMessage(player));
    }

    /**
     * Completion depends on the held item: a sword is offered list, remove and sword enchantments
     * but not jetpack, and a jetpack level gets nothing.
     */
    @Test
    void tabCompletionOffersActionsFittingEnchantmentsLevelsAndAppliedEnchantments() throws Exception {
        Player player = op(Material.DIAMOND_SWORD);
        List<String> first = SERVER.complete(player, "/se ");
        assertTrue(first.containsAll(List.of("list", "remove", "bleed", "lightning")));
        assertFalse(first.contains("jetpack"));
        // The order is blindness, bleed, bloodlust, not alphabetical.
        assertEquals(List.of("blindness", "bleed", "bloodlust"), SERVER.complete(player, "/se bl"));
        assertEquals(List.of("1", "2", "3"), SERVER.complete(player, "/se bleed "));
        assertEquals(List.of(), SERVER.complete(player, "/se jetpack "));
        SERVER.dispatch(player, "/se lightning");
        // After remove, only enchantments already on the item are offered.
        assertEquals(List.of("lightning"), SERVER.complete(player, "/se remove "));
    }

    @Test
    void removeAllTakesOffEveryCustomEnchantmentOnly() {
        Player player = op(Material.DIAMOND_SWORD);
        ItemStack sword = player.getInventory().getItemInMainHand();
        // Vanilla Fortune 2 is added directly and must survive removeall, which takes off only
        // custom enchantments and their unbreakable flag.
        sword.addUnsafeEnchantment(Enchantment.FORTUNE, 2);
        SERVER.dispatch(player, "/se bleed");
        SERVER.dispatch(player, "/se abiding");
        SERVER.dispatch(player, "/superenchantsremoveall");
        assertEquals(1, sword.getEnchantments().size());
        assertFalse(sword.getItemMeta().isUnbreakable());
        assertEquals(2, sword.getEnchantmentLevel(Enchantment.FORTUNE));
        assertEquals("All custom enchantments were removed from your item!", lastMessage(player));
        // /seremall is the short form; with nothing custom left it reports that instead.
        SERVER.dispatch(player, "/seremall");
        assertEquals("This item has no custom enchantments!", lastMessage(player));

        Player notOp = SERVER.join("NoRights");
        SERVER.dispatch(notOp, "/superenchantsremoveall");
        assertEquals("You don't have permission to do that!", lastMessage(notOp));
    }

    @Test
    void consoleStartBootsThePluginAndRunsTypedCommands() throws Exception {
        // The child runs with this JVM's executable (or "java" if unknown) and classpath, and gets
        // the compiled classes folder and an empty temp data folder as arguments.
        File folder = Files.createTempDirectory("console").toFile();
        Process process = new ProcessBuilder(ProcessHandle.current().info().command().orElse("java"),
                "-Dbstats.relocatecheck=false", "-cp", System.getProperty("java.class.path"), "standin.StandInServer",
                new File("target/classes").getAbsolutePath(), folder.getAbsolutePath())
                .redirectErrorStream(true).start();
        process.getOutputStream().write("/se lightning\n/se list\n/superenchantstable\nclick 54\n".getBytes(StandardCharsets.UTF_8));
        process.getOutputStream().close();
        // Reading all output blocks until the child closes its output, and errors are merged in,
        // so failures show in the assertion messages.
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(process.waitFor(60, TimeUnit.SECONDS));
        // Output lines are tagged by source: [hand] for the held item, [chat] for messages and
        // [cursor] for the item lifted by click 54.
        assertTrue(output.contains("[hand] DIAMOND_SWORD x1 name=null, lore=null, enchants={superenchants:lightning=1}"), output);
        assertTrue(output.contains("[chat] === Valid Enchantments ==="), output);
        assertTrue(output.contains("[cursor] DIAMOND_SWORD x1"), output);
    }
}
