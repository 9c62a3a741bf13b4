// Stand-in (stubs/) for the Paper API: only the members SuperEnchants and its tests call.
package org.bukkit.potion;

public enum PotionEffectType {
    SPEED, SLOWNESS, STRENGTH, REGENERATION, RESISTANCE, JUMP_BOOST, NAUSEA, BLINDNESS, NIGHT_VISION, HUNGER,
    WEAKNESS, WITHER, HEALTH_BOOST, GLOWING, LEVITATION, INVISIBILITY, DOLPHINS_GRACE
}
