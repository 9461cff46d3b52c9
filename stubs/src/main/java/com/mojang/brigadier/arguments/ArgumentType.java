// Stand-in for the host (Minecraft 1.20.1 / Forge 47 / brigadier): brigadier's ArgumentType, plain working version.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Parses one space-separated token (the real one reads from a StringReader).
 */
public interface ArgumentType<T> {
    T parse(String token) throws CommandSyntaxException;
}
