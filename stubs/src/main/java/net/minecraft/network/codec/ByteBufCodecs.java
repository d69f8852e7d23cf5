// Stand-in for Minecraft: stream codecs for plain values and for codec-described values.
package net.minecraft.network.codec;

import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;

public final class ByteBufCodecs {
    public static final StreamCodec<FriendlyByteBuf, Float> FLOAT =
            StreamCodec.of(FriendlyByteBuf::writeFloat, FriendlyByteBuf::readFloat);
    public static final StreamCodec<FriendlyByteBuf, Boolean> BOOL =
            StreamCodec.of(FriendlyByteBuf::writeBoolean, FriendlyByteBuf::readBoolean);

    private ByteBufCodecs() {}

    /** Sends the value as its codec's JSON text. */
    public static <V> StreamCodec<RegistryFriendlyByteBuf, V> fromCodecWithRegistries(Codec<V> codec) {
        // The game writes an NBT tag through registry-aware ops; this stub never uses the buffer's
        // registries.
        return StreamCodec.of(
                (buf, value) -> buf.writeUtf(codec.encodeStart(JsonOps.INSTANCE, value).getOrThrow().toString()),
                buf -> codec.parse(JsonOps.INSTANCE, JsonParser.parseString(buf.readUtf())).getOrThrow());
    }
}
