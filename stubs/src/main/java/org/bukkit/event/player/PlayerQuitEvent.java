// Stand-in (stubs/) for the Paper API: only the members SuperEnchants and its tests call.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerQuitEvent extends PlayerEvent {
    /**
     * quitMessage is not kept, unlike Paper's getQuitMessage.
     */
    public PlayerQuitEvent(Player player, String quitMessage) {
        super(player);
    }
}
