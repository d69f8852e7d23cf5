// Stand-in for Minecraft: the biome tags the mod asks about.
package net.minecraft.tags;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.biome.Biome;

/**
 * Six tags only, and these keys carry no registry, unlike the game's.
 */
public final class BiomeTags {
    public static final TagKey<Biome> IS_MOUNTAIN = tag("is_mountain");
    public static final TagKey<Biome> IS_BADLANDS = tag("is_badlands");
    public static final TagKey<Biome> IS_SAVANNA = tag("is_savanna");
    public static final TagKey<Biome> IS_JUNGLE = tag("is_jungle");
    public static final TagKey<Biome> IS_TAIGA = tag("is_taiga");
    public static final TagKey<Biome> IS_FOREST = tag("is_forest");

    private BiomeTags() {}

    private static TagKey<Biome> tag(String name) {
        return new TagKey<>(Identifier.withDefaultNamespace(name));
    }
}
