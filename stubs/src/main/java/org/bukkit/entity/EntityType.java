// Stand-in (stubs/) for the Paper API: only the members SuperEnchants and its tests call.
package org.bukkit.entity;

public enum EntityType {
    PLAYER(Player.class), ZOMBIE(Zombie.class), SKELETON(Skeleton.class), ENDERMAN(Enderman.class),
    ENDER_DRAGON(EnderDragon.class), VILLAGER(Villager.class), COW(Animals.class), COD(Fish.class), BAT(Ambient.class),
    ARROW(Arrow.class), FIREBALL(Fireball.class), ITEM(Item.class), LIGHTNING_BOLT(LightningStrike.class),
    FISHING_BOBBER(FishHook.class), BLAZE, GHAST, MAGMA_CUBE, PIGLIN, PIGLIN_BRUTE, STRIDER, WITHER_SKELETON,
    ZOMBIFIED_PIGLIN, HOGLIN, ZOGLIN, STRAY, WITHER, SLIME;

    private final Class<? extends Entity> entityClass;

    /**
     * Types listed without a class get LivingEntity here, not Paper's own class such as Blaze.
     */
    EntityType() {
        this(LivingEntity.class);
    }

    EntityType(Class<? extends Entity> entityClass) {
        this.entityClass = entityClass;
    }

    public Class<? extends Entity> getEntityClass() {
        return entityClass;
    }
}
