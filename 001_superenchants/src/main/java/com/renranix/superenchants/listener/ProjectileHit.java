package com.renranix.superenchants.listener;

import com.renranix.superenchants.SuperEnchants;

import java.util.Set;

import org.bukkit.entity.Arrow;
import org.bukkit.event.Listener;

public class ProjectileHit implements Listener {
    public ProjectileHit(SuperEnchants superEnchants, Set<Arrow> explosiveArrows, Set<Arrow> piercingArrows) {
    }
}
