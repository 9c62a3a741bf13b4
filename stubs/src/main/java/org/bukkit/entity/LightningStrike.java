// Stand-in (stubs/) for the Paper API: only the members SuperEnchants and its tests call.
package org.bukkit.entity;

public class LightningStrike extends Entity {
    public LightningStrike() {
        super(EntityType.LIGHTNING_BOLT);
    }
}
