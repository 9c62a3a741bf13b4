// Stand-in (stubs/) for the Paper API: only the members SuperEnchants and its tests call.
package io.papermc.paper.plugin.bootstrap;

public interface PluginBootstrap {
    void bootstrap(BootstrapContext context);
}
