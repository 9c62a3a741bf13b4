// Stand-in (stubs/) for the Paper API: only the members SuperEnchants and its tests call.
package org.bukkit.entity;

import org.bukkit.util.Vector;

public class Fireball extends Projectile {
    public Fireball() {
        super(EntityType.FIREBALL);
    }

    /** The stand-in's fireballs don't fly, so the direction is not kept. */
    public void setDirection(Vector direction) {
    }
}
