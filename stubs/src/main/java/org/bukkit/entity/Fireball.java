// Stand-in (stubs/) for the Paper API: only the members SuperEnchants and its tests call.
package org.bukkit.entity;

import org.bukkit.util.Vector;

public class Fireball extends Projectile {
    private Vector direction = new Vector();

    public Fireball() {
        super(EntityType.FIREBALL);
    }

    public Vector getDirection() {
        return direction.clone();
    }

    public void setDirection(Vector direction) {
        this.direction = direction.clone();
    }
}
