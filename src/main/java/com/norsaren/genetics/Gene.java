/*
 * Catalogues each gene's alleles, each a one-character symbol with a wild-population weight, and
 * draws alleles for new creatures and for mutations. A wild draw multiplies each allele's weight
 * by the breed's bias, rolls a double below the total, and subtracts weights in declaration order
 * until the roll goes negative. An allele's position in the list is its order index. SPOTTING
 * applies only to a fixed set of species ids.
 */
package com.norsaren.genetics;

import java.util.List;
import java.util.Set;

import net.minecraft.util.RandomSource;

/**
 * The gene catalogue. Each gene lists its alleles together with their weights
 * in the wild population.
 */
public enum Gene {
    SIZE("size",
            new Allele('N', 0.86),
            new Allele('k', 0.09),
            new Allele('G', 0.05)),
    VOICE("voice",
            new Allele('N', 0.84),
            new Allele('w', 0.08),
            new Allele('n', 0.08)),
    FERTILITY("fertility",
            new Allele('N', 0.84),
            new Allele('p', 0.1),
            new Allele('b', 0.06)),
    VIGOR("vigor",
            new Allele('N', 0.8),
            new Allele('s', 0.2)),
    AGILITY("agility",
            new Allele('N', 0.84),
            new Allele('z', 0.08),
            new Allele('o', 0.08)),
    YIELD("yield",
            new Allele('N', 0.88),
            new Allele('h', 0.12)),
    TWINS("twins",
            new Allele('N', 0.97),
            new Allele('B', 0.03)),
    NEOTENY("neoteny",
            new Allele('N', 0.96),
            new Allele('m', 0.04)),
    ALBINISM("albinism",
            new Allele('N', 0.95),
            new Allele('a', 0.05)),
    MELANISM("melanism",
            new Allele('N', 0.92),
            new Allele('M', 0.08)),
    SPOTTING("spotting",
            new Allele('N', 0.88),
            new Allele('l', 0.12)),
    HETEROCHROMIA("heterochromia",
            new Allele('N', 0.94),
            new Allele('e', 0.06)),
    LONGEVITY("longevity",
            new Allele('N', 0.9),
            new Allele('L', 0.1));

    /**
     * Species ids for which SPOTTING applies; every other gene applies to any species.
     */
    private static final Set<String> SPOTTING_SPECIES = Set.of(
            "minecraft:cow", "minecraft:mooshroom", "minecraft:horse", "minecraft:donkey",
            "minecraft:mule", "minecraft:cat", "minecraft:ocelot", "minecraft:wolf",
            "minecraft:pig", "minecraft:goat", "minecraft:llama", "minecraft:trader_llama");

    private final String id;
    private final List<Allele> alleles;

    Gene(String id, Allele... alleles) {
        this.id = id;
        // List.of makes an immutable list in declaration order, and both order() and the wild draw
        // rely on that order.
        this.alleles = List.of(alleles);
    }

    public String id() {
        return this.id;
    }

    public boolean appliesTo(String species) {
        return this != SPOTTING || SPOTTING_SPECIES.contains(species);
    }

    public List<Allele> alleles() {
        return this.alleles;
    }

    public static Gene byId(String id) {
        for (Gene gene : values()) {
            if (gene.id.equals(id)) {
                return gene;
            }
        }
        return null;
    }

    public boolean isValid(char symbol) {
        return this.order(symbol) >= 0;
    }

    /** Index of the allele in declaration order, or -1 if the symbol is unknown. */
    public int order(char symbol) {
        for (int i = 0; i < this.alleles.size(); i++) {
            if (this.alleles.get(i).symbol() == symbol) {
                return i;
            }
        }
        return -1;
    }

    public char randomWild(RandomSource random) {
        // PLAINS biases only YIELD 'h', so for every other gene this draw uses the plain wild
        // weights.
        return this.randomWild(random, Breed.PLAINS);
    }

    public char randomWild(RandomSource random, Breed breed) {
        double total = 0.0D;
        for (Allele allele : this.alleles) {
            total += allele.wildWeight() * breed.weight(this, allele.symbol());
        }
        // For SIZE with SAVANNA the weights are 0.86, 0.09 and 0.05*3 = 0.15, for a total of 1.10.
        // A roll of 0.9 leaves 0.04 after N and goes negative at k.
        double roll = random.nextDouble() * total;
        for (Allele allele : this.alleles) {
            roll -= allele.wildWeight() * breed.weight(this, allele.symbol());
            if (roll < 0.0D) {
                return allele.symbol();
            }
        }
        // Reached only if floating-point rounding leaves the roll at or above zero after the last
        // allele.
        return this.alleles.getFirst().symbol();
    }

    public char randomMutation(RandomSource random, char current) {
        // The current symbol is left out, so the result always differs from it. Every remaining
        // allele is equally likely, whatever its wild weight. If the current symbol is unknown,
        // all alleles are candidates.
        List<Allele> candidates = this.alleles.stream().filter(a -> a.symbol() != current).toList();
        return candidates.get(random.nextInt(candidates.size())).symbol();
    }

    public record Allele(char symbol, double wildWeight) {
    }
}
