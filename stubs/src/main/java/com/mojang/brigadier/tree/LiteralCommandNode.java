// Stand-in (stubs/) for Mojang Brigadier: only the members SuperEnchants and the stand-in server call.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;

public class LiteralCommandNode<S> extends CommandNode<S> {
    public LiteralCommandNode(String literal, Command<S> command) {
        super(literal, command);
    }

    public String getLiteral() {
        return getName();
    }
}
