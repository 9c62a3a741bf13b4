// Stand-in (stubs/) for the Paper API: only the members SuperEnchants and its tests call.
package org.bukkit.entity;

public class AbstractArrow extends Projectile {
    private double damage = 2.0;
    private boolean critical;

    public AbstractArrow(EntityType type) {
        super(type);
    }

    public double getDamage() {
        return damage;
    }

    public void setDamage(double damage) {
        this.damage = damage;
    }

    public void setCritical(boolean critical) {
        this.critical = critical;
    }
}
