package com.renranix.superenchants;

import java.nio.file.Files;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import standin.StandInServer;

/**
 * The stand-in server with the plugin booted, once per test JVM (the bootstrap fills static lists).
 */
final class TestServer {
    /**
     * Creating the server in a static initializer means a boot failure surfaces as an
     * ExceptionInInitializerError on first use of this class.
     */
    static final StandInServer SERVER = boot();
    private static int players;

    private TestServer() {
    }

    private static StandInServer boot() {
        try {
            return StandInServer.start(TestServer.class.getClassLoader(), Files.createTempDirectory("superenchants").toFile());
        } catch (Exception e) {
            // Checked exceptions are wrapped because a static initializer cannot throw them.
            throw new IllegalStateException(e);
        }
    }

    /** A new operator holding the given item in the main hand. */
    static Player op(Material held) {
        // The pre-increment gives each call a distinct name: Tester1, Tester2 and so on.
        Player player = SERVER.join("Tester" + ++players, true);
        // A null material passes through, giving a player with an empty main hand.
        player.getInventory().setItemInMainHand(held == null ? null : new ItemStack(held));
        return player;
    }

    static Enchantment enchant(String key) {
        return Enchantment.getByKey(new NamespacedKey("superenchants", key));
    }

    static String lastMessage(Player player) {
        List<String> messages = player.getReceivedMessages();
        // Colour codes are stripped so tests compare plain text; null means nothing was received.
        return messages.isEmpty() ? null : ChatColor.stripColor(messages.get(messages.size() - 1));
    }
}
