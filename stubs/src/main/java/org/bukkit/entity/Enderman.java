// Stand-in (stubs/) for the Paper API: only the members SuperEnchants and its tests call.
package org.bukkit.entity;

public class Enderman extends LivingEntity {
    public Enderman() {
        super(EntityType.ENDERMAN);
    }
}
