// Stand-in (stubs/) for the Paper API: only the members SuperEnchants and its tests call.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import standin.Scheduler;

public class Server {
    protected final PluginManager pluginManager = new PluginManager();
    protected final Scheduler scheduler = new Scheduler();
    protected final List<Player> players = new ArrayList<>();
    protected final List<World> worlds = new ArrayList<>(List.of(new World("world")));

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public Collection<? extends Player> getOnlinePlayers() {
        return new ArrayList<>(players);
    }

    /**
     * Fixed text here, as is the version below, not the running server's name and version.
     */
    public String getName() {
        return "StandIn";
    }

    public String getVersion() {
        return "1.21.4-standin";
    }
}
