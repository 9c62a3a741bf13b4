// Stand-in (stubs/) for the Paper server: boots one plugin from its paper-plugin.yml, joins players, runs their
// commands through the registered Brigadier tree, fires events and runs the scheduler a tick at a time.
package standin;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.context.ParsedCommandNode;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import io.papermc.paper.command.brigadier.CommandSourceStack;
import io.papermc.paper.command.brigadier.Commands;
import io.papermc.paper.plugin.bootstrap.BootstrapContext;
import io.papermc.paper.plugin.bootstrap.PluginBootstrap;
import io.papermc.paper.plugin.lifecycle.event.LifecycleEventManager;
import io.papermc.paper.plugin.lifecycle.event.registrar.ReloadableRegistrarEvent;
import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEvents;
import io.papermc.paper.registry.data.EnchantmentRegistryEntry;
import io.papermc.paper.registry.event.RegistryEvents;
import io.papermc.paper.registry.event.RegistryFreezeEvent;
import io.papermc.paper.registry.event.WritableRegistry;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.kyori.adventure.text.logger.slf4j.ComponentLogger;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer extends Server implements Commands {
    private final Map<String, LiteralCommandNode<CommandSourceStack>> commands = new LinkedHashMap<>();
    private final Set<String> playedBefore = new HashSet<>();
    private JavaPlugin plugin;

    public JavaPlugin getPlugin() {
        return plugin;
    }

    public World getWorld() {
        return worlds.get(0);
    }

    /**
     * Boots the plugin whose paper-plugin.yml the loader holds: bootstrapper, enchantment registry freeze, the plugin
     * with its data folder under dir, onEnable, then the COMMANDS lifecycle event.
     */
    public static StandInServer start(ClassLoader loader, File dir) throws Exception {
        StandInServer server = new StandInServer();
        Bukkit.setServer(server);
        Map<String, Object> yml;
        try (InputStream in = loader.getResourceAsStream("paper-plugin.yml")) {
            yml = new Yaml().load(in);
        }
        PluginDescriptionFile description = new PluginDescriptionFile(yml);
        if (description.getBootstrapper() != null) {
            PluginBootstrap bootstrap = (PluginBootstrap) loader.loadClass(description.getBootstrapper())
                    .getDeclaredConstructor().newInstance();
            LifecycleEventManager<BootstrapContext> manager = new Lifecycle<>();
            ComponentLogger logger = ComponentLogger.logger(description.getName());
            bootstrap.bootstrap(new BootstrapContext() {
                @Override
                public LifecycleEventManager<BootstrapContext> getLifecycleManager() {
                    return manager;
                }

                @Override
                public ComponentLogger getLogger() {
                    return logger;
                }
            });
        }
        Lifecycle.fire(RegistryEvents.ENCHANTMENT.freeze(), new RegistryFreezeEvent<>(
                new WritableRegistry<Enchantment, EnchantmentRegistryEntry.Builder>((key, value) -> {
                    EnchantmentRegistryEntry.Builder builder = new EnchantmentRegistryEntry.Builder();
                    value.accept(builder);
                    Registries.register(builder.build(key));
                })));
        server.plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        server.plugin.init(description, new File(dir, description.getName()));
        server.pluginManager.addPlugin(server.plugin);
        server.plugin.setEnabled(true);
        Lifecycle.fire(LifecycleEvents.COMMANDS, (ReloadableRegistrarEvent<Commands>) () -> server);
        return server;
    }

    @Override
    public Set<String> register(LiteralCommandNode<CommandSourceStack> node, String description, Collection<String> aliases) {
        Set<String> labels = new HashSet<>();
        labels.add(node.getLiteral());
        labels.addAll(aliases);
        labels.forEach(label -> commands.put(label, node));
        return labels;
    }

    /** A player joins at 0, 64, 0 of the world; a name seen before has played before. */
    public Player join(String name, boolean op) {
        Player player = new Player(name, !playedBefore.add(name));
        player.setOp(op);
        players.add(player);
        getWorld().add(player, new Location(getWorld(), 0, 64, 0));
        pluginManager.callEvent(new PlayerJoinEvent(player, name + " joined the game"));
        return player;
    }

    public Player join(String name) {
        return join(name, false);
    }

    /** As Paper, the leaving player's open inventory is closed (InventoryCloseEvent) before PlayerQuitEvent. */
    public void quit(Player player) {
        player.closeInventory();
        pluginManager.callEvent(new PlayerQuitEvent(player, player.getName() + " left the game"));
        players.remove(player);
        player.getWorld().removeEntity(player);
    }

    /**
     * Clicks a raw slot of the player's open view (the top inventory's slots, then the player's own); unless the click
     * is cancelled, the item on the cursor and the clicked slot's item change places.
     */
    public void click(Player player, int rawSlot) {
        InventoryClickEvent event = new InventoryClickEvent(player.getOpenInventory(), rawSlot);
        pluginManager.callEvent(event);
        if (!event.isCancelled()) {
            ItemStack clicked = event.getCurrentItem();
            event.getClickedInventory().setItem(event.getSlot(), player.getItemOnCursor());
            player.setItemOnCursor(clicked);
        }
    }

    /** The player says a line in chat: AsyncPlayerChatEvent, fired as off the main thread. */
    public AsyncPlayerChatEvent chat(Player player, String message) {
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(true, player, message, new HashSet<>(players));
        pluginManager.callEvent(event);
        return event;
    }

    /**
     * Time moves only when this is called; a Paper server runs 20 ticks a second on its own.
     */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            scheduler.tick();
        }
    }

    private static CommandSourceStack sourceOf(Player player) {
        return () -> player;
    }

    /** Follows the words of a line through the tree: a literal of that name, else the first argument that parses. */
    private CommandNode<CommandSourceStack> follow(CommandNode<CommandSourceStack> node, String word, Map<String, Object> arguments) {
        // Each word is parsed alone, so a greedy or quoted string argument gets one word here,
        // unlike Brigadier, which reads the rest of the line or the quoted span; requires() is
        // never checked, while Brigadier skips nodes the source cannot use.
        for (CommandNode<CommandSourceStack> child : node.getChildren()) {
            if (child instanceof LiteralCommandNode<CommandSourceStack> literal && literal.getLiteral().equals(word)) {
                return child;
            }
        }
        for (CommandNode<CommandSourceStack> child : node.getChildren()) {
            if (child instanceof ArgumentCommandNode<CommandSourceStack, ?> argument) {
                try {
                    arguments.put(argument.getName(), argument.getType().parse(word));
                    return child;
                } catch (CommandSyntaxException ignored) {
                    // the next argument node may take it
                }
            }
        }
        return null;
    }

    /** Runs a typed command line (with or without its slash) as the player; the command's result, or 0. */
    public int dispatch(Player player, String line) {
        String input = line.startsWith("/") ? line.substring(1) : line;
        String[] words = input.trim().split("\\s+");
        CommandNode<CommandSourceStack> node = commands.get(words[0]);
        if (node == null) {
            player.sendMessage(ChatColor.RED + "Unknown command. Type \"/help\" for help.");
            return 0;
        }
        Map<String, Object> arguments = new HashMap<>();
        List<ParsedCommandNode<CommandSourceStack>> nodes = new ArrayList<>(List.of(new ParsedCommandNode<>()));
        for (int i = 1; i < words.length && node != null; i++) {
            node = follow(node, words[i], arguments);
            if (node != null) nodes.add(new ParsedCommandNode<>());
        }
        // Redirects are not followed, so a node that only redirects ends here as incomplete;
        // Brigadier carries on at the redirect target.
        if (node == null || node.getCommand() == null) {
            player.sendMessage(ChatColor.RED + "Unknown or incomplete command, see below for error");
            return 0;
        }
        try {
            return node.getCommand().run(new CommandContext<>(sourceOf(player), input, arguments, nodes));
        } catch (CommandSyntaxException e) {
            player.sendMessage(ChatColor.RED + e.getMessage());
            return 0;
        }
    }

    /** The suggestions for the last (possibly empty) word of a partly typed line. */
    public List<String> complete(Player player, String partial) throws CommandSyntaxException {
        String input = partial.startsWith("/") ? partial.substring(1) : partial;
        String[] words = input.split(" ", -1);
        CommandNode<CommandSourceStack> node = commands.get(words[0]);
        Map<String, Object> arguments = new HashMap<>();
        List<ParsedCommandNode<CommandSourceStack>> nodes = new ArrayList<>();
        for (int i = 1; i < words.length - 1 && node != null; i++) {
            nodes.add(new ParsedCommandNode<>());
            node = follow(node, words[i], arguments);
        }
        List<String> suggestions = new ArrayList<>();
        if (node == null || words.length < 2) return suggestions;
        nodes.add(new ParsedCommandNode<>());
        CommandContext<CommandSourceStack> context = new CommandContext<>(sourceOf(player), input, arguments, nodes);
        String last = words[words.length - 1];
        // Literals are offered whatever their requires() gives, and an argument without custom
        // suggestions offers nothing; Brigadier filters by requirement and falls back to the
        // argument type's own suggestions.
        for (CommandNode<CommandSourceStack> child : node.getChildren()) {
            if (child instanceof LiteralCommandNode<CommandSourceStack> literal && literal.getLiteral().startsWith(last)) {
                suggestions.add(literal.getLiteral());
            } else if (child instanceof ArgumentCommandNode<CommandSourceStack, ?> argument && argument.getCustomSuggestions() != null) {
                SuggestionsBuilder builder = new SuggestionsBuilder(input, input.length() - last.length());
                argument.getCustomSuggestions().getSuggestions(context, builder).join().getList().stream()
                        .map(Suggestion::getText).forEach(suggestions::add);
            }
        }
        return suggestions;
    }

    private static String describe(ItemStack item) {
        return item == null ? "-" : item.getType() + " x" + item.getAmount() + (item.hasItemMeta() ? " " + item.getItemMeta() : "");
    }

    /**
     * Boots the plugin jar in args[0] in a folder of its own (args[1], default standin-run), joins an op player holding
     * a diamond sword and 30 XP levels, and runs each line of standard input as that player's: "/..." a command,
     * "click <raw slot>" a click in the open inventory, "close" closes it, anything else is said in chat; then prints
     * what the player is sent, the held item, the item on the cursor and the inventory the player has open.
     */
    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: java -jar stubs-<version>-server.jar <plugin jar> [server folder]");
            System.exit(2);
        }
        File dir = new File(args.length > 1 ? args[1] : "standin-run", "plugins");
        ClassLoader loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, StandInServer.class.getClassLoader());
        StandInServer server = start(loader, dir);
        Player player = server.join("Player", true);
        player.getInventory().setItemInMainHand(new ItemStack(Material.DIAMOND_SWORD));
        player.setLevel(30);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        int seen = report(player, 0);
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            System.out.println("> " + line);
            try {
                line = line.trim();
                if (line.startsWith("click ")) server.click(player, Integer.parseInt(line.substring(6).trim()));
                else if (line.equals("close")) player.closeInventory();
                else if (line.startsWith("/")) server.dispatch(player, line);
                else server.chat(player, line);
                server.tick(1);
            } catch (RuntimeException e) {
                System.out.println("  error: " + e);
            }
            seen = report(player, seen);
        }
        System.exit(0);
    }

    private static int report(Player player, int seen) {
        List<String> messages = player.getReceivedMessages();
        for (String message : messages.subList(seen, messages.size())) {
            System.out.println("  [chat] " + ChatColor.stripColor(message));
        }
        System.out.println("  [hand] " + describe(player.getInventory().getItemInMainHand()));
        if (!player.getItemOnCursor().getType().isAir()) System.out.println("  [cursor] " + describe(player.getItemOnCursor()));
        Inventory open = player.getOpenInventory().getTopInventory();
        if (open != player.getInventory()) {
            System.out.println("  [open] " + ChatColor.stripColor(player.getOpenInventory().getTitle()));
            for (int slot = 0; slot < open.getSize(); slot++) {
                if (open.getItem(slot) != null) System.out.println("    " + slot + ": " + ChatColor.stripColor(describe(open.getItem(slot))));
            }
        }
        return messages.size();
    }
}
