// Stand-in for Minecraft: an entity attribute with its allowed range.
package net.minecraft.world.entity.ai.attributes;

public record Attribute(String name, double min, double max) {
}
