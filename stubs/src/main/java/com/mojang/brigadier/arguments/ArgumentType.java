// Stand-in for Brigadier's com.mojang.brigadier.arguments.ArgumentType: parses one word of a command.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    /** Stand-in: parses a whole space-separated word. */
    T parse(String word) throws CommandSyntaxException;
}
