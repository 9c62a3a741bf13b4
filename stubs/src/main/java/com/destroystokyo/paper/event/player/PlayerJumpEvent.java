// Stand-in (stubs/) for the Paper API: only the members SuperEnchants and its tests call.
package com.destroystokyo.paper.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

public class PlayerJumpEvent extends PlayerEvent {
    /**
     * Ignores from and to; Paper's event keeps both.
     */
    public PlayerJumpEvent(Player player, Location from, Location to) {
        super(player);
    }
}
