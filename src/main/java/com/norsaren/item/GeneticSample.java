package com.norsaren.item;

import com.norsaren.genetics.GeneticData;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;

/**
 * Everything a blood sample carries: the {@link GeneticData} and its provenance — species, the
 * name and id of the animal it was taken from, when it was taken, and whether it has been analyzed.
 */
public record GeneticSample(
        String species,
        Optional<String> name,
        UUID animalId,
        GeneticData data,
        boolean analyzed,
        long sampledAt) {

    /**
     * These field names are the stored keys, so renaming one stops existing stacks from decoding.
     * "analyzed" defaults to false when absent.
     */
    public static final Codec<GeneticSample> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.STRING.fieldOf("species").forGetter(GeneticSample::species),
            Codec.STRING.optionalFieldOf("name").forGetter(GeneticSample::name),
            UUIDUtil.CODEC.fieldOf("animal").forGetter(GeneticSample::animalId),
            GeneticData.CODEC.fieldOf("data").forGetter(GeneticSample::data),
            Codec.BOOL.optionalFieldOf("analyzed", false).forGetter(GeneticSample::analyzed),
            // Defaults to -1 when absent; such samples never display an age.
            Codec.LONG.optionalFieldOf("sampled_at", -1L).forGetter(GeneticSample::sampledAt)
    ).apply(i, GeneticSample::new));

    /**
     * The network form is derived from CODEC, so the two encodings cannot drift apart.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, GeneticSample> STREAM_CODEC =
            ByteBufCodecs.fromCodecWithRegistries(CODEC);

    /**
     * A fresh sample is always unanalyzed and stamped with the current game time. The custom name
     * is captured as a plain string at the moment of sampling.
     */
    public static GeneticSample of(Animal animal, GeneticData data) {
        Component customName = animal.getCustomName();
        return new GeneticSample(
                EntityType.getKey(animal.getType()).toString(),
                Optional.ofNullable(customName).map(Component::getString),
                animal.getUUID(),
                data,
                false,
                animal.level().getGameTime());
    }

    /** The same sample, marked as analyzed. */
    public GeneticSample asAnalyzed() {
        // Records are immutable, so this builds a new sample with every other field unchanged.
        return new GeneticSample(species, name, animalId, data, true, sampledAt);
    }

    public boolean isSpecies(EntityType<?> type) {
        // Compares against the string form of the entity type's registry key, which is the same
        // form that of() stores.
        return EntityType.getKey(type).toString().equals(species);
    }

    /** The species' display name, falling back to the raw id if the entity type is unknown. */
    public Component speciesName() {
        return speciesName(species);
    }

    public static Component speciesName(String species) {
        // tryParse returns null for a malformed id, and the raw string is then shown as-is.
        Identifier id = Identifier.tryParse(species);
        if (id == null) {
            return Component.literal(species);
        }
        return BuiltInRegistries.ENTITY_TYPE.getOptional(id)
                .map(EntityType::getDescription)
                .orElse(Component.literal(species));
    }

    /** What the sample is called: the animal's name if it had one, otherwise species plus its id. */
    public Component displayName() {
        return displayName(species, name, animalId);
    }

    public static Component displayName(String species, Optional<String> name, UUID id) {
        Component speciesName = speciesName(species);
        // A named animal uses the translated "named" pattern. An unnamed one shows the species
        // plus a short id, as in "Cow #1f3a".
        return name
                .<Component>map(n -> Component.translatable("bloodlines.sample.named", n, speciesName))
                .orElseGet(() -> Component.empty().append(speciesName).append(" #" + shortId(id)));
    }

    public static String shortId(UUID id) {
        // Keeps only the first four characters of the canonical UUID string, so two different
        // animals can share a short id.
        return id.toString().substring(0, 4);
    }
}
