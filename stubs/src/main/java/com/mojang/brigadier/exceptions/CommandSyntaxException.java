// Stand-in (stubs/) for Mojang Brigadier: only the members SuperEnchants and the stand-in server call.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
