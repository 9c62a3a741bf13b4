// Stand-in (stubs/) for the Paper API: only the members SuperEnchants and its tests call.
package io.papermc.paper.plugin.lifecycle.event;

public interface LifecycleEventOwner {
}
