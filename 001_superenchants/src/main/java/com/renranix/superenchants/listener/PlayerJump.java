package com.renranix.superenchants.listener;

import com.renranix.superenchants.SuperEnchants;

import org.bukkit.event.Listener;

public class PlayerJump implements Listener {
    public PlayerJump(SuperEnchants superEnchants) {
    }
}
