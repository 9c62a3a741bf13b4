// Stand-in (stubs/) for the Paper API: only the members SuperEnchants and its tests call.
package org.bukkit.entity;

public class Zombie extends LivingEntity {
    public Zombie() {
        super(EntityType.ZOMBIE);
    }
}
