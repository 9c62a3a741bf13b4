package com.renranix.superenchants.ui;

import com.renranix.superenchants.SuperEnchants;

import org.bukkit.entity.Player;

public class EnchantUI {
    public EnchantUI(Player player, SuperEnchants superEnchants, int page) {
    }
}
