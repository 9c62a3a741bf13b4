package com.renranix.superenchants.listener;

import org.bukkit.event.Listener;

public class PlayerLeave implements Listener {
    public PlayerLeave(UIListener uiListener, EntityDamage entityDamage) {
    }
}
