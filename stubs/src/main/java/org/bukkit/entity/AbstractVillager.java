// Stand-in (stubs/) for the Paper API: only the members SuperEnchants and its tests call.
package org.bukkit.entity;

public class AbstractVillager extends LivingEntity {
    public AbstractVillager(EntityType type) {
        super(type);
    }
}
