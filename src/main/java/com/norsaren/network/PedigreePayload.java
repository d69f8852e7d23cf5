package com.norsaren.network;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Pedigree entries sent from the server to the client.
 */
public record PedigreePayload(java.util.List<com.norsaren.genetics.StudBook.Entry> nodes,
                              long gameTime) implements CustomPacketPayload {

    public static final int NODES = 15;

    public static final Type<PedigreePayload> TYPE =
            new Type<>(com.norsaren.Bloodlines.id("pedigree"));

    /**
     * gameTime is stored under the field name "time", and both sides must use the same field
     * names.
     */
    private static final Codec<PedigreePayload> CODEC = RecordCodecBuilder.create(i -> i.group(
            com.norsaren.genetics.StudBook.Entry.CODEC.listOf().fieldOf("nodes")
                    .forGetter(PedigreePayload::nodes),
            Codec.LONG.fieldOf("time")
                    .forGetter(PedigreePayload::gameTime)
    ).apply(i, PedigreePayload::new));

    /**
     * Network encoding goes through the Codec with registry access rather than writing fields by
     * hand.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, PedigreePayload> STREAM_CODEC =
            ByteBufCodecs.fromCodecWithRegistries(CODEC);

    /** Placeholder entry for an unknown node. */
    public static com.norsaren.genetics.StudBook.Entry unknown() {
        // isKnown reports this entry as unknown because its species is blank.
        return new com.norsaren.genetics.StudBook.Entry(new java.util.UUID(0, 0), "",
                java.util.Optional.empty(), 0, 0.0f, java.util.List.of(), java.util.List.of(),
                java.util.List.of(), "", -1);
    }

    /** Blank species doubles as the "we don't know" sentinel. */
    public static boolean isKnown(com.norsaren.genetics.StudBook.Entry entry) {
        // Any entry with a blank species counts as unknown, not just those from unknown(), so real
        // entries must always carry a species.
        return !entry.species().isEmpty();
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
