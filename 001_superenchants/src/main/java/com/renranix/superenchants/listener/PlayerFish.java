package com.renranix.superenchants.listener;

import com.renranix.superenchants.SuperEnchants;

import org.bukkit.event.Listener;

public class PlayerFish implements Listener {
    public PlayerFish(SuperEnchants superEnchants) {
    }
}
