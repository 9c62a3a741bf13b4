// Stand-in (stubs/) for the Paper API: only the members SuperEnchants and its tests call.
package org.bukkit.plugin;

import io.papermc.paper.plugin.lifecycle.event.LifecycleEventOwner;
import java.io.File;
import java.util.logging.Logger;

public interface Plugin extends LifecycleEventOwner {
    PluginDescriptionFile getDescription();

    Logger getLogger();

    boolean isEnabled();

    String getName();

    File getDataFolder();
}
