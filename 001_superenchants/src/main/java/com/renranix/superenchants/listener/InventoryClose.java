package com.renranix.superenchants.listener;

import com.renranix.superenchants.SuperEnchants;

import org.bukkit.event.Listener;

public class InventoryClose implements Listener {
    public InventoryClose(SuperEnchants superEnchants) {
    }
}
