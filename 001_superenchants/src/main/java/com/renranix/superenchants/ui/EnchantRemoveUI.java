package com.renranix.superenchants.ui;

import com.renranix.superenchants.SuperEnchants;

import org.bukkit.entity.Player;

public class EnchantRemoveUI {
    public EnchantRemoveUI(Player player, SuperEnchants superEnchants) {
    }
}
