// Stand-in (stubs/) for the Paper API: only the members SuperEnchants and its tests call.
package org.bukkit.plugin;

import java.util.Map;

/** What paper-plugin.yml says of a plugin. */
public class PluginDescriptionFile {
    private final Map<String, Object> values;

    public PluginDescriptionFile(Map<String, Object> values) {
        this.values = values;
    }

    public String getName() {
        return String.valueOf(values.get("name"));
    }

    public String getVersion() {
        return String.valueOf(values.get("version"));
    }

    public String getMain() {
        return String.valueOf(values.get("main"));
    }

    /** The bootstrapper class named in paper-plugin.yml, or null. */
    public String getBootstrapper() {
        return (String) values.get("bootstrapper");
    }
}
