// Stand-in for Minecraft: a typed key of a registry entry, such as a biome.
package net.minecraft.resources;

import net.minecraft.core.Registry;

public record ResourceKey<T>(Identifier location) {
    public static <T> ResourceKey<T> create(Identifier location) {
        return new ResourceKey<>(location);
    }

    /** A key of an entry in the registry that {@code registry} names. */
    public static <T> ResourceKey<T> create(ResourceKey<? extends Registry<T>> registry, Identifier location) {
        return new ResourceKey<>(location);
    }
}
