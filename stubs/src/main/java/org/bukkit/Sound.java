// Stand-in (stubs/) for the Paper API: only the members SuperEnchants and its tests call.
package org.bukkit;

public enum Sound {
    ITEM_SHIELD_BREAK, ENTITY_WIND_CHARGE_WIND_BURST, ENTITY_PLAYER_ATTACK_SWEEP, ENTITY_ENDERMAN_TELEPORT
}
