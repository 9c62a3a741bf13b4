// Stand-in (stubs/) for the Paper API: only the members SuperEnchants and its tests call.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.CancellableEvent;
import org.bukkit.inventory.ItemStack;

public class EntityShootBowEvent extends CancellableEvent {
    private final LivingEntity shooter;
    private final ItemStack bow;
    private Entity projectile;

    /**
     * force is dropped here; Bukkit keeps it for getForce.
     */
    public EntityShootBowEvent(LivingEntity shooter, ItemStack bow, Entity projectile, float force) {
        this.shooter = shooter;
        this.bow = bow;
        this.projectile = projectile;
    }

    public LivingEntity getEntity() {
        return shooter;
    }

    public ItemStack getBow() {
        return bow;
    }

    public Entity getProjectile() {
        return projectile;
    }

    public void setProjectile(Entity projectile) {
        this.projectile = projectile;
    }
}
