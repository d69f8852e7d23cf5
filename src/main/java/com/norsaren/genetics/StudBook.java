package com.norsaren.genetics;

import com.norsaren.Bloodlines;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

/**
 * Server-wide record of known members of the gene pool, saved with the world.
 *
 * <p>Entries are never removed, so a pedigree outlives the individual: an ancestor
 * that is gone is still on file, its traits and parentage remembered.
 */
public final class StudBook extends SavedData {

    /** One recorded animal: exactly the facts a pedigree needs (never the full genotype). */
    public record Entry(
            UUID id,
            String species,
            Optional<String> name,
            int generation,
            float inbreeding,
            List<String> traits,
            List<String> defects,
            /** Known parentage; empty when unknown. */
            List<UUID> parents,
            /** Origin label (see {@link Lineage#origin()}); empty when not stored. */
            String origin,
            long bornAt) {
        /**
         * Every field but id and species has a default, so entries saved without them still load.
         * bornAt is stored under "born", and -1 there means no birth time.
         */
        public static final Codec<Entry> CODEC = RecordCodecBuilder.create(i -> i.group(
                UUIDUtil.CODEC.fieldOf("id").forGetter(Entry::id),
                Codec.STRING.fieldOf("species").forGetter(Entry::species),
                Codec.STRING.optionalFieldOf("name").forGetter(Entry::name),
                Codec.INT.optionalFieldOf("generation", 0).forGetter(Entry::generation),
                Codec.FLOAT.optionalFieldOf("inbreeding", 0f).forGetter(Entry::inbreeding),
                Codec.STRING.listOf().optionalFieldOf("traits", List.of()).forGetter(Entry::traits),
                Codec.STRING.listOf().optionalFieldOf("defects", List.of()).forGetter(Entry::defects),
                UUIDUtil.CODEC.listOf().optionalFieldOf("parents", List.of()).forGetter(Entry::parents),
                Codec.STRING.optionalFieldOf("origin", "").forGetter(Entry::origin),
                Codec.LONG.optionalFieldOf("born", -1L).forGetter(Entry::bornAt)
        ).apply(i, Entry::new));
    }

    /**
     * The whole book is saved as a flat list. On load a repeated id keeps the last entry read.
     */
    private static final Codec<StudBook> CODEC =
            Entry.CODEC.listOf().xmap(StudBook::new,
                    book -> List.copyOf(book.entries.values()));

    /**
     * When nothing is saved yet, the no-arg constructor supplies an empty book.
     */
    public static final SavedDataType<StudBook> TYPE =
            new SavedDataType<>(Bloodlines.id("studbook"), StudBook::new, CODEC, null);

    private final Map<UUID, Entry> entries = new HashMap<>();

    private StudBook() {}

    private StudBook(List<Entry> entries) {
        for (Entry e : entries) {
            this.entries.put(e.id(), e);
        }
    }

    /**
     * Always kept in the overworld's storage, so every dimension shares one book per server.
     */
    public static StudBook get(MinecraftServer server) {
        return server.overworld().getDataStorage().computeIfAbsent(TYPE);
    }

    public Optional<Entry> find(UUID id) {
        return Optional.ofNullable(entries.get(id));
    }

    /**
     * Inserts or refreshes an individual's entry. A null parent list keeps whatever
     * parentage was recorded before.
     */
    public void record(Animal animal, GeneticData data, List<UUID> knownParents) {
        // Read before the put below, so a null parent list can fall back to the earlier record.
        Entry existing = entries.get(animal.getUUID());
        // Given parentage wins; otherwise the earlier record's, or none at all.
        List<UUID> parents = knownParents != null
                ? List.copyOf(knownParents)
                : (existing != null ? existing.parents() : List.of());
        // Snapshot of the name at record time. An unnamed animal gets an empty name.
        Component custom = animal.getCustomName();
        entries.put(animal.getUUID(), new Entry(
                animal.getUUID(),
                EntityType.getKey(animal.getType()).toString(),
                Optional.ofNullable(custom).map(Component::getString),
                data.lineage().generation(),
                data.lineage().inbreeding(),
                List.copyOf(data.phenotype().traits()),
                data.sortedDefects().stream().map(Defect::id).toList(),
                parents,
                data.lineage().origin(),
                data.lineage().bornAt()));
        // Without this the change is not flagged for saving.
        setDirty();
    }
}
