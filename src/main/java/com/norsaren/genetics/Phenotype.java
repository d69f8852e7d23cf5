package com.norsaren.genetics;

import com.norsaren.BloodlinesConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The entity-facing summary of a genotype: which gene expressions map to concrete
 * stat changes.
 *
 * <p>Each gene contributes its own effect, then <i>hybrid vigor</i> (heterozygosity
 * translating into robustness) and damping for consanguinity are applied, so well-bred
 * unrelated animals look and perform better than an inbred line.
 */
public final class Phenotype {

    /** Visual scale applied to the model box (1.0 = species default). */
    public float scale = 1.0f;
    /** Multiplier for max health. */
    public float healthMultiplier = 1.0f;
    /** Multiplier for movement speed attribute. */
    public float speedMultiplier = 1.0f;
    /** Additive pitch shift of the animal's voice. */
    public float pitchShift = 0.0f;
    /** Voice is audibly unstable (heterozygous voice gene). */
    public boolean wobblyVoice;

    /** Multiplier on the parent cooldown (lower = breeds faster). */
    public float breedingCooldownMultiplier = 1.0f;
    public boolean productive;
    public boolean twins;
    public boolean neoteny;
    public boolean hybridVigor;
    /** Sterility: the animal never produces young. */
    public boolean sterile;

    // Colour interpretation (the VISIBLE phenotype of the genotype):
    /** Albinism: hides melanism and spotting. */
    public boolean albino;
    /** Melanism: darkened coat. */
    public boolean melanistic;
    /** 0 = a solid coat; 1 = white markings; 2 = piebald. */
    public int spotting;
    /** Two different iris colours, one per eye. */
    public boolean heterochromia;

    /** Lifespan multiplier. */
    public float lifespanMultiplier = 1.0f;
    /** Sheep wool-growth divisor (1 = normal; inbreeding drives it up). */
    public float woolGrowthSlowdown = 1.0f;

    /** Named traits for display (e.g. "albino", "long_lived"). */
    private final List<String> traits = new ArrayList<>();

    /**
     * Builds a fresh phenotype from the genome, lineage and defects. Later steps multiply onto
     * earlier values, so order only matters where a value is assigned rather than scaled.
     */
    static Phenotype of(GeneticData data) {
        Genome g = data.genome();
        Phenotype p = new Phenotype();

        // Size
        if (g.homozygous(Gene.SIZE, 'k')) {
            p.scale = 0.70f;
            p.traits.add("dwarf");
        } else if (g.homozygous(Gene.SIZE, 'G')) {
            p.scale = 1.30f;
            p.traits.add("giant");
        } else if (g.has(Gene.SIZE, 'G')) {
            p.scale = 1.12f;
            p.traits.add("large");
        }

        // Voice - homozygous alleles shift pitch; the heterozygote sounds unstable.
        if (g.homozygous(Gene.VOICE, 'w')) {
            p.pitchShift = 0.40f;
            p.traits.add("high_voice");
        } else if (g.homozygous(Gene.VOICE, 'n')) {
            p.pitchShift = -0.30f;
            p.traits.add("low_voice");
        } else if (g.has(Gene.VOICE, 'w') && g.has(Gene.VOICE, 'n')) {
            p.wobblyVoice = true;
            p.traits.add("wobbly_voice");
        }

        // Fertility
        if (g.homozygous(Gene.FERTILITY, 'p')) {
            p.breedingCooldownMultiplier = 0.5f;
            p.traits.add("fertile");
        } else if (g.homozygous(Gene.FERTILITY, 'b')) {
            p.breedingCooldownMultiplier = 2.0f;
            p.traits.add("subfertile");
        }

        if (g.homozygous(Gene.VIGOR, 's')) {
            p.healthMultiplier = 0.7f;
            p.traits.add("frail");
        }

        // Agility - only the homozygous extremes register; the heterozygote reads normal.
        if (g.homozygous(Gene.AGILITY, 'z')) {
            p.speedMultiplier = 1.15f;
            p.traits.add("agile");
        } else if (g.homozygous(Gene.AGILITY, 'o')) {
            p.speedMultiplier = 0.85f;
            p.traits.add("sluggish");
        }

        if (g.homozygous(Gene.YIELD, 'h')) {
            p.productive = true;
            p.traits.add("productive");
        }
        if (g.has(Gene.TWINS, 'B')) {
            p.twins = true;
            p.traits.add("twins");
        }
        // With the config switch off, the gene is silent even when homozygous.
        if (g.homozygous(Gene.NEOTENY, 'm') && BloodlinesConfig.get().enableNeoteny) {
            p.neoteny = true;
            p.traits.add("neoteny");
        }

        // Colour: albinism masks melanism and spotting.
        if (g.homozygous(Gene.ALBINISM, 'a')) {
            p.albino = true;
            p.traits.add("albino");
        } else {
            // One 'M' allele is enough, so melanism behaves as dominant.
            if (g.has(Gene.MELANISM, 'M')) {
                p.melanistic = true;
                p.traits.add("melanistic");
            }
            if (g.homozygous(Gene.SPOTTING, 'l')) {
                p.spotting = 2;
                p.traits.add("piebald");
            } else if (g.has(Gene.SPOTTING, 'l')) {
                p.spotting = 1;
                p.traits.add("white_markings");
            }
        }
        if (g.homozygous(Gene.HETEROCHROMIA, 'e')) {
            p.heterochromia = true;
            p.traits.add("heterochromia");
        }

        if (g.homozygous(Gene.LONGEVITY, 'L')) {
            p.lifespanMultiplier = 1.8f;
            p.traits.add("very_long_lived");
        } else if (g.has(Gene.LONGEVITY, 'L')) {
            p.lifespanMultiplier = 1.4f;
            p.traits.add("long_lived");
        }

        // Hybrid vigor: heterozygosity earns a bonus to robustness.
        if (g.heterozygousCount() >= BloodlinesConfig.get().hybridVigorThreshold) {
            p.hybridVigor = true;
            // This compounds with earlier multipliers: a frail animal with vigor gets 0.7 × 1.10 =
            // 0.77, and a weak heart then takes it to 0.77 × 0.6 ≈ 0.46.
            p.healthMultiplier *= 1.10f;
            p.traits.add("hybrid_vigor");
        }

        // Continuous conformation: overall stature nudges scale.
        p.scale *= 1.0f + g.stature();
        // Visible inbreeding depression: consanguinity shrinks the line, so a
        // pedigree of inbred animals looks smaller than the outbred stock it came from.
        p.scale *= 1.0f - 0.15f * data.lineage().inbreeding();

        // Defects personalise the individual too.
        if (data.has(Defect.WEAK_HEART)) p.healthMultiplier *= 0.6f;
        if (data.has(Defect.LAME)) p.speedMultiplier *= 0.75f;
        if (data.has(Defect.STUNTED)) p.scale *= 0.8f;
        // Sterility comes only from the defect. For wool below, inbreeding 0.25 gives 1.75, or
        // 5.25 with sparse wool.
        p.sterile = data.has(Defect.STERILE);
        // Inbreeding slows wool renewal; the sparse-wool defect triples the slowdown.
        p.woolGrowthSlowdown = (1.0f + 3.0f * data.lineage().inbreeding())
                * (data.has(Defect.SPARSE_WOOL) ? 3.0f : 1.0f);

        return p;
    }

    /**
     * Read-only view. Traits are only ever filled in while of() builds the object.
     */
    public List<String> traits() {
        return Collections.unmodifiableList(traits);
    }
}
