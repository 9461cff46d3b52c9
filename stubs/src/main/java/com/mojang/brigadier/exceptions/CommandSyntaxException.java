// Stand-in for the host (Minecraft 1.20.1 / Forge 47 / brigadier): brigadier's CommandSyntaxException, plain working version.
package com.mojang.brigadier.exceptions;

/**
 * A parse or command error. With an input and a cursor, the message ends with the text before
 * the cursor, as brigadier prints it.
 */
public class CommandSyntaxException extends Exception {
    private final String input;
    private final int cursor;

    public CommandSyntaxException(String message) {
        this(message, null, -1);
    }

    public CommandSyntaxException(String message, String input, int cursor) {
        super(message, null, false, false);
        this.input = input;
        this.cursor = cursor;
    }

    @Override
    public String getMessage() {
        String message = super.getMessage();
        if (input == null || cursor < 0) {
            return message;
        }
        int start = Math.max(0, cursor - 10);
        return message + " at position " + cursor + ": " + (start > 0 ? "..." : "")
                + input.substring(start, Math.min(cursor, input.length())) + "<--[HERE]";
    }

}
