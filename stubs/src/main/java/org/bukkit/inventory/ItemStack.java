// Stand-in (stubs/) for the Paper API: only the members SuperEnchants and its tests call.
package org.bukkit.inventory;

import java.util.Map;
import java.util.Objects;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;

/** getItemMeta() hands out a copy, as Paper does: a change needs setItemMeta. */
public class ItemStack implements Cloneable {
    private Material type;
    private int amount;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    private ItemMeta blankMeta() {
        // Only enchanted books get their own meta class here; Bukkit picks a meta type to suit
        // each material.
        return type == Material.ENCHANTED_BOOK ? new EnchantmentStorageMeta() : new ItemMeta();
    }

    public ItemMeta getItemMeta() {
        if (type.isAir()) return null;
        return meta == null ? blankMeta() : meta.clone();
    }

    public boolean hasItemMeta() {
        return meta != null && !meta.equals(blankMeta());
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        this.meta = itemMeta == null ? null : itemMeta.clone();
        // Always true here; Bukkit returns false when the meta cannot apply to the item's type.
        return true;
    }

    public Map<Enchantment, Integer> getEnchantments() {
        return meta == null ? Map.of() : meta.getEnchants();
    }

    public int getEnchantmentLevel(Enchantment enchantment) {
        return meta == null ? 0 : meta.getEnchantLevel(enchantment);
    }

    public boolean containsEnchantment(Enchantment enchantment) {
        return meta != null && meta.hasEnchant(enchantment);
    }

    public void addUnsafeEnchantment(Enchantment enchantment, int level) {
        ItemMeta changed = getItemMeta();
        changed.addEnchant(enchantment, level, true);
        setItemMeta(changed);
    }

    public boolean isSimilar(ItemStack other) {
        return other != null && other.type == type && Objects.equals(other.getItemMeta(), getItemMeta());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemStack other && isSimilar(other) && other.amount == amount;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, amount);
    }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type, amount);
        copy.setItemMeta(meta);
        return copy;
    }

    @Override
    public String toString() {
        return "ItemStack{" + type + " x " + amount + (meta == null ? "" : ", " + meta) + "}";
    }
}
