// Stand-in for Minecraft: a set of enabled game features.
package net.minecraft.world.flag;

public record FeatureFlagSet(String name) {
}
