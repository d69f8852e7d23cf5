// Stand-in for Brigadier: a command error carrying its message.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
    private final Message message;

    public CommandSyntaxException(Message message) {
        this.message = message;
    }

    public static CommandSyntaxException of(String text) {
        return new CommandSyntaxException(new LiteralMessage(text));
    }

    public Message getRawMessage() {
        return message;
    }

    @Override
    public String getMessage() {
        // Brigadier adds input context when known; this gives only the text.
        return message.getString();
    }
}
