/*
 * Network payload carrying a list of stud-book entries and a game time from the server to the
 * client. Its map-style Codec names the fields nodes and time, and the stream codec serialises
 * through that Codec with registry access.
 */
package com.norsaren.network;

import com.norsaren.Bloodlines;
import com.norsaren.genetics.StudBook;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Pedigree entries sent from the server to the client.
 */
public record PedigreePayload(List<StudBook.Entry> nodes,
                              long gameTime) implements CustomPacketPayload {

    public static final int NODES = 15;

    public static final Type<PedigreePayload> TYPE =
            new Type<>(Bloodlines.id("pedigree"));

    private static final Codec<PedigreePayload> CODEC = RecordCodecBuilder.create(i -> i.group(
            StudBook.Entry.CODEC.listOf().fieldOf("nodes")
                    .forGetter(PedigreePayload::nodes),
            Codec.LONG.fieldOf("time")
                    .forGetter(PedigreePayload::gameTime)
    ).apply(i, PedigreePayload::new));

    public static final StreamCodec<RegistryFriendlyByteBuf, PedigreePayload> STREAM_CODEC =
            ByteBufCodecs.fromCodecWithRegistries(CODEC);

    /** Placeholder entry for an unknown node. */
    public static StudBook.Entry unknown() {
        // Fills a node position that has no data: blank species, empty lists and -1 in the last
        // field, so isKnown returns false for it.
        return new StudBook.Entry(new UUID(0, 0), "",
                Optional.empty(), 0, 0.0f, List.of(), List.of(),
                List.of(), "", -1);
    }

    /** Blank species doubles as the "we don't know" sentinel. */
    public static boolean isKnown(StudBook.Entry entry) {
        // Entries are told apart from fillers by species alone, so a real entry must carry a
        // non-empty species.
        return !entry.species().isEmpty();
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
