package com.renranix.superenchants.listener;

import java.util.HashSet;
import java.util.Set;

import lombok.Getter;

import org.bukkit.entity.Arrow;
import org.bukkit.event.Listener;

public class ShootBow implements Listener {
    public ShootBow() {
    }

    @Getter
    private final Set<Arrow> explosiveArrows = new HashSet<>();
    @Getter
    private final Set<Arrow> piercingArrows = new HashSet<>();
}
