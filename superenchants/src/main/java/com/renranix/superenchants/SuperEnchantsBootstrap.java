/*
 * Builds a fixed catalogue of custom enchantments and adds them to the server's enchantment
 * registry while the plugin bootstraps. The bootstrap method first fills the static customEnchants
 * list through repeated addEnchantment calls. It then registers a handler for the enchantment
 * registry's freeze event. When that handler runs, it walks the list and turns each record into a
 * registry entry, translating the record's item keywords into item-type tags. Because the handler
 * reads the shared list only when it runs, an entry is registered only if its addEnchantment call
 * happened before that point.
 */
package com.renranix.superenchants;

import io.papermc.paper.plugin.bootstrap.BootstrapContext;
import io.papermc.paper.plugin.bootstrap.PluginBootstrap;
import io.papermc.paper.registry.RegistryKey;
import io.papermc.paper.registry.TypedKey;
import io.papermc.paper.registry.data.EnchantmentRegistryEntry;
import io.papermc.paper.registry.event.RegistryEvents;
import io.papermc.paper.registry.keys.tags.ItemTypeTagKeys;
import io.papermc.paper.registry.set.RegistryKeySet;
import io.papermc.paper.registry.set.RegistrySet;
import io.papermc.paper.registry.tag.TagKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.kyori.adventure.key.Key;
import net.kyori.adventure.text.Component;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.EquipmentSlotGroup;
import org.jetbrains.annotations.NotNull;

/**
 * Suppresses the IDE and compiler warnings raised by the bootstrap, lifecycle and registry API
 * used below, which Paper marks as not yet stable.
 */
@SuppressWarnings("UnstableApiUsage")
public class SuperEnchantsBootstrap implements PluginBootstrap {
	/**
	 * Shared, mutable list of every enchantment record queued for registration, in call order. The
	 * freeze handler registers and logs entries in this same order. Nothing checks for duplicates,
	 * so a second call with the same key adds a second record rather than replacing the first.
	 */
	public static final List<CustomEnchantment> customEnchants = new ArrayList<>();

	/**
	 * Runs once during server bootstrap, before the plugin is enabled. It queues every enchantment
	 * record first and only then attaches the registry handler. The handler captures the local key
	 * set and the context, so both stay in use after this method returns.
	 */
	@Override
	public void bootstrap(@NotNull BootstrapContext context) {
		// Names the two armor enchantments by key before they exist in the registry. A key set
		// refers to entries by key, so it can point at entries registered later in the same event.
		// These keys must match the NamespacedKeys given to the Heavy and Lightweight records
		// below, or the exclusivity points at nothing.
		final RegistryKeySet<Enchantment> HEAVY_LIGHTWEIGHT_SET =
				RegistrySet.keySet(
						RegistryKey.ENCHANTMENT,
						TypedKey.create(RegistryKey.ENCHANTMENT, Key.key("superenchants:heavy")),
						TypedKey.create(RegistryKey.ENCHANTMENT, Key.key("superenchants:lightweight"))
				);

		// Arguments in order are display name, permission node, related material, maximum level,
		// anvil cost, registry key, then item keywords. Each keyword must be one of the entries in
		// the keyword table inside the freeze handler, compared in lower case; any other word is
		// dropped without warning. The permission node and related material are stored in the
		// record but not read anywhere in this file.
		addEnchantment("Blindness", "superenchants.enchant.blindness", Material.SPIDER_EYE,
				3, 2, new NamespacedKey("superenchants", "blindness"), "sword", "axe");

		addEnchantment("HealthSteal", "superenchants.enchant.healthsteal", Material.HEART_OF_THE_SEA,
				3, 4, new NamespacedKey("superenchants", "healthsteal"), "sword", "axe");

		addEnchantment("Bleed", "superenchants.enchant.bleed", Material.REDSTONE,
				3, 3, new NamespacedKey("superenchants", "bleed"), "sword", "axe");

		addEnchantment("Lightning", "superenchants.enchant.lightning", Material.TRIDENT,
				1, 3, new NamespacedKey("superenchants", "lightning"), "sword", "axe");

		addEnchantment("Teleport", "superenchants.enchant.teleport", Material.ENDER_PEARL,
				1, 3, new NamespacedKey("superenchants", "teleport"), "sword", "axe");

		addEnchantment("Jetpack", "superenchants.enchant.jetpack", Material.FIREWORK_ROCKET,
				1, 3, new NamespacedKey("superenchants", "jetpack"), "chestplate");

		addEnchantment("Explosive", "superenchants.enchant.explosive", Material.TNT,
				3, 3, new NamespacedKey("superenchants", "explosive"), "boots");

		addEnchantment("Excavator", "superenchants.enchant.excavator", Material.DIAMOND_SHOVEL,
				3, 4, new NamespacedKey("superenchants", "excavator"), "pickaxe", "shovel");

		addEnchantment("Autosmelt", "superenchants.enchant.autosmelt", Material.FURNACE,
				1, 3, new NamespacedKey("superenchants", "autosmelt"), "pickaxe", "shovel");

		addEnchantment("Freeze", "superenchants.enchant.freeze", Material.PACKED_ICE,
				1, 2, new NamespacedKey("superenchants", "freeze"), "sword", "axe");

		addEnchantment("Confusion", "superenchants.enchant.confusion", Material.ENDER_EYE,
				3, 3, new NamespacedKey("superenchants", "confusion"), "sword", "axe");

		addEnchantment("Multishoot", "superenchants.enchant.multishoot", Material.ARROW,
				3, 5, new NamespacedKey("superenchants", "multishoot"), "bow", "crossbow");

		addEnchantment("Dash", "superenchants.enchant.dash", Material.FEATHER,
				3, 2, new NamespacedKey("superenchants", "dash"), "boots");

		addEnchantment("Bloodlust", "superenchants.enchant.bloodlust", Material.BONE,
				3, 3, new NamespacedKey("superenchants", "bloodlust"), "sword", "axe");

		addEnchantment("Shockwave", "superenchants.enchant.shockwave", Material.NETHER_STAR,
				3, 4, new NamespacedKey("superenchants", "shockwave"), "sword", "axe");

		addEnchantment("Veinminer", "superenchants.enchant.veinminer", Material.DIAMOND_PICKAXE,
				1, 2, new NamespacedKey("superenchants", "veinminer"), "pickaxe");

		// Maximum level 5 with an anvil cost of 1 makes this one of the cheapest entries to
		// combine in an anvil, alongside Enlightened, Withering and Spotlight.
		addEnchantment("XPBoost", "superenchants.enchant.xpboost", Material.EXPERIENCE_BOTTLE,
				5, 1, new NamespacedKey("superenchants", "xpboost"), "sword", "axe");

		addEnchantment("Enlightened", "superenchants.enchant.enlightened", Material.BOOK,
				5, 1, new NamespacedKey("superenchants", "enlightened"), "pickaxe");

		// Related materials are not unique. Ender pearl is also used by Teleport, so nothing here
		// may rely on a material identifying a single enchantment.
		addEnchantment("Enderaura", "superenchants.enchant.enderaura", Material.ENDER_PEARL,
				2, 2, new NamespacedKey("superenchants", "enderaura"), "sword", "axe");

		addEnchantment("Frostbite", "superenchants.enchant.frostbite", Material.PACKED_ICE,
				3, 2, new NamespacedKey("superenchants", "frostbite"), "sword", "axe");

		addEnchantment("Leap", "superenchants.enchant.leap", Material.RABBIT_FOOT,
				3, 3, new NamespacedKey("superenchants", "leap"), "boots");

		addEnchantment("Speed", "superenchants.enchant.speed", Material.SUGAR,
				3, 3, new NamespacedKey("superenchants", "speed"), "boots");

		addEnchantment("Magnet", "superenchants.enchant.magnet", Material.IRON_INGOT,
				3, 4, new NamespacedKey("superenchants", "magnet"), "chestplate");

		addEnchantment("Growth", "superenchants.enchant.growth", Material.WHEAT,
				5, 4, new NamespacedKey("superenchants", "growth"), "helmet", "chestplate", "leggings", "boots");

		addEnchantment("Detonate", "superenchants.enchant.detonate", Material.FIRE_CHARGE,
				3, 3, new NamespacedKey("superenchants", "detonate"), "bow", "crossbow");

		addEnchantment("Backstabber", "superenchants.enchant.backstabber", Material.IRON_SWORD,
				3, 2, new NamespacedKey("superenchants", "backstabber"), "sword", "axe");

		addEnchantment("Piercing", "superenchants.enchant.piercing", Material.TRIDENT,
				3, 3, new NamespacedKey("superenchants", "piercing"), "bow", "crossbow");

		addEnchantment("Deflecting", "superenchants.enchant.deflecting", Material.SHIELD,
				5, 3, new NamespacedKey("superenchants", "deflecting"), "helmet", "chestplate", "leggings", "boots");

		addEnchantment("Bait", "superenchants.enchant.bait", Material.SPIDER_EYE,
				3, 2, new NamespacedKey("superenchants", "bait"), "rod");

		addEnchantment("Angler", "superenchants.enchant.angler", Material.FISHING_ROD,
				5, 2, new NamespacedKey("superenchants", "angler"), "rod");

		// Lists all twelve recognised keywords, so its mapped tag list has twelve entries, one per
		// keyword, in the order written.
		addEnchantment("Abiding", "superenchants.enchant.abiding", Material.TRIDENT,
				1, 2, new NamespacedKey("superenchants", "abiding"), "helmet", "chestplate", "leggings", "boots", "sword", "axe", "pickaxe", "shovel", "hoe", "bow", "crossbow", "rod");

		addEnchantment("Disarm", "superenchants.enchant.disarm", Material.TROPICAL_FISH,
				3, 3, new NamespacedKey("superenchants", "disarm"), "sword", "axe");

		addEnchantment("Archer", "superenchants.enchant.archer", Material.BOW,
				3, 2, new NamespacedKey("superenchants", "archer"), "bow", "crossbow");

		addEnchantment("Farmer", "superenchants.enchant.farmer", Material.WOODEN_HOE,
				1, 3, new NamespacedKey("superenchants", "farmer"), "hoe");

		addEnchantment("Decapitation", "superenchants.enchant.decapitation", Material.PLAYER_HEAD,
				3, 3, new NamespacedKey("superenchants", "decapitation"), "sword", "axe");

		addEnchantment("Dismantle", "superenchants.enchant.dismantle", Material.DIAMOND_HELMET,
				3, 5, new NamespacedKey("superenchants", "dismantle"), "sword", "axe");

		addEnchantment("Famine", "superenchants.enchant.famine", Material.CHICKEN,
				3, 2, new NamespacedKey("superenchants", "famine"), "sword", "axe");

		addEnchantment("Spotlight", "superenchants.enchant.spotlight", Material.TORCH,
				1, 1, new NamespacedKey("superenchants", "spotlight"), "helmet");

		addEnchantment("Feast", "superenchants.enchant.feast", Material.COOKED_BEEF,
				3, 3, new NamespacedKey("superenchants", "feast"), "sword", "axe");

		addEnchantment("Updraft", "superenchants.enchant.updraft", Material.WIND_CHARGE,
				3, 4, new NamespacedKey("superenchants", "updraft"), "chestplate");

		addEnchantment("Lavawalker", "superenchants.enchant.lavawalker", Material.LAVA_BUCKET,
				2, 3, new NamespacedKey("superenchants", "lavawalker"), "boots");

		addEnchantment("Doublestrike", "superenchants.enchant.doublestrike", Material.DIAMOND_SWORD,
				3, 3, new NamespacedKey("superenchants", "doublestrike"), "sword", "axe");

		addEnchantment("Timber", "superenchants.enchant.timber", Material.IRON_AXE,
				1, 2, new NamespacedKey("superenchants", "timber"), "axe");

		addEnchantment("Missile", "superenchants.enchant.missile", Material.FIRE_CHARGE,
				1, 4, new NamespacedKey("superenchants", "missile"), "bow", "crossbow");

		addEnchantment("Critical", "superenchants.enchant.critical", Material.BLAZE_ROD,
				1, 4, new NamespacedKey("superenchants", "critical"), "sword", "axe");

		addEnchantment("Inflame", "superenchants.enchant.inflame", Material.FLINT_AND_STEEL,
				3, 5, new NamespacedKey("superenchants", "inflame"), "sword", "axe");

		addEnchantment("Nightowl", "superenchants.enchant.nightowl", Material.COMPASS,
				3, 2, new NamespacedKey("superenchants", "nightowl"), "sword", "axe");

		addEnchantment("Headshot", "superenchants.enchant.headshot", Material.PLAYER_HEAD,
				2, 4, new NamespacedKey("superenchants", "headshot"), "bow", "crossbow");

		addEnchantment("Arrowstorm", "superenchants.enchant.arrowstorm", Material.TIPPED_ARROW,
				3, 6, new NamespacedKey("superenchants", "arrowstorm"), "sword", "axe");

		addEnchantment("Hook", "superenchants.enchant.hook", Material.FISHING_ROD,
				3, 4, new NamespacedKey("superenchants", "hook"), "rod");

		addEnchantment("Gravity", "superenchants.enchant.gravity", Material.ANVIL,
				3, 4, new NamespacedKey("superenchants", "gravity"), "sword", "axe");

		addEnchantment("Adrenaline", "superenchants.enchant.adrenaline", Material.RABBIT_FOOT,
				3, 3, new NamespacedKey("superenchants", "adrenaline"), "chestplate");

		addEnchantment("Resilience", "superenchants.enchant.resilience", Material.WOLF_ARMOR,
				3, 3, new NamespacedKey("superenchants", "resilience"), "chestplate");

		addEnchantment("Coward", "superenchants.enchant.coward", Material.RABBIT_FOOT,
				3, 2, new NamespacedKey("superenchants", "coward"), "leggings");

		addEnchantment("Weaken", "superenchants.enchant.weaken", Material.TOTEM_OF_UNDYING,
				3, 2, new NamespacedKey("superenchants", "weaken"), "sword", "axe");

		addEnchantment("Withering", "superenchants.enchant.withering", Material.WITHER_ROSE,
				3, 1, new NamespacedKey("superenchants", "withering"), "sword", "axe");

		// Heavy and Lightweight are paired through the key set built above. The freeze handler
		// recognises them by display name, not by key.
		addEnchantment("Heavy", "superenchants.enchant.heavy", Material.POTATO,
				3, 2, new NamespacedKey("superenchants", "heavy"), "helmet", "chestplate", "leggings", "boots");

		addEnchantment("Lightweight", "superenchants.enchant.lightweight", Material.FEATHER,
				3, 2, new NamespacedKey("superenchants", "lightweight"), "helmet", "chestplate", "leggings", "boots");

		addEnchantment("Blastoff", "superenchants.enchant.blastoff", Material.COAL,
				3, 3, new NamespacedKey("superenchants", "blastoff"), "chestplate");

		addEnchantment("Flippers", "superenchants.enchant.flippers", Material.HEART_OF_THE_SEA,
				3, 3, new NamespacedKey("superenchants", "flippers"), "boots");

		addEnchantment("Harvester", "superenchants.enchant.harvester", Material.COMPOSTER,
				2, 2, new NamespacedKey("superenchants", "harvester"), "hoe");

		// Anvil cost 9 is the highest value in the catalogue, shared only with Thanos.
		addEnchantment("DragonHunter", "superenchants.enchant.dragonhunter", Material.DRAGON_EGG,
				5, 9, new NamespacedKey("superenchants", "dragonhunter"), "sword", "axe");

		addEnchantment("Ascend", "superenchants.enchant.ascend", Material.ELYTRA,
				2, 4, new NamespacedKey("superenchants", "ascend"), "chestplate");

		addEnchantment("HellHunter", "superenchants.enchant.hellhunter", Material.NETHERITE_SWORD,
				3, 5, new NamespacedKey("superenchants", "hellhunter"), "sword", "axe");

		addEnchantment("Cubism", "superenchants.enchant.cubism", Material.SLIME_BALL,
				3, 5, new NamespacedKey("superenchants", "cubism"), "sword", "axe");

		addEnchantment("Vanish", "superenchants.enchant.vanish", Material.GLASS_BOTTLE,
				3, 5, new NamespacedKey("superenchants", "vanish"), "chestplate");

		addEnchantment("Dodge", "superenchants.enchant.dodge", Material.RABBIT_FOOT,
				3, 5, new NamespacedKey("superenchants", "dodge"), "chestplate");

		addEnchantment("Predator", "superenchants.enchant.predator", Material.WHITE_WOOL,
				3, 3, new NamespacedKey("superenchants", "predator"), "sword", "axe");

		addEnchantment("Slaughter", "superenchants.enchant.slaughter", Material.REDSTONE,
				3, 5, new NamespacedKey("superenchants", "slaughter"), "sword", "axe");

		addEnchantment("SkullCrusher", "superenchants.enchant.skullcrusher", Material.SKELETON_SKULL,
				3, 4, new NamespacedKey("superenchants", "skullcrusher"), "sword", "axe");

		addEnchantment("Ninja", "superenchants.enchant.ninja", Material.BLACK_DYE,
				3, 3, new NamespacedKey("superenchants", "ninja"), "sword", "axe");

		addEnchantment("Thanos", "superenchants.enchant.thanos", Material.ENDER_EYE,
				1, 9, new NamespacedKey("superenchants", "thanos"), "sword", "axe");

		addEnchantment("Consume", "superenchants.enchant.consume", Material.PORKCHOP,
				3, 4, new NamespacedKey("superenchants", "consume"), "chestplate");

		// Only attaches the handler at this point. The body runs later, when the server freezes
		// the enchantment registry, and adds the entries in that event.
		context.getLifecycleManager().registerEventHandler(RegistryEvents.ENCHANTMENT.freeze().newHandler(event -> {

			for(CustomEnchantment enchant : customEnchants) {
				// Keyword table from the lower-case words accepted in addEnchantment to Paper
				// item-type tags. It is rebuilt with the same twelve entries for each enchantment.
				// The raw TagKey type lets entries from different tag families share one map.
				var keywordMapping = new HashMap<String, TagKey>();
				keywordMapping.put("sword", ItemTypeTagKeys.SWORDS);
				keywordMapping.put("axe", ItemTypeTagKeys.AXES);
				keywordMapping.put("shovel", ItemTypeTagKeys.SHOVELS);
				keywordMapping.put("pickaxe", ItemTypeTagKeys.PICKAXES);
				keywordMapping.put("hoe", ItemTypeTagKeys.HOES);
				keywordMapping.put("helmet", ItemTypeTagKeys.HEAD_ARMOR);
				keywordMapping.put("chestplate", ItemTypeTagKeys.CHEST_ARMOR);
				keywordMapping.put("leggings", ItemTypeTagKeys.LEG_ARMOR);
				keywordMapping.put("boots", ItemTypeTagKeys.FOOT_ARMOR);
				// Bows, crossbows and fishing rods map to the enchantable-item tags rather than to
				// tags named after the items themselves.
				keywordMapping.put("bow", ItemTypeTagKeys.ENCHANTABLE_BOW);
				keywordMapping.put("crossbow", ItemTypeTagKeys.ENCHANTABLE_CROSSBOW);
				keywordMapping.put("rod", ItemTypeTagKeys.ENCHANTABLE_FISHING);

				// Map the custom enchantment items to a tag
				List<TagKey> mappedTagKeys = new ArrayList<>();
				// Lower-cases each keyword before lookup, so "Sword" and "sword" both hit. For
				// example, Excavator's "pickaxe" and "shovel" become [PICKAXES, SHOVELS]. A
				// keyword listed twice yields the tag twice. An entry with no known keywords
				// leaves the list empty, so the tag loop below does nothing for it.
				for (String item : enchant.applicableItems()) {
					if (keywordMapping.containsKey(item.toLowerCase())) {
						mappedTagKeys.add(keywordMapping.get(item.toLowerCase()));
					}
				}

				// Converts the record's NamespacedKey into a typed enchantment key. The builder
				// lambda fills in the entry's data.
				event.registry().register(TypedKey.create(RegistryKey.ENCHANTMENT, enchant.key()), b -> {
					// The description is the plain display name, not a translatable text. Every
					// entry gets the same weight of 100. Minimum and maximum cost use identical
					// parameters, so the enchanting-table cost range is a single value at each
					// level. ANY active slot lets the entry count from any equipment slot.
					b.description(Component.text(enchant.enchantName()))
							.anvilCost(enchant.anvilCost())
							.maxLevel(enchant.maxLevel())
							.weight(100)
							.minimumCost(EnchantmentRegistryEntry.EnchantmentCost.of(1, 1))
							.maximumCost(EnchantmentRegistryEntry.EnchantmentCost.of(1, 1))
							.activeSlots(new EquipmentSlotGroup[] { EquipmentSlotGroup.ANY });

					// Fetches each mapped tag, or creates it if missing, through the event, then
					// passes it to supportedItems in list order.
					for (TagKey tagKey : mappedTagKeys) {
						b.supportedItems(event.getOrCreateTag(tagKey));
					}

					// Matches on the lower-cased display name rather than the key. Renaming the
					// Heavy or Lightweight display name would stop this branch from firing, even
					// with the key unchanged.
					String lower = enchant.enchantName().toLowerCase();
					if (lower.equals("heavy") || lower.equals("lightweight")) {
						b.exclusiveWith(HEAVY_LIGHTWEIGHT_SET);
					}
				});

				// Logged once per record right after its register call returns. The braces are
				// filled from the next argument by the logger's placeholder formatting.
				context.getLogger().info("Custom enchantment '{}' registered successfully.", enchant.enchantName());
			}
		}));
	}

	/**
	 * Only appends a record to customEnchants and does no validation: levels, costs and keywords
	 * pass through as given. To take effect, it must be called before the enchantment freeze
	 * handler runs, because the list is read only at that point.
	 */
	public static void addEnchantment(String enchantName, String permission, Material relatedItem,
									   int maxLevel, int anvilCost, NamespacedKey key, String... applicableItems) {
		// The constructor order must match the accessors the freeze handler reads: enchantName,
		// maxLevel, anvilCost, key and applicableItems.
		CustomEnchantment customEnchantment = new CustomEnchantment(enchantName,
				permission,
				relatedItem,
				maxLevel,
				anvilCost,
				key,
				applicableItems);

		// Position in the list fixes the order in which the freeze handler registers and logs this
		// entry.
		customEnchants.add(customEnchantment);
	}
}
