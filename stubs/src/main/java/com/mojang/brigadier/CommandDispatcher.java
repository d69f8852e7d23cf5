// Stand-in for Brigadier: the command tree; parses, runs and completes command lines.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new LiteralCommandNode<>("", null, source -> true);

    /**
     * Brigadier returns the built node from register; this returns nothing.
     */
    public void register(LiteralArgumentBuilder<S> command) {
        root.addChild(command.build());
    }

    /** Walks the tree word by word; a node whose requirement fails for the source is not seen. */
    public ParseResults<S> parse(String input, S source) {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new LinkedHashMap<>();
        CommandNode<S> node = root;
        CommandSyntaxException error = null;
        while (error == null && reader.canRead()) {
            int start = reader.getCursor();
            CommandNode<S> next = null;
            // The first usable child that parses wins, in registration order; Brigadier tries
            // every relevant child and keeps the best parse.
            for (CommandNode<S> child : node.getChildren()) {
                if (!child.canUse(source)) {
                    continue;
                }
                reader.setCursor(start);
                try {
                    Object value = child.parse(reader);
                    if (reader.canRead() && reader.peek() != ' ') {
                        throw CommandSyntaxException.of("Trailing data after argument: " + reader.getRemaining());
                    }
                    if (child instanceof ArgumentCommandNode) {
                        arguments.put(child.getName(), value);
                    }
                    next = child;
                    break;
                } catch (CommandSyntaxException e) {
                    if (error == null && child instanceof ArgumentCommandNode) {
                        error = e;
                    }
                }
            }
            if (next == null) {
                reader.setCursor(start);
                if (error == null) {
                    boolean more = node.getChildren().stream().anyMatch(child -> child.canUse(source));
                    // These messages are this stub's own plain text; Brigadier raises its built-in
                    // exception types with their own wording.
                    error = CommandSyntaxException.of((node == root ? "Unknown command: "
                            : more ? "Unknown argument: " : "Trailing data: ") + reader.getRemaining());
                }
            } else {
                error = null;
                node = next;
                if (reader.canRead()) {
                    reader.skip();
                }
            }
        }
        return new ParseResults<>(input, new CommandContext<>(source, arguments), node, error);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        ParseResults<S> parse = parse(input, source);
        if (parse.error() != null) {
            throw parse.error();
        }
        if (parse.node().getCommand() == null) {
            throw CommandSyntaxException.of((parse.node() == root ? "Unknown command: " : "Incomplete command: ") + input);
        }
        return parse.node().getCommand().run(parse.context());
    }

    /** Completions for the last word of the input, from the children of the node that the words before it reach. */
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        String input = parse.input();
        int start = input.lastIndexOf(' ') + 1;
        S source = parse.context().getSource();
        // Re-parses the words before the last space instead of using the given parse's context as
        // Brigadier does.
        ParseResults<S> before = parse(input.substring(0, Math.max(0, start - 1)), source);
        List<CompletableFuture<Suggestions>> futures = new ArrayList<>();
        if (before.error() == null) {
            for (CommandNode<S> child : before.node().getChildren()) {
                if (child.canUse(source)) {
                    try {
                        futures.add(child.listSuggestions(before.context(), new SuggestionsBuilder(input, start)));
                    } catch (CommandSyntaxException ignored) {
                        // A provider that fails offers nothing.
                    }
                }
            }
        }
        return CompletableFuture.allOf(futures.toArray(CompletableFuture[]::new)).thenApply(done -> new Suggestions(
                futures.stream().flatMap(f -> f.join().getList().stream()).map(Suggestion::getText)
                        .distinct().sorted().map(Suggestion::new).toList()));
    }
}
