package com.norsaren.genetics;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.tags.BiomeTags;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;

/**
 * Ancestry breeds used for founders and new spawns. Breeds carry biased gene
 * weights that create population diversity across biomes.
 */
public enum Breed {
    PLAINS("plains", 0),
    MOUNTAIN("mountain", -0.03F),
    SNOWY("snowy", 0.05F),
    DESERT("desert", -0.04F),
    SAVANNA("savanna", 0.03F),
    JUNGLE("jungle", 0),
    SWAMP("swamp", 0),
    DARKWOOD("darkwood", 0),
    TAIGA("taiga", 0.02F),
    FOREST("forest", 0),
    MEADOW("meadow", -0.01F),
    MUSHROOM("mushroom", -0.02F),
    MIXED("mixed", 0);

    private final String id;
    private final float statureShift;
    /**
     * Per-breed multipliers on wild allele weights; any gene or allele not listed here weighs 1.0.
     */
    private final Map<Gene, Map<Character, Double>> weights = new EnumMap<>(Gene.class);

    static {
        PLAINS.bias(Gene.YIELD, 'h', 1.5);
        MOUNTAIN.bias(Gene.AGILITY, 'z', 3.0).bias(Gene.LONGEVITY, 'L', 1.5);
        SNOWY.bias(Gene.ALBINISM, 'a', 2.5).bias(Gene.MELANISM, 'M', 0.3).bias(Gene.VIGOR, 's', 0.7);
        DESERT.bias(Gene.SIZE, 'k', 2.0).bias(Gene.VOICE, 'w', 2.0).bias(Gene.SPOTTING, 'l', 0.5);
        SAVANNA.bias(Gene.SIZE, 'G', 3.0).bias(Gene.AGILITY, 'z', 1.5);
        JUNGLE.bias(Gene.SPOTTING, 'l', 3.0).bias(Gene.HETEROCHROMIA, 'e', 2.0);
        SWAMP.bias(Gene.MELANISM, 'M', 3.0).bias(Gene.VOICE, 'n', 2.0);
        DARKWOOD.bias(Gene.MELANISM, 'M', 4.0).bias(Gene.HETEROCHROMIA, 'e', 2.0);
        TAIGA.bias(Gene.MELANISM, 'M', 1.5).bias(Gene.LONGEVITY, 'L', 1.5);
        FOREST.bias(Gene.TWINS, 'B', 2.0).bias(Gene.FERTILITY, 'p', 1.5);
        MEADOW.bias(Gene.TWINS, 'B', 2.5).bias(Gene.FERTILITY, 'p', 2.0).bias(Gene.SPOTTING, 'l', 1.5);
        MUSHROOM.bias(Gene.NEOTENY, 'm', 4.0).bias(Gene.HETEROCHROMIA, 'e', 3.0);
    }

    Breed(String id, float statureShift) {
        this.id = id;
        this.statureShift = statureShift;
    }

    private Breed bias(Gene gene, char allele, double multiplier) {
        this.weights.computeIfAbsent(gene, g -> new HashMap<>()).put(allele, multiplier);
        return this;
    }

    public String id() {
        return this.id;
    }

    public float statureShift() {
        return this.statureShift;
    }

    public double weight(Gene gene, char allele) {
        Map<Character, Double> map = this.weights.get(gene);
        return map == null ? 1.0D : map.getOrDefault(allele, 1.0D);
    }

    public static Breed byId(String id) {
        for (Breed breed : values()) {
            if (breed.id.equals(id)) {
                return breed;
            }
        }
        // Unknown ids give null, not a fallback breed.
        return null;
    }

    /**
     * Resolves a child's breed id from its parents. Equal breeds pass through and
     * breedless parents defer to the other side; differing breeds blend into
     * {@link #MIXED}.
     */
    public static String inherit(String mother, String father) {
        // An empty id means no breed, so two empty ids give empty. Neither argument may be null,
        // since isEmpty is called on both.
        if (mother.isEmpty()) {
            return father;
        }
        if (father.isEmpty() || mother.equals(father)) {
            return mother;
        }
        return MIXED.id;
    }

    /**
     * Picks a founder breed from the biome a creature spawns in, checking biome
     * ids and tags first and falling back on base temperature for snowy biomes.
     */
    public static Breed fromBiome(Holder<Biome> biome) {
        // First match wins, so order matters. Meadow and cherry grove come before the mountain tag,
        // which holds them too. Mountain ids and tags come before the temperature check, so cold
        // peaks become MOUNTAIN, not SNOWY. Any biome with base temperature under 0.15 is SNOWY
        // before the desert, taiga or forest checks. The other MEADOW ids come before the taiga and
        // forest tags so those tags cannot claim them.
        if (biome.is(Biomes.MUSHROOM_FIELDS)) {
            return MUSHROOM;
        }
        if (biome.is(Biomes.MEADOW) || biome.is(Biomes.CHERRY_GROVE)) {
            return MEADOW;
        }
        if (biome.is(BiomeTags.IS_MOUNTAIN) || biome.is(Biomes.WINDSWEPT_HILLS)
                || biome.is(Biomes.WINDSWEPT_GRAVELLY_HILLS) || biome.is(Biomes.WINDSWEPT_FOREST)) {
            return MOUNTAIN;
        }
        if (biome.value().getBaseTemperature() < 0.15F) {
            return SNOWY;
        }
        if (biome.is(BiomeTags.IS_BADLANDS) || biome.is(Biomes.DESERT)) {
            return DESERT;
        }
        if (biome.is(BiomeTags.IS_SAVANNA)) {
            return SAVANNA;
        }
        if (biome.is(BiomeTags.IS_JUNGLE)) {
            return JUNGLE;
        }
        if (biome.is(Biomes.SWAMP) || biome.is(Biomes.MANGROVE_SWAMP)) {
            return SWAMP;
        }
        if (biome.is(Biomes.DARK_FOREST) || biome.is(Biomes.PALE_GARDEN)) {
            return DARKWOOD;
        }
        if (biome.is(Biomes.FLOWER_FOREST) || biome.is(Biomes.SUNFLOWER_PLAINS)) {
            return MEADOW;
        }
        // Only taigas warm enough to pass the snowy check reach here.
        if (biome.is(BiomeTags.IS_TAIGA)) {
            return TAIGA;
        }
        if (biome.is(BiomeTags.IS_FOREST)) {
            return FOREST;
        }
        return PLAINS;
    }
}
