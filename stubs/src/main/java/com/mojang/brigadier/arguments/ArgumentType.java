// Stand-in (stubs/) for Mojang Brigadier: only the members SuperEnchants and the stand-in server call.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Parses one typed word (Brigadier reads from a StringReader; the stand-in splits on spaces). */
public interface ArgumentType<T> {
    T parse(String word) throws CommandSyntaxException;
}
