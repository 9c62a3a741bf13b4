// Stand-in (stubs/) for Mojang Brigadier: only the members SuperEnchants and the stand-in server call.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class IntegerArgumentType implements ArgumentType<Integer> {
    private final int minimum;

    private IntegerArgumentType(int minimum) {
        this.minimum = minimum;
    }

    public static IntegerArgumentType integer(int min) {
        return new IntegerArgumentType(min);
    }

    @Override
    public Integer parse(String word) throws CommandSyntaxException {
        try {
            int value = Integer.parseInt(word);
            // Brigadier's error also records the input and cursor position; here only a message is
            // kept.
            if (value < minimum) throw new CommandSyntaxException("Integer must not be less than " + minimum);
            return value;
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Invalid integer '" + word + "'");
        }
    }
}
