package com.norsaren.genetics;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.UUIDUtil;

/**
 * The ancestry an animal carries around in its attachment: a bounded ancestor table plus the
 * inbreeding coefficient {@code F} computed from it (Wright-style path sums), never a global
 * family tree — this cannot grow without bound, and nothing in it references another entity.
 *
 * <p>Only the inheritance-relevant table is stored here; readable records live in the world
 * {@link StudBook}.
 */
public record Lineage(
        int generation,
        float inbreeding,
        List<Ancestor> ancestors,
        List<String> mutations,
        /** Breed origin: the biome breed for wild animals, derived from both parents otherwise. */
        String origin,
        /** Birth game time; -1 until a load initializes it. */
        long bornAt) {

    /**
     * Depth 1 is a parent. The same id can appear more than once, once per route. The place names
     * the route as a family tree numbers it: 1 is the animal itself, 2n and 2n + 1 the mother and
     * father of place n; 0 when the route is not known.
     */
    public record Ancestor(UUID id, int depth, int place) {
        public static final Codec<Ancestor> CODEC = RecordCodecBuilder.create(i -> i.group(
                UUIDUtil.CODEC.fieldOf("id").forGetter(Ancestor::id),
                Codec.INT.fieldOf("d").forGetter(Ancestor::depth),
                Codec.INT.optionalFieldOf("p", 0).forGetter(Ancestor::place)
        ).apply(i, Ancestor::new));
    }

    /** How many ancestor generations are tracked (depth 1 = parents). */
    public static final int MAX_DEPTH = 4;

    public static final Codec<Lineage> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.INT.optionalFieldOf("generation", 0).forGetter(Lineage::generation),
            Codec.FLOAT.optionalFieldOf("inbreeding", 0.0f).forGetter(Lineage::inbreeding),
            Ancestor.CODEC.listOf().optionalFieldOf("ancestors", List.of()).forGetter(Lineage::ancestors),
            Codec.STRING.listOf().optionalFieldOf("mutations", List.of()).forGetter(Lineage::mutations),
            Codec.STRING.optionalFieldOf("origin", "").forGetter(Lineage::origin),
            Codec.LONG.optionalFieldOf("born", -1L).forGetter(Lineage::bornAt)
    ).apply(i, Lineage::new));

    public static final Lineage WILD = new Lineage(0, 0, List.of(), List.of(), "", -1L);

    public static Lineage wild(Breed breed, long bornAt) {
        return new Lineage(0, 0.0f, List.of(), List.of(), breed.id(), bornAt);
    }

    /**
     * The lineage of a child of the given parents: the parents enter at depth 1, their own
     * tables are inherited one generation deeper up to {@link #MAX_DEPTH}, and F is the
     * coefficient implied by the parents' tables.
     *
     * @param mutated genes whose alleles mutated in this birth (tracked per individual)
     */
    public static Lineage child(UUID motherId, Lineage mother, UUID fatherId, Lineage father, List<Gene> mutated, long bornAt) {
        List<Ancestor> ancestors = new ArrayList<>();
        ancestors.add(new Ancestor(motherId, 1, 2));
        ancestors.add(new Ancestor(fatherId, 1, 3));
        // Duplicates are kept on purpose: an ancestor reached through both parents is listed once
        // per route, which the path sum in offspringInbreeding counts.
        int side = 0;
        for (Lineage parent : List.of(mother, father)) {
            side++;
            for (Ancestor ancestor : parent.ancestors) {
                // Entries at depth 4 in a parent fall off, so the table holds at most 2 + 4 + 8 +
                // 16 = 30 entries.
                if (ancestor.depth + 1 <= MAX_DEPTH) {
                    // The place moves a generation up, behind the mother (1) or father (2).
                    ancestors.add(new Ancestor(ancestor.id, ancestor.depth + 1,
                            ancestor.place == 0 ? 0 : ancestor.place + (side << ancestor.depth)));
                }
            }
        }
        return new Lineage(
                Math.max(mother.generation, father.generation) + 1,
                offspringInbreeding(motherId, mother, fatherId, father),
                List.copyOf(ancestors),
                mutated.stream().map(Gene::id).toList(),
                // Origin breed is derived from both parents' origins.
                Breed.inherit(mother.origin, father.origin),
                bornAt);
    }

    public Lineage withInbreeding(float inbreeding) {
        return new Lineage(generation, inbreeding, ancestors, mutations, origin, bornAt);
    }

    public Lineage withBornAt(long bornAt) {
        return new Lineage(generation, inbreeding, ancestors, mutations, origin, bornAt);
    }

    public Lineage withOrigin(String origin) {
        return new Lineage(generation, inbreeding, ancestors, mutations, origin, bornAt);
    }

    /**
     * F of the would-be child of these parents (Wright): every ancestor reachable from both sides
     * contributes {@code (1/2)^(n+m+1)} per pair of routes that meet nowhere below it, with
     * {@code n}/{@code m} the generations to that ancestor counted from each parent. Parents
     * themselves have depth 0, so full brother×sister gives 1/4, cousins 1/16.
     */
    public static float offspringInbreeding(UUID aId, Lineage a, UUID bId, Lineage b) {
        // Each parent is added at depth 0 so a parent that is also the other's ancestor counts.
        // Example: a parent × its own parent gives 0.5^(0+1+1) = 1/4.
        List<Ancestor> pathsA = withSelf(aId, a);
        List<Ancestor> pathsB = withSelf(bId, b);
        double f = 0.0;
        for (Ancestor x : pathsA) {
            for (Ancestor y : pathsB) {
                if (x.id.equals(y.id) && apart(x.place, pathsA, y.place, pathsB)) {
                    // Example: full siblings share both parents at depth 1 on each side, giving 2
                    // × 0.5^3 = 1/4.
                    f += Math.pow(0.5, x.depth + y.depth + 1);
                }
            }
        }
        // Capped at 1. The ancestors' own F does not enter the sum.
        return (float) Math.min(f, 1.0);
    }

    private static List<Ancestor> withSelf(UUID self, Lineage lineage) {
        List<Ancestor> list = new ArrayList<>(lineage.ancestors.size() + 1);
        list.add(new Ancestor(self, 0, 1));
        list.addAll(lineage.ancestors);
        return list;
    }

    /**
     * Whether the routes down from places {@code a} and {@code b} share no animal: routes through
     * an ancestor that both sides reach are that ancestor's own, not another one. Unknown routes
     * count.
     */
    private static boolean apart(int a, List<Ancestor> pathsA, int b, List<Ancestor> pathsB) {
        for (int i = a / 2; i > 0; i /= 2) {
            for (int j = b / 2; j > 0; j /= 2) {
                if (at(i, pathsA).equals(at(j, pathsB))) return false;
            }
        }
        return true;
    }

    private static UUID at(int place, List<Ancestor> paths) {
        return paths.stream().filter(p -> p.place == place).findFirst().orElseThrow().id;
    }
}
