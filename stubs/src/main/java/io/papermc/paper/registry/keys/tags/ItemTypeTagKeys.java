// Stand-in (stubs/) for the Paper API: only the members SuperEnchants and its tests call.
package io.papermc.paper.registry.keys.tags;

import io.papermc.paper.registry.RegistryKey;
import io.papermc.paper.registry.tag.TagKey;
import net.kyori.adventure.key.Key;
import org.bukkit.inventory.ItemType;

public final class ItemTypeTagKeys {
    /**
     * TagKey.create keeps no key in this stub, so all these constants are equal, unlike Paper,
     * where each names its own tag.
     */
    public static final TagKey<ItemType> SWORDS = create("swords");
    public static final TagKey<ItemType> AXES = create("axes");
    public static final TagKey<ItemType> SHOVELS = create("shovels");
    public static final TagKey<ItemType> PICKAXES = create("pickaxes");
    public static final TagKey<ItemType> HOES = create("hoes");
    public static final TagKey<ItemType> HEAD_ARMOR = create("head_armor");
    public static final TagKey<ItemType> CHEST_ARMOR = create("chest_armor");
    public static final TagKey<ItemType> LEG_ARMOR = create("leg_armor");
    public static final TagKey<ItemType> FOOT_ARMOR = create("foot_armor");
    public static final TagKey<ItemType> ENCHANTABLE_BOW = create("enchantable/bow");
    public static final TagKey<ItemType> ENCHANTABLE_CROSSBOW = create("enchantable/crossbow");
    public static final TagKey<ItemType> ENCHANTABLE_FISHING = create("enchantable/fishing");

    private ItemTypeTagKeys() {
    }

    private static TagKey<ItemType> create(String name) {
        return TagKey.create(RegistryKey.ITEM, Key.key("minecraft", name));
    }
}
