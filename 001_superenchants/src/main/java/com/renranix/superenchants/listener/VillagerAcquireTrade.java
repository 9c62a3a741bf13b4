package com.renranix.superenchants.listener;

import com.renranix.superenchants.SuperEnchants;

import org.bukkit.event.Listener;

public class VillagerAcquireTrade implements Listener {
    public VillagerAcquireTrade(SuperEnchants superEnchants) {
    }
}
