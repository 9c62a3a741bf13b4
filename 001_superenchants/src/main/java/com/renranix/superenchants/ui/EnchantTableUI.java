package com.renranix.superenchants.ui;

import com.renranix.superenchants.SuperEnchants;

import org.bukkit.entity.Player;

public class EnchantTableUI {
    public EnchantTableUI(Player player, SuperEnchants superEnchants) {
    }
}
