/*
 * Estimates a pair's offspring odds: F comes from both lineages, the defect chance uses the same
 * threshold and cap as the birth-time roll, and then 4000 mutation-free crosses are turned into
 * phenotypes whose traits and scales are tallied.
 */
package com.norsaren.genetics;

import com.norsaren.BloodlinesConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.util.RandomSource;

/**
 * Trial-crossing for the breeding tool: runs the real Mendelian crossing (without mutations)
 * many times against a pair's genomes, so averaged odds match what actual births produce.
 */
public final class OffspringPredictor {

    private static final int SAMPLES = 4000;

    public record Prediction(float inbreeding, float defectChance,
                             Map<String, Float> traitChances,
                             float averageScale, float minScale, float maxScale) {}

    private OffspringPredictor() {}

    public static Prediction predict(UUID aId, GeneticData a, UUID bId, GeneticData b, String species) {
        BloodlinesConfig config = BloodlinesConfig.get();
        float inbreeding = Lineage.offspringInbreeding(aId, a.lineage(), bId, b.lineage());
        // Defects are passed as empty, so the sampled traits and scales exclude any defect
        // effects.
        Lineage childLineage = Lineage.WILD.withInbreeding(inbreeding);
        // This is the chance of at least one defect: for example, F 0.25 with multiplier 2 gives
        // 0.5, capped at 0.9.
        float defectChance = inbreeding < config.inbreedingDefectThreshold
                ? 0.0f
                : (float) Math.min(0.9, inbreeding * config.inbreedingDefectMultiplier);

        // Deterministic seed: the panel should not flicker on reopen.
        RandomSource random = RandomSource.create(aId.getLeastSignificantBits() ^ bId.getMostSignificantBits());
        Map<String, Integer> counts = new HashMap<>();
        double scaleSum = 0.0;
        float min = Float.MAX_VALUE;
        // Starts at negative MAX_VALUE because Float.MIN_VALUE is the smallest positive float.
        float max = -Float.MAX_VALUE;
        // Stays empty, because a mutation chance of 0 skips the mutation loop in cross.
        List<Gene> ignored = new ArrayList<>();

        for (int i = 0; i < SAMPLES; i++) {
            Genome genome = Genome.cross(a.genome(), b.genome(), random, 0.0, ignored, species);
            Phenotype p = new GeneticData(genome, childLineage, Set.of()).phenotype();
            for (String trait : p.traits()) {
                counts.merge(trait, 1, Integer::sum);
            }
            scaleSum += p.scale;
            min = Math.min(min, p.scale);
            max = Math.max(max, p.scale);
        }

        Map<String, Float> chances = new HashMap<>();
        // A trait seen 1000 times becomes 0.25; traits never seen have no entry.
        counts.forEach((trait, count) -> chances.put(trait, count / (float) SAMPLES));
        return new Prediction(inbreeding, defectChance, chances,
                (float) (scaleSum / SAMPLES), min, max);
    }
}
