// Stand-in (stubs/) for the Paper API: only the members SuperEnchants and its tests call.
package org.bukkit.inventory;

public enum EquipmentSlot {
    /**
     * Only the hands here; Bukkit also has the armour slots.
     */
    HAND,
    OFF_HAND
}
