// Stand-in for Minecraft: what commands may look up while they are built (nothing in the stand-in).
package net.minecraft.commands;

public final class CommandBuildContext {
}
