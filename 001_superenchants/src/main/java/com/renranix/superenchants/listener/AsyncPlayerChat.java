package com.renranix.superenchants.listener;

import com.renranix.superenchants.SuperEnchants;

import org.bukkit.event.Listener;

public class AsyncPlayerChat implements Listener {
    public AsyncPlayerChat(SuperEnchants superEnchants, UIListener uiListener) {
    }
}
