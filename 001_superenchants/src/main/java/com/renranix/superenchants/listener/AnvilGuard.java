package com.renranix.superenchants.listener;

import org.bukkit.event.Listener;

public class AnvilGuard implements Listener {
    public AnvilGuard() {
    }
}
