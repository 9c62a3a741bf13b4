package com.renranix.superenchants.listener;

import com.renranix.superenchants.SuperEnchants;

import org.bukkit.event.Listener;

public class PlayerMove implements Listener {
    public PlayerMove(SuperEnchants superEnchants) {
    }
}
