package com.renranix.superenchants.listener;

import com.renranix.superenchants.SuperEnchants;

import org.bukkit.scheduler.BukkitRunnable;

public class Tick extends BukkitRunnable {
    public Tick(SuperEnchants superEnchants) {
    }

    @Override
    public void run() {
    }
}
