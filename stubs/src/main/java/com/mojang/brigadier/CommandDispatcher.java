// Stand-in for the host (Minecraft 1.20.1 / Forge 47 / brigadier): brigadier's CommandDispatcher, plain working version.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.util.HashMap;
import java.util.Map;

/**
 * The command tree. A line is read as space-separated tokens from the root down; a literal
 * child wins over argument children, and a child whose requirement fails is not seen.
 */
public class CommandDispatcher<S> {
    private static final String UNKNOWN = "Unknown or incomplete command";

    private final CommandNode<S> root = new CommandNode<>(null, s -> true) {
        @Override
        public String getName() {
            return "";
        }
    };

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /**
     * Unlike brigadier, which reads arguments with a StringReader and follows redirects, this stub
     * treats each argument as one whole space-delimited token and has no redirects.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = root;
        int cursor = 0;
        while (true) {
            while (cursor < input.length() && input.charAt(cursor) == ' ') {
                cursor++;
            }
            if (cursor >= input.length()) {
                break;
            }
            int end = input.indexOf(' ', cursor);
            if (end < 0) {
                end = input.length();
            }
            node = findChild(node, input.substring(cursor, end), source, arguments, input, cursor);
            cursor = end;
        }
        if (node.getCommand() == null) {
            throw new CommandSyntaxException(UNKNOWN, input, input.length());
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    private CommandNode<S> findChild(CommandNode<S> node, String token, S source,
            Map<String, Object> arguments, String input, int cursor) throws CommandSyntaxException {
        CommandNode<S> literal = node.getChild(token);
        if (literal instanceof LiteralCommandNode && literal.canUse(source)) {
            return literal;
        }
        CommandSyntaxException error = null;
        for (CommandNode<S> child : node.getChildren()) {
            // The first argument child that parses is taken here, whereas brigadier tries every
            // matching child and ranks the results.
            if (child instanceof ArgumentCommandNode<S, ?> argument && child.canUse(source)) {
                try {
                    arguments.put(argument.getName(), argument.getType().parse(token));
                    return child;
                } catch (CommandSyntaxException e) {
                    if (error == null) {
                        error = new CommandSyntaxException(e.getMessage(), input, cursor);
                    }
                }
            }
        }
        throw error != null ? error : new CommandSyntaxException(UNKNOWN, input, cursor);
    }
}
