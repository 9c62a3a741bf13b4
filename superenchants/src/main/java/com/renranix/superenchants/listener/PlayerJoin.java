package com.renranix.superenchants.listener;

import com.renranix.superenchants.SuperEnchants;
import com.renranix.superenchants.util.FetchVersion;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Shows an update notice to returning operators when the fetched version text differs from the
 * installed one.
 */
public class PlayerJoin implements Listener {
    private SuperEnchants main;
    private final EntityDamage entityDamage;

    public PlayerJoin(SuperEnchants main, EntityDamage entityDamage) {
        this.main = main;
        this.entityDamage = entityDamage;
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) {
        Player player = e.getPlayer();
        // The combat timer is off (-1.0) until the player's first fight; the per-second timer reads
        // every online player's entry.
        entityDamage.getTimeSinceLastCombat().put(player, -1.0);

        // First-time joiners and non-operators get nothing.
        if(player.isOp() && player.hasPlayedBefore()) {
            // Fetch the latest version from the version-url of the config
            final String version = FetchVersion.fetchRawtext(main.getConfig().getString("version-url", "https://pastebin.com/raw/SfE8czpe"));
            // And also fetch the current plugin version
            // Looks the plugin up by name, so this string must match the name it is registered
            // under.
            final String installedVersion = player.getServer().getPluginManager().getPlugin("SuperEnchants").getDescription().getVersion();

            // Any difference counts, not only a newer version; a fetch that returned nothing gives
            // no notice. The notice also needs display-welcome-message set to true.
            if(!version.isEmpty() && !version.equals(installedVersion) && main.getConfig().getBoolean("display-welcome-message")) {
                player.sendMessage(ChatColor.GOLD + "-------------------------------------");
                player.sendMessage(ChatColor.RED + "SuperEnchants v" + installedVersion + " by ExampleDev");
                player.sendMessage(ChatColor.RED + "A new version is available: " + version);

                // Uses legacy § colour codes; the text becomes a clickable link that opens a
                // download page.
                TextComponent modrinth = new TextComponent("§a§l[Modrinth]  ");
                modrinth.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, "https://modrinth.com/plugin/superenchants/versions"));

                TextComponent curseforge = new TextComponent("§6§l[CurseForge]  ");
                curseforge.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, "https://www.curseforge.com/minecraft/bukkit-plugins/superenchants/files/all?page=1&pageSize=20&showAlphaFiles=hide"));

                TextComponent spigot = new TextComponent("§e§l[Spigot]");
                spigot.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, "https://www.spigotmc.org/resources/superenchants.117927/history"));

                // Sent as one chat line so the three links appear side by side.
                player.spigot().sendMessage(modrinth, curseforge, spigot);

                player.sendMessage(ChatColor.AQUA.toString() + ChatColor.BOLD + "To help develop future versions, please consider donating at:");

                TextComponent donate = new TextComponent("§6§l[Buy Me a Coffee]");
                donate.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, "https://buymeacoffee.com/exampledev"));

                player.spigot().sendMessage(donate);

                player.sendMessage(ChatColor.GREEN + "You can disable this message in the config.yml under \"display-welcome-message\".");
                player.sendMessage(ChatColor.GOLD + "-------------------------------------");
            }
        }
    }
}
