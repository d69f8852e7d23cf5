// Stand-in for Brigadier: how far a command line parsed, and the error that stopped it (null if none).
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

public record ParseResults<S>(String input, CommandContext<S> context, CommandNode<S> node, CommandSyntaxException error) {
}
