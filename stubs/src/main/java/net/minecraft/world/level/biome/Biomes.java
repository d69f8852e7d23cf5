// Stand-in for Minecraft: the biomes the mod asks about, each with its tags and base temperature as the game has them.
package net.minecraft.world.level.biome;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.TagKey;

/**
 * Pairs each key with a holder carrying its temperature and tags, which Minecraft's Biomes class,
 * holding keys alone, does not; Minecraft's holders come from the biome registry.
 */
public final class Biomes {
    private static final Map<ResourceKey<Biome>, Holder<Biome>> HOLDERS = new HashMap<>();

    public static final ResourceKey<Biome> PLAINS = biome("plains", 0.8F);
    public static final ResourceKey<Biome> SUNFLOWER_PLAINS = biome("sunflower_plains", 0.8F);
    public static final ResourceKey<Biome> SNOWY_PLAINS = biome("snowy_plains", 0.0F);
    public static final ResourceKey<Biome> DESERT = biome("desert", 2.0F);
    public static final ResourceKey<Biome> SWAMP = biome("swamp", 0.8F);
    public static final ResourceKey<Biome> MANGROVE_SWAMP = biome("mangrove_swamp", 0.8F);
    public static final ResourceKey<Biome> FOREST = biome("forest", 0.7F, BiomeTags.IS_FOREST);
    public static final ResourceKey<Biome> FLOWER_FOREST = biome("flower_forest", 0.7F, BiomeTags.IS_FOREST);
    public static final ResourceKey<Biome> BIRCH_FOREST = biome("birch_forest", 0.6F, BiomeTags.IS_FOREST);
    public static final ResourceKey<Biome> DARK_FOREST = biome("dark_forest", 0.7F, BiomeTags.IS_FOREST);
    public static final ResourceKey<Biome> PALE_GARDEN = biome("pale_garden", 0.7F, BiomeTags.IS_FOREST);
    public static final ResourceKey<Biome> GROVE = biome("grove", -0.2F, BiomeTags.IS_FOREST);
    public static final ResourceKey<Biome> TAIGA = biome("taiga", 0.25F, BiomeTags.IS_TAIGA);
    public static final ResourceKey<Biome> SNOWY_TAIGA = biome("snowy_taiga", -0.5F, BiomeTags.IS_TAIGA);
    public static final ResourceKey<Biome> SAVANNA = biome("savanna", 2.0F, BiomeTags.IS_SAVANNA);
    public static final ResourceKey<Biome> JUNGLE = biome("jungle", 0.95F, BiomeTags.IS_JUNGLE);
    public static final ResourceKey<Biome> BADLANDS = biome("badlands", 2.0F, BiomeTags.IS_BADLANDS);
    public static final ResourceKey<Biome> MEADOW = biome("meadow", 0.5F, BiomeTags.IS_MOUNTAIN);
    public static final ResourceKey<Biome> CHERRY_GROVE = biome("cherry_grove", 0.5F, BiomeTags.IS_MOUNTAIN);
    public static final ResourceKey<Biome> SNOWY_SLOPES = biome("snowy_slopes", -0.3F, BiomeTags.IS_MOUNTAIN);
    public static final ResourceKey<Biome> FROZEN_PEAKS = biome("frozen_peaks", -0.7F, BiomeTags.IS_MOUNTAIN);
    public static final ResourceKey<Biome> JAGGED_PEAKS = biome("jagged_peaks", -0.7F, BiomeTags.IS_MOUNTAIN);
    public static final ResourceKey<Biome> STONY_PEAKS = biome("stony_peaks", 1.0F, BiomeTags.IS_MOUNTAIN);
    public static final ResourceKey<Biome> WINDSWEPT_HILLS = biome("windswept_hills", 0.2F);
    public static final ResourceKey<Biome> WINDSWEPT_GRAVELLY_HILLS = biome("windswept_gravelly_hills", 0.2F);
    public static final ResourceKey<Biome> WINDSWEPT_FOREST = biome("windswept_forest", 0.2F);
    public static final ResourceKey<Biome> MUSHROOM_FIELDS = biome("mushroom_fields", 0.9F);

    private Biomes() {}

    @SafeVarargs
    private static ResourceKey<Biome> biome(String name, float temperature, TagKey<Biome>... tags) {
        ResourceKey<Biome> key = ResourceKey.create(Identifier.withDefaultNamespace(name));
        // Each biome here gets at most the one tag passed in, while Minecraft's biomes belong to
        // many more tags.
        HOLDERS.put(key, new Holder<>(key, new Biome(temperature), Set.of(tags)));
        return key;
    }

    /** The biome behind a key, with its tags. */
    public static Holder<Biome> holder(ResourceKey<Biome> key) {
        // Gives null for any biome not listed in this class.
        return HOLDERS.get(key);
    }
}
