// Stand-in for the host (Minecraft 1.20.1 / Forge 47 / brigadier): brigadier's StringArgumentType, plain working version.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Only the single-word kind: letters, digits and _ - . +
 */
public class StringArgumentType implements ArgumentType<String> {
    private StringArgumentType() {
    }

    public static StringArgumentType word() {
        return new StringArgumentType();
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public String parse(String token) throws CommandSyntaxException {
        if (!token.matches("[0-9A-Za-z_.+-]+")) {
            throw new CommandSyntaxException("Expected a single word, found '" + token + "'");
        }
        return token;
    }
}
