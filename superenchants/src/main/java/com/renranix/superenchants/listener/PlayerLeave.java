package com.renranix.superenchants.listener;

import com.renranix.superenchants.SuperEnchants;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Forgets a leaving player: the level they were asked for, their combat timer and their GUI page.
 */
public class PlayerLeave implements Listener {
    private final UIListener uiListener;
    private final EntityDamage entityDamage;

    public PlayerLeave(UIListener uiListener, EntityDamage entityDamage) {
        this.uiListener = uiListener;
        this.entityDamage = entityDamage;
    }

    @EventHandler
    public void onPlayerLeave(PlayerQuitEvent e) {
        Player player = e.getPlayer();
        // Entries are removed by the Player object itself, the same key the join listener uses
        // when it adds the combat entry.
        uiListener.getWaitingForLevel().remove(player);
        entityDamage.getTimeSinceLastCombat().remove(player);
        SuperEnchants.playerPages.remove(player);
    }
}
