// Stand-in (stubs/) for the Paper API: only the members SuperEnchants and its tests call.
package org.bukkit.event.block;

public enum Action {
    /**
     * Only this value here; Bukkit also has the block, left-click and physical actions.
     */
    RIGHT_CLICK_AIR
}
