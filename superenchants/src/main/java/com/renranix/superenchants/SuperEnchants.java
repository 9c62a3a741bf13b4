package com.renranix.superenchants;

import com.renranix.superenchants.commands.EnchantCommand;
import com.renranix.superenchants.commands.RemoveAllCommand;
import com.renranix.superenchants.listener.AnvilGuard;
import com.renranix.superenchants.listener.ArmorChange;
import com.renranix.superenchants.listener.AsyncPlayerChat;
import com.renranix.superenchants.listener.BlockBreak;
import com.renranix.superenchants.listener.EntityDamage;
import com.renranix.superenchants.listener.EntityDeath;
import com.renranix.superenchants.listener.InventoryClose;
import com.renranix.superenchants.listener.LootGenerate;
import com.renranix.superenchants.listener.OnSneak;
import com.renranix.superenchants.listener.PlayerFish;
import com.renranix.superenchants.listener.PlayerInteract;
import com.renranix.superenchants.listener.PlayerJoin;
import com.renranix.superenchants.listener.PlayerJump;
import com.renranix.superenchants.listener.PlayerKill;
import com.renranix.superenchants.listener.PlayerLeave;
import com.renranix.superenchants.listener.PlayerMove;
import com.renranix.superenchants.listener.ProjectileHit;
import com.renranix.superenchants.listener.ShootBow;
import com.renranix.superenchants.listener.Tick;
import com.renranix.superenchants.listener.UIListener;
import com.renranix.superenchants.listener.VillagerAcquireTrade;
import com.renranix.superenchants.ui.EnchantRemoveUI;
import com.renranix.superenchants.ui.EnchantTableUI;
import com.renranix.superenchants.ui.EnchantUI;
import com.renranix.superenchants.util.AddEnchant;
import com.renranix.superenchants.util.ConfigManager;
import com.renranix.superenchants.util.ConfigMessageHandler;
import com.renranix.superenchants.util.EnchantManager;
import com.renranix.superenchants.util.Metrics;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import io.papermc.paper.command.brigadier.CommandSourceStack;
import io.papermc.paper.command.brigadier.Commands;
import io.papermc.paper.plugin.lifecycle.event.LifecycleEventManager;
import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEvents;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.Setter;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point; wires config, language files, listeners, the combat timer and the Brigadier
 * commands together.
 */
public final class SuperEnchants extends JavaPlugin {
    /**
     * Keyed by Player object, so entries stay until removed; a player who rejoins gets a new
     * object and starts again at page 1.
     */
    public static final Map<Player, Integer> playerPages = new HashMap<>();
    /**
     * Stores the data about the Enchant GUI to what enchant is in what slot.
     */
    @Getter
    @Setter
    private Map<Integer, CustomEnchantment> slotToEnchantMap = new HashMap<>();
    /**
     * Only created here and not read again in this class; it is kept for its constructor's work.
     */
    private EnchantManager enchantManager;
    @Getter static ConfigManager configManager;

    /**
     * A data map containing the each category for enchants
     * and how to verify if an item falls within that category.
     */
    public static final Map<String, Predicate<Material>> CATEGORY_CHECKS = Map.ofEntries(
            Map.entry("sword", m -> m.name().endsWith("_SWORD")),
            Map.entry("axe", m -> m.name().endsWith("_AXE") && !m.name().endsWith("_PICKAXE")),
            Map.entry("pickaxe", m -> m.name().endsWith("_PICKAXE")),
            Map.entry("shovel", m -> m.name().endsWith("_SHOVEL")),
            Map.entry("hoe", m -> m.name().endsWith("_HOE")),
            Map.entry("helmet", m -> m.name().endsWith("_HELMET")
                    || m == Material.TURTLE_HELMET
                    || m == Material.WOLF_ARMOR),
            Map.entry("chestplate", m -> m.name().endsWith("_CHESTPLATE")
                    || m == Material.ELYTRA),
            Map.entry("leggings", m -> m.name().endsWith("_LEGGINGS")),
            Map.entry("boots", m -> m.name().endsWith("_BOOTS")),
            Map.entry("bow", m -> m == Material.BOW),
            Map.entry("crossbow", m -> m == Material.CROSSBOW),
            Map.entry("rod", m -> m == Material.FISHING_ROD)
    );

    /**
     * The method that runs when SuperEnchants is booted.
     * <p>
     * In this method, all of the startup configurations and setup is done.
     * This includes creating and loading the configuration files, registering
     * commands, registering events, and other
     * various details will be initialized in this method.
     */
    @Override
    public void onEnable() {
        // Logged before the config is loaded, so this banner cannot be localized.
        this.getLogger().info("Loading SuperEnchants v" + this.getDescription().getVersion() + " by ExampleDev");
        this.getLogger().info("-------------------------------------");
        this.getLogger().info("If you'd like to support SuperEnchants and you find it useful, " +
                "please consider donating at: https://exampledev.example/donate");
        this.getLogger().info("-------------------------------------");

        // copyDefaults() with no argument only reads the flag and sets nothing; saveDefaultConfig
        // below is what writes config.yml when it is absent.
        this.getConfig().options().copyDefaults();
        this.saveDefaultConfig();

        // ConfigManager must exist before loadMessages, which reads the chosen language from it.
        configManager = new ConfigManager(this);
        enchantManager = new EnchantManager();

        // Passing false keeps any lang file the server owner has edited.
        saveResource("lang_en.yml", false);
        saveResource("lang_de.yml", false);
        saveResource("lang_pt.yml", false);
        saveResource("lang_es.yml", false);
        saveResource("lang_fr.yml", false);
        saveResource("lang_nl.yml", false);
        saveResource("lang_ru.yml", false);
        saveResource("lang_pirate.yml", false);

        // Messages are loaded after the lang files are copied out, so the very first start finds
        // them on disk.
        ConfigMessageHandler.loadMessages(configManager);

        new Metrics(this, 22661);

        // The UI listener, bow listener and damage listener are kept in locals because other
        // listeners share the same instances and their state.
        UIListener uiListener = new UIListener(this);
        ShootBow shootBowListener = new ShootBow();
        EntityDamage entityDamage = new EntityDamage(this);
        Bukkit.getPluginManager().registerEvents(entityDamage, this);
        Bukkit.getPluginManager().registerEvents(new PlayerInteract(this), this);
        Bukkit.getPluginManager().registerEvents(new OnSneak(this), this);
        Bukkit.getPluginManager().registerEvents(new BlockBreak(this), this);
        Bukkit.getPluginManager().registerEvents(shootBowListener, this);
        Bukkit.getPluginManager().registerEvents(uiListener, this);
        Bukkit.getPluginManager().registerEvents(new PlayerJoin(this, entityDamage), this);
        Bukkit.getPluginManager().registerEvents(new AsyncPlayerChat(this, uiListener), this);
        Bukkit.getPluginManager().registerEvents(new PlayerLeave(uiListener, entityDamage), this);
        Bukkit.getPluginManager().registerEvents(new EntityDeath(), this);
        Bukkit.getPluginManager().registerEvents(new InventoryClose(this), this);
        Bukkit.getPluginManager().registerEvents(new PlayerJump(this), this);
        Bukkit.getPluginManager().registerEvents(new PlayerMove(this), this);
        Bukkit.getPluginManager().registerEvents(new ArmorChange(this), this);
        // ProjectileHit receives the bow listener's arrow collections so it can tell which arrows
        // were shot as explosive or piercing.
        Bukkit.getPluginManager().registerEvents(new ProjectileHit(this, shootBowListener.getExplosiveArrows(),
                shootBowListener.getPiercingArrows()), this);
        Bukkit.getPluginManager().registerEvents(new PlayerKill(this), this);
        Bukkit.getPluginManager().registerEvents(new PlayerFish(this), this);
        Bukkit.getPluginManager().registerEvents(new LootGenerate(this), this);
        Bukkit.getPluginManager().registerEvents(new VillagerAcquireTrade(this), this);
        Bukkit.getPluginManager().registerEvents(new AnvilGuard(), this);
        // Runs every tick (1L) starting at once; Tick must stay cheap, since it runs 20 times a
        // second.
        new Tick(this).runTaskTimer(this, 0L, 1L);

        // Every second, advance each player's time since last combat unless it is -1
        Bukkit.getScheduler().runTaskTimer(this, () -> {
            // Mobs that died are dropped from the timer; a player's entry goes when they leave.
            entityDamage.getTimeSinceLastCombat().keySet().removeIf(entity -> !(entity instanceof Player) && entity.isDead());
            // A player not yet in the map returns null from get, and unboxing it into a double
            // throws here, so PlayerJoin must add every player before this timer reaches them.
            for (Player player : Bukkit.getOnlinePlayers()) {
                if (entityDamage.getTimeSinceLastCombat() != null) {
                    double currentValue = entityDamage.getTimeSinceLastCombat().get(player);
                    // -1.0 means the timer is off for that player; any other value counts up by
                    // one per 20-tick run, i.e. seconds since combat.
                    if (currentValue != -1.0) {
                        entityDamage.getTimeSinceLastCombat().put(player, currentValue + 1.0);
                    }
                }
            }
        }, 0L, 20L);

        EnchantCommand enchantCommand = new EnchantCommand(this);
        // These enchants are set up once before commands are registered, so the commands can rely
        // on them.
        AddEnchant.abidingEnchantInit();
        AddEnchant.heavyEnchantInit();
        AddEnchant.lightweightEnchantInit();

        LifecycleEventManager<Plugin> manager = getLifecycleManager();
        // Paper calls the command registrar through the lifecycle event, and may call it again on
        // reload, so everything registered here must be safe to register more than once.
        manager.registerEventHandler(LifecycleEvents.COMMANDS, event -> {
            Commands commands = event.registrar();
            // Each depth (action, action+enchant, action+enchant+level) has its own executes, so
            // EnchantCommand must cope with the later arguments being missing.
            commands.register(
                    Commands.literal("superenchant")
                            .then(Commands.argument("action", StringArgumentType.word())
                                    .suggests(actionSuggestions())
                                    .executes(ctx -> enchantCommand.execute(ctx))
                                    .then(Commands.argument("enchant", StringArgumentType.word())
                                            .suggests(enchantOrLevelSuggestions())
                                            .executes(ctx -> enchantCommand.execute(ctx))
                                            .then(Commands.argument("level", IntegerArgumentType.integer(1))
                                                    .executes(ctx -> enchantCommand.execute(ctx)))))
                            .build(),
                    "A command to manage super enchants",
                    List.of("se")
            );

            commands.register(
                    Commands.literal("superenchantgui")
                            .executes(ctx -> {
                                // Console and command blocks get 0 with no message, because the
                                // GUIs need a player inventory.
                                if(!(ctx.getSource().getSender() instanceof Player)) return 0;

                                Player player = (Player) ctx.getSource().getSender();

                                if(!player.hasPermission("superenchants.command.superenchantgui")) {
                                    player.sendMessage(ChatColor.RED + getConfigManager().getMessage(ConfigMessageHandler.getMessage("no_perms")));
                                    return 0;
                                }

                                new EnchantUI(player, this, 1);

                                return 1;
                            })
                            .build(),
                    "Opens the SuperEnchants GUI",
                    List.of("segui")
            );

            commands.register(
                    Commands.literal("superenchantremovegui")
                            .executes(ctx -> {
                                if(!(ctx.getSource().getSender() instanceof Player)) return 0;

                                Player player = (Player) ctx.getSource().getSender();

                                if(!player.hasPermission("superenchants.command.superenchantremoveall")) {
                                    player.sendMessage(ChatColor.RED + getConfigManager().getMessage(ConfigMessageHandler.getMessage("no_perms")));
                                    return 0;
                                }

                                new EnchantRemoveUI(player, this);

                                return 1;
                            })
                            .build(),
                    "Opens the SuperEnchants GUI",
                    List.of("seremgui", "seremovegui")
            );

            // Permission checks for this command are left to RemoveAllCommand, unlike the GUI
            // commands above.
            commands.register(
                    Commands.literal("superenchantsremoveall")
                            .executes(ctx -> new RemoveAllCommand().execute(ctx))
                            .build(),
                    "Opens the SuperEnchants GUI",
                    List.of("superenchantsremall", "seremall")
            );

            commands.register(
                    Commands.literal("superenchantstable")
                            .executes(ctx -> {
                                if(!(ctx.getSource().getSender() instanceof Player)) return 0;

                                Player player = (Player) ctx.getSource().getSender();

                                if(!player.hasPermission("superenchants.command.superenchanttable")) {
                                    player.sendMessage(ChatColor.RED + getConfigManager().getMessage(ConfigMessageHandler.getMessage("no_perms")));
                                    return 0;
                                }

                                new EnchantTableUI(player, this);

                                return 1;
                            })
                            .build(),
                    "Opens the SuperEnchants Table GUI",
                    List.of("setable", "seenchanttable", "superenchantsenchantingtable")
            );
        });
    }

    /**
     * The first custom suggestions provider for the /superenchant command.
     * <p>
     * This gets called anytime the suggestions are provided for the first argument
     * in the /superenchant command. It suggests any custom enchants that are applicable
     * to the item in the player's hand, as well as the "list" and "remove"
     * sub-commands.
     * @return A custom suggestion provider for the /superenchant command
     */
    private SuggestionProvider<CommandSourceStack> actionSuggestions() {
        // Tab completion for the first word: the fixed "list" and "remove" plus every enchant
        // whose categories match the held item.
        return (context, builder) -> {
            // Only a player holds an item to match; any other sender is offered nothing.
            if (!(context.getSource().getSender() instanceof Player player)) return Suggestions.empty();
            ItemStack itemInHand = player.getInventory().getItemInMainHand();
            // An empty hand gives "air", which matches no category, so only "list" and "remove"
            // are offered.
            String itemType = itemInHand.getType().name().toLowerCase();

            List<String> suggestions = new ArrayList<>();
            suggestions.add("list");
            suggestions.add("remove");
            suggestions.addAll(SuperEnchantsBootstrap.customEnchants.stream()
                    .filter(enchant -> isEnchantApplicableToItem(enchant, itemType))
                    .map(enchant -> enchant.enchantName().toLowerCase())
                    .toList());

            return suggestMatching(suggestions, builder);
        };
    }

    /**
     * The custom suggestion provider for either an enchant applied to the item
     * in the player's hand or the enchant level.
     * <p>
     * This gets called anytime the suggestions are provided for the second
     * argument in the /superenchant command. It suggests the enchants on the held item
     * when the first argument is "remove", otherwise the levels of the enchant named
     * in the first argument.
     * @return A custom suggestion provider for the second argument of the /superenchant command
     */
    private SuggestionProvider<CommandSourceStack> enchantOrLevelSuggestions() {
        // Second word: enchants to remove, or the level numbers of the enchant named first.
        return (context, builder) -> {
            if (!(context.getSource().getSender() instanceof Player player)) return Suggestions.empty();
            ItemStack itemInHand = player.getInventory().getItemInMainHand();
            String itemType = itemInHand.getType().name().toLowerCase();

            // With only the root node parsed there is no "action" argument to read yet.
            if(context.getNodes().size() <= 1) return Suggestions.empty();
            String firstArg = context.getArgument("action", String.class).toLowerCase();

            if("remove".equals(firstArg)) {
                if(itemInHand.hasItemMeta() && itemInHand.getItemMeta().hasEnchants()) {
                    // Offers vanilla key names such as "sharpness" from the item's enchantments,
                    // not names from customEnchants.
                    List<String> appliedEnchants = itemInHand.getEnchantments().keySet().stream()
                            .map(enchant -> enchant.getKey().getKey().toLowerCase())
                            .collect(Collectors.toList());

                    return suggestMatching(appliedEnchants, builder);
                }

                return Suggestions.empty();
            }

            // Looks the enchant up by its upper-cased name, e.g. "lifesteal" becomes "LIFESTEAL".
            CustomEnchantment enchantment = EnchantManager.getEnchantByName(firstArg.toUpperCase());
            if(enchantment == null || !isEnchantApplicableToItem(enchantment, itemType)) return Suggestions.empty();

            List<String> levels = new ArrayList<>();
            // maxLevel 3 suggests "1","2","3"; maxLevel 0 or less suggests nothing.
            for(int i = 1; i <= enchantment.maxLevel(); i++) {
                levels.add(String.valueOf(i));
            }

            return suggestMatching(levels, builder);
        };
    }

    /**
     * A helper method that determines if an enchant is applicable for the item
     * in the player's hand.
     * <p>
     * This uses the string-data that is set in each enchant, and compares it to
     * the item that is passed in the parameter.
     * @param enchantment The enchant to check if it is applicable to the item in the hand
     * @param itemType The type of the item in the player's hand
     */
    private boolean isEnchantApplicableToItem(CustomEnchantment enchantment, String itemType) {
        // Goes by CATEGORY_CHECKS: "sword" matches "diamond_sword", and "axe" does not match
        // "diamond_pickaxe".
        return isEnchantApplicableToItem(enchantment, Material.valueOf(itemType.toUpperCase()));
    }

    /**
     * A helper method for providing suggestions in other suggestion methods.
     * @param options A list of options to suggest to the command sender
     * @param builder The suggestion builder
     * @return The builder object to send to minecraft to suggest the options
     */
    private CompletableFuture<Suggestions> suggestMatching(List<String> options, SuggestionsBuilder builder) {
        for(String option : options) {
            // Filters by the text typed so far without regard to case; an empty prefix keeps every
            // option.
            if (option.toLowerCase().startsWith(builder.getRemaining().toLowerCase())) {
                builder.suggest(option);
            }
        }

        return builder.buildFuture();
    }

    /**
     * A helper method to check if a custom enchantment is applicable to a material.
     * This is used for checking against the {@link SuperEnchants#CATEGORY_CHECKS} map.
     * @param ench the enchantment to check if it's applicable to the material
     * @param mat the material that is being checked to see if the enchantment is applicable to it
     * @return if the enchantment is applicable to this material
     */
    public static boolean isEnchantApplicableToItem(CustomEnchantment ench, Material mat) {
        // The string check above also goes through here; unknown category words are skipped, not
        // treated as errors.
        for(String cat : ench.applicableItems()) {
            Predicate<Material> test = CATEGORY_CHECKS.get(cat.toLowerCase());

            // Returns on the first matching category; false when applicableItems is empty.
            if(test != null && test.test(mat)) return true;
        }

        return false;
    }

    /**
     * A helper method to get what page of the GUI the player is currently on.
     * <p>
     * This looks for the page the player is on inside the {@link SuperEnchants#playerPages}
     * map. However, if not found, it defaults to 1.
     * @param player the player to get the page number from
     * @return the page the player is currently on in their GUI
     */
    public static int getCurrentPage(Player player) {
        // Players with no stored page are reported as on page 1, matching the page the GUI command
        // opens with.
        return playerPages.getOrDefault(player, 1);
    }

    /**
     * A method to set the current page of the player's GUI.
     * @param player the player that needs their page set
     * @param page the current page the player is on
     */
    public void setCurrentPage(Player player, int page) {
        playerPages.put(player, page);
    }
}
