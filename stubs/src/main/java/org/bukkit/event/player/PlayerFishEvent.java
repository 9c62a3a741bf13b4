// Stand-in (stubs/) for the Paper API: only the members SuperEnchants and its tests call.
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.FishHook;
import org.bukkit.entity.Player;

public class PlayerFishEvent extends PlayerEvent {
    public enum State {
        FISHING, CAUGHT_FISH, CAUGHT_ENTITY
    }

    private final Entity caught;
    private final FishHook hook;
    private final State state;
    private int exp;

    public PlayerFishEvent(Player player, Entity entity, FishHook hookEntity, State state) {
        super(player);
        this.caught = entity;
        this.hook = hookEntity;
        this.state = state;
    }

    public Entity getCaught() {
        return caught;
    }

    public FishHook getHook() {
        return hook;
    }

    public State getState() {
        return state;
    }

    public int getExpToDrop() {
        return exp;
    }

    public void setExpToDrop(int amount) {
        this.exp = amount;
    }
}
