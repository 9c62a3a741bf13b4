package com.renranix.superenchants.listener;

import com.renranix.superenchants.SuperEnchants;

import org.bukkit.event.Listener;

public class ArmorChange implements Listener {
    public ArmorChange(SuperEnchants superEnchants) {
    }
}
