// Stand-in (stubs/) for the Paper API: only the members SuperEnchants and its tests call.
package io.papermc.paper.registry.data;

import io.papermc.paper.registry.TypedKey;
import io.papermc.paper.registry.set.RegistryKeySet;
import net.kyori.adventure.key.Key;
import net.kyori.adventure.text.Component;
import org.bukkit.NamespacedKey;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.EquipmentSlotGroup;
import org.bukkit.inventory.ItemType;

public interface EnchantmentRegistryEntry {
    record EnchantmentCost() {
        /**
         * Both costs are dropped here; Paper's record keeps them as baseCost and
         * additionalPerLevelCost.
         */
        public static EnchantmentCost of(int baseCost, int additionalPerLevelCost) {
            return new EnchantmentCost();
        }
    }

    /** Collects what a registration sets; the stand-in keeps the maximum level and anvil cost. */
    class Builder {
        private int anvilCost;
        private int maxLevel = 1;

        public Builder description(Component description) {
            return this;
        }

        public Builder anvilCost(int anvilCost) {
            this.anvilCost = anvilCost;
            return this;
        }

        public Builder maxLevel(int maxLevel) {
            this.maxLevel = maxLevel;
            return this;
        }

        public Builder weight(int weight) {
            return this;
        }

        public Builder minimumCost(EnchantmentCost minimumCost) {
            return this;
        }

        public Builder maximumCost(EnchantmentCost maximumCost) {
            return this;
        }

        public Builder activeSlots(EquipmentSlotGroup... activeSlots) {
            return this;
        }

        public Builder supportedItems(RegistryKeySet<ItemType> supportedItems) {
            return this;
        }

        public Builder exclusiveWith(RegistryKeySet<Enchantment> exclusiveWith) {
            return this;
        }

        public Enchantment build(TypedKey<Enchantment> key) {
            Key id = key.key();
            return new Enchantment(new NamespacedKey(id.namespace(), id.value()), maxLevel, anvilCost);
        }
    }
}
