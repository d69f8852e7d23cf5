package com.norsaren.genetics;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;

/**
 * A genotype: two alleles per gene plus a polygenic stature bias. Each pair is stored in
 * canonical order (see {@link Gene#order}) so pairs differing only in allele order are identical.
 */
public final class Genome {

    /** σ of the wild herd's stature distribution. */
    private static final double WILD_STATURE_SD = 0.07;
    /** σ of the Mendelian segregation noise applied to offspring stature. */
    private static final double SEGREGATION_SD = 0.035;
    /** Stature is clamped to ±MAX_STATURE. */
    public static final float MAX_STATURE = 0.25f;

    /**
     * Genes are stored by id string; ids that are no longer known are dropped in fromRaw.
     */
    private static final Codec<Map<String, String>> GENES_CODEC = Codec.unboundedMap(Codec.STRING, Codec.STRING);
    private static final Codec<Genome> FULL_CODEC = RecordCodecBuilder.create(i -> i.group(
            GENES_CODEC.fieldOf("genes").forGetter(Genome::toRaw),
            Codec.FLOAT.optionalFieldOf("stature", 0.0f).forGetter(Genome::stature)
    ).apply(i, Genome::fromRaw));
    /** Accepts the current object form and the legacy bare gene-map form (stature 0). */
    public static final Codec<Genome> CODEC = Codec.withAlternative(
            FULL_CODEC,
            GENES_CODEC.xmap(raw -> fromRaw(raw, 0.0f), Genome::toRaw));

    /**
     * Always holds every Gene in canonical order; genes the input lacks hold NN.
     */
    private final Map<Gene, String> pairs;
    private final float stature;

    private Genome(Map<Gene, String> pairs, float stature) {
        EnumMap<Gene, String> normalized = new EnumMap<>(Gene.class);
        for (Gene gene : Gene.values()) {
            normalized.put(gene, normalize(gene, pairs.getOrDefault(gene, "NN")));
        }
        this.pairs = Collections.unmodifiableMap(normalized);
        // Keeps stature within ±0.25 whatever the parents or noise produce.
        this.stature = Mth.clamp(stature, -MAX_STATURE, MAX_STATURE);
    }

    /**
     * Wild-born genotype: each gene that applies to the species gets two independently rolled
     * biome-appropriate alleles, and stature starts at the breed's mean plus bell-curve noise.
     */
    public static Genome wild(RandomSource random, Breed breed, String species) {
        EnumMap<Gene, String> pairs = new EnumMap<>(Gene.class);
        for (Gene gene : Gene.values()) {
            if (gene.appliesTo(species)) {
                // Genes that don't apply to the species are left out and become NN in the
                // constructor.
                pairs.put(gene, "" + gene.randomWild(random, breed) + gene.randomWild(random, breed));
            }
        }
        // Example: a breed shift of 0.1 and a Gaussian draw of 1.0 give 0.1 + 0.07 = 0.17.
        return new Genome(pairs, (float) (breed.statureShift() + random.nextGaussian() * WILD_STATURE_SD));
    }

    /**
     * Mendelian crossing: each parent contributes one coin-flipped allele per gene, then up to
     * {@code mutationChance} mutation events may alter one allele of a random gene. Stature
     * averages the parents and adds segregation noise.
     *
     * @param mutated receives the genes whose alleles changed (for birth reporting and achievements)
     */
    public static Genome cross(Genome mother, Genome father, RandomSource random, double mutationChance, List<Gene> mutated, String species) {
        EnumMap<Gene, String> pairs = new EnumMap<>(Gene.class);
        for (Gene gene : Gene.values()) {
            char a = mother.pair(gene).charAt(random.nextInt(2));
            char b = father.pair(gene).charAt(random.nextInt(2));
            pairs.put(gene, "" + a + b);
        }

        double chance = mutationChance;
        // Chances above 1 give several events. Example: 2.3 fires twice for certain, then once
        // more at 0.3.
        while (chance > 0 && random.nextDouble() < Math.min(chance, 1.0)) {
            Gene gene = Gene.values()[random.nextInt(Gene.values().length)];
            // Decremented before the species check, so a hit on an inapplicable gene still uses up
            // an event.
            chance -= 1.0;
            if (!gene.appliesTo(species)) {
                continue; // a mutation can't arise in a gene the species doesn't have
            }
            String pair = pairs.get(gene);
            int slot = random.nextInt(2);
            char mutant = gene.randomMutation(random, pair.charAt(slot));
            // The mutant pair may be out of canonical order; the constructor reorders it.
            pairs.put(gene, slot == 0 ? mutant + pair.substring(1) : pair.charAt(0) + "" + mutant);
            // A gene hit twice is listed once. The caller's list is appended to, never cleared.
            if (!mutated.contains(gene)) {
                mutated.add(gene);
            }
        }

        // Example: parents at 0.1 and -0.05 average 0.025, before noise and clamping.
        float stature = (float) ((mother.stature + father.stature) / 2.0 + random.nextGaussian() * SEGREGATION_SD);
        return new Genome(pairs, stature);
    }

    /**
     * Restricts the genotype to the genes the given species actually has: inapplicable genes are
     * parked at {@code NN}. Returns this instance when nothing changes.
     */
    public Genome forSpecies(String species) {
        EnumMap<Gene, String> copy = new EnumMap<>(pairs);
        boolean changed = false;
        for (Gene gene : Gene.values()) {
            if (!gene.appliesTo(species) && !"NN".equals(copy.get(gene))) {
                copy.put(gene, "NN");
                changed = true;
            }
        }
        return changed ? new Genome(copy, stature) : this;
    }

    /**
     * Returns a copy with one gene pair replaced. Invalid alleles are rejected with {@code null},
     * not normalized away.
     */
    public Genome withPair(Gene gene, String pair) {
        // A valid pair is still put in canonical order by the constructor.
        if (pair.length() != 2 || !gene.isValid(pair.charAt(0)) || !gene.isValid(pair.charAt(1))) {
            return null;
        }
        EnumMap<Gene, String> copy = new EnumMap<>(pairs);
        copy.put(gene, pair);
        return new Genome(copy, stature);
    }

    public Genome withStature(float stature) {
        return new Genome(pairs, stature);
    }

    public String pair(Gene gene) {
        return pairs.get(gene);
    }

    public float stature() {
        return stature;
    }

    public boolean has(Gene gene, char allele) {
        return pair(gene).indexOf(allele) >= 0;
    }

    public boolean homozygous(Gene gene, char allele) {
        String pair = pair(gene);
        return pair.charAt(0) == allele && pair.charAt(1) == allele;
    }

    public boolean heterozygous(Gene gene) {
        String pair = pair(gene);
        return pair.charAt(0) != pair.charAt(1);
    }

    /** Number of loci that carry two different alleles. */
    public int heterozygousCount() {
        int count = 0;
        for (Gene gene : Gene.values()) {
            if (heterozygous(gene)) {
                count++;
            }
        }
        return count;
    }

    private static String normalize(Gene gene, String pair) {
        // One invalid allele discards the whole pair.
        if (pair == null || pair.length() != 2 || !gene.isValid(pair.charAt(0)) || !gene.isValid(pair.charAt(1))) {
            return "NN"; // a missing or invalid pair falls back to NN
        }
        char a = pair.charAt(0);
        char b = pair.charAt(1);
        // Equal order keeps the input order.
        return gene.order(a) <= gene.order(b) ? "" + a + b : "" + b + a;
    }

    private static Genome fromRaw(Map<String, String> raw, float stature) {
        EnumMap<Gene, String> pairs = new EnumMap<>(Gene.class);
        raw.forEach((id, pair) -> {
            Gene gene = Gene.byId(id);
            if (gene != null) {
                pairs.put(gene, pair);
            }
        });
        return new Genome(pairs, stature);
    }

    private Map<String, String> toRaw() {
        // Keeps the EnumMap's gene order so output is stable.
        Map<String, String> raw = new LinkedHashMap<>();
        pairs.forEach((gene, pair) -> raw.put(gene.id(), pair));
        return raw;
    }
}
