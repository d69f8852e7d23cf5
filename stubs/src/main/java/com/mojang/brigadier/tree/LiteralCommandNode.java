// Stand-in for Brigadier: a fixed word of a command (also the nameless root).
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;

public class LiteralCommandNode<S> extends CommandNode<S> {
    public LiteralCommandNode(String literal, Command<S> command, Predicate<S> requirement) {
        super(literal, command, requirement);
    }

    @Override
    public Object parse(StringReader reader) throws CommandSyntaxException {
        // Brigadier compares the literal's own characters and then needs a space or the end of
        // input; this reads one unquoted word, so a literal with other characters never matches.
        if (!reader.readUnquotedString().equals(getName())) {
            throw CommandSyntaxException.of("Expected '" + getName() + "'");
        }
        return null;
    }

    @Override
    public CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        if (getName().toLowerCase(Locale.ROOT).startsWith(builder.getRemainingLowerCase())) {
            builder.suggest(getName());
        }
        return builder.buildFuture();
    }
}
