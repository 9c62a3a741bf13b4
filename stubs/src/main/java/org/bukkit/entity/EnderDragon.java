// Stand-in (stubs/) for the Paper API: only the members SuperEnchants and its tests call.
package org.bukkit.entity;

public class EnderDragon extends LivingEntity {
    public EnderDragon() {
        super(EntityType.ENDER_DRAGON);
    }
}
