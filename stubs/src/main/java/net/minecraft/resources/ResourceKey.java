// Stand-in for Minecraft: a typed key of a registry entry, such as a biome.
package net.minecraft.resources;

public record ResourceKey<T>(Identifier location) {
    public static <T> ResourceKey<T> create(Identifier location) {
        return new ResourceKey<>(location);
    }
}
