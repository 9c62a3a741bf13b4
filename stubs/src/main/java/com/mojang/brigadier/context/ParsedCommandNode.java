// Stand-in (stubs/) for Mojang Brigadier: only the members SuperEnchants and the stand-in server call.
package com.mojang.brigadier.context;

import com.mojang.brigadier.tree.CommandNode;

public record ParsedCommandNode<S>(CommandNode<S> getNode) {
}
