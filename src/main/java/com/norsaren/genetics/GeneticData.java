/*
 * Holds an entity's genome, lineage and defect set as an immutable value, with a codec for saving
 * and a stream codec built from it for network sync. The constructor stores the defects as an
 * immutable set, folds them into a bitmask for has(), and computes the phenotype last. Each with*
 * method goes through that constructor, so the mask and phenotype are recomputed.
 */
package com.norsaren.genetics;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/**
 * The complete genetic identity of a single entity: its {@link Genome}, its
 * inherited {@link Lineage} record, and any congenital {@link Defect}s. The
 * {@link Phenotype} it produces is derived once and cached.
 */
public final class GeneticData {
    /**
     * Defects are stored as id strings. Unknown ids are dropped when reading instead of failing
     * the decode.
     */
    private static final Codec<Set<Defect>> DEFECTS_CODEC = Codec.STRING.listOf().xmap(
            ids -> {
                EnumSet<Defect> set = EnumSet.noneOf(Defect.class);
                ids.stream().map(Defect::byId).filter(Objects::nonNull).forEach(set::add);
                return set;
            },
            set -> set.stream().map(Defect::id).toList());

    /**
     * Only genome is required. A missing lineage becomes Lineage.WILD and missing defects become
     * an empty set.
     */
    public static final Codec<GeneticData> CODEC = RecordCodecBuilder.create(inst -> inst.group(
            Genome.CODEC.fieldOf("genome").forGetter(GeneticData::genome),
            Lineage.CODEC.optionalFieldOf("lineage", Lineage.WILD).forGetter(GeneticData::lineage),
            DEFECTS_CODEC.optionalFieldOf("defects", Set.of()).forGetter(GeneticData::defects)
    ).apply(inst, GeneticData::new));

    public static final StreamCodec<RegistryFriendlyByteBuf, GeneticData> STREAM_CODEC =
            ByteBufCodecs.fromCodecWithRegistries(CODEC);

    private final Genome genome;
    private final Lineage lineage;
    private final Set<Defect> defects;
    private final Phenotype phenotype;
    private final int defectBits;

    public GeneticData(Genome genome, Lineage lineage, Set<Defect> defects) {
        this.genome = genome;
        this.lineage = lineage;
        // EnumSet.copyOf throws on an empty collection that is not an EnumSet, hence the empty
        // check. The copy keeps later changes to the caller's set out of this instance.
        this.defects = defects.isEmpty() ? Set.of() : Set.copyOf(EnumSet.copyOf(defects));
        int bits = 0;
        for (Defect defect : this.defects) {
            bits |= defect.bit();
        }
        this.defectBits = bits;
        // Phenotype.of receives this, so it must stay the last step, after every other field is
        // assigned.
        this.phenotype = Phenotype.of(this);
    }

    public Genome genome() {
        return this.genome;
    }

    public Lineage lineage() {
        return this.lineage;
    }

    public Set<Defect> defects() {
        return this.defects;
    }

    public List<Defect> sortedDefects() {
        // Sorted by enum declaration order, because Set.copyOf gives no defined iteration order.
        return this.defects.stream().sorted().toList();
    }

    public boolean has(Defect defect) {
        return (this.defectBits & defect.bit()) != 0;
    }

    public int defectBits() {
        return this.defectBits;
    }

    public GeneticData withGenome(Genome genome) {
        return new GeneticData(genome, this.lineage, this.defects);
    }

    public GeneticData withLineage(Lineage lineage) {
        return new GeneticData(this.genome, lineage, this.defects);
    }

    public GeneticData withDefects(Set<Defect> defects) {
        return new GeneticData(this.genome, this.lineage, defects);
    }

    public Phenotype phenotype() {
        return this.phenotype;
    }
}
