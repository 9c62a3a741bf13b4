package com.renranix.superenchants.listener;

import com.renranix.superenchants.SuperEnchants;

import org.bukkit.event.Listener;

public class LootGenerate implements Listener {
    public LootGenerate(SuperEnchants superEnchants) {
    }
}
