// Stand-in (stubs/) for the Paper API: only the members SuperEnchants and its tests call.
package org.bukkit.event;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredListener;

/** The stand-in keeps one list of every registered listener, whatever events it handles. */
public class HandlerList {
    private static final List<RegisteredListener> registered = new ArrayList<>();

    /** Stand-in helper: PluginManager.registerEvents records each listener here. */
    public static void register(RegisteredListener listener) {
        registered.add(listener);
    }

    public static ArrayList<RegisteredListener> getRegisteredListeners(Plugin plugin) {
        ArrayList<RegisteredListener> listeners = new ArrayList<>();
        registered.stream().filter(listener -> listener.getPlugin() == plugin).forEach(listeners::add);
        return listeners;
    }
}
