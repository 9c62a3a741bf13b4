package com.renranix.superenchants.listener;

import com.renranix.superenchants.SuperEnchants;

import org.bukkit.event.Listener;

public class UIListener implements Listener {
    public UIListener(SuperEnchants superEnchants) {
    }
}
