/*
 * Registers four Fabric entity attachment types under the mod's namespace as static fields, which
 * run when init() first loads the class. Each is saved with its holder through a Codec. Genetics,
 * wool growth and the ear tag flag also sync to every client through a stream codec. Sampled
 * breeds are not synced, but are kept when the holder dies.
 */
package com.norsaren.registry;

import com.norsaren.Bloodlines;
import com.norsaren.genetics.GeneticData;
import com.mojang.serialization.Codec;

import java.util.List;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentSyncPredicate;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.network.codec.ByteBufCodecs;

public final class ModAttachments {

    public static final AttachmentType<GeneticData> GENETICS = AttachmentRegistry.create(
            Bloodlines.id("genetics"),
            builder -> builder
                    .persistent(GeneticData.CODEC)
                    .syncWith(GeneticData.STREAM_CODEC, AttachmentSyncPredicate.all())
    );

    /**
     * cast() adapts the plain ByteBuf float codec to the buffer type that syncWith expects.
     */
    public static final AttachmentType<Float> WOOL_GROWTH = AttachmentRegistry.create(
            Bloodlines.id("wool_growth"),
            builder -> builder
                    .persistent(Codec.FLOAT)
                    .syncWith(ByteBufCodecs.FLOAT.cast(), AttachmentSyncPredicate.all())
    );

    public static final AttachmentType<Boolean> EAR_TAG = AttachmentRegistry.create(
            Bloodlines.id("ear_tag"),
            builder -> builder
                    .persistent(Codec.BOOL)
                    .syncWith(ByteBufCodecs.BOOL.cast(), AttachmentSyncPredicate.all())
    );

    /**
     * With no syncWith, this list stays on the server. copyOnDeath carries it over to the entity
     * that replaces its holder after death.
     */
    public static final AttachmentType<List<String>> SAMPLED_BREEDS = AttachmentRegistry.create(
            Bloodlines.id("sampled_breeds"),
            builder -> builder
                    .persistent(Codec.STRING.listOf())
                    .copyOnDeath()
    );

    private ModAttachments() {}

    // Loads the class so the static registrations above run.
    public static void init() {
    }
}
