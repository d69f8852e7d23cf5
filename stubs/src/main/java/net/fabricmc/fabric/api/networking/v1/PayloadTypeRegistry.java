// Stand-in for Fabric API: the stream codec of each mod packet.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class PayloadTypeRegistry {
    private static final PayloadTypeRegistry CLIENTBOUND_PLAY = new PayloadTypeRegistry();
    private final Map<CustomPacketPayload.Type<?>, StreamCodec<? super RegistryFriendlyByteBuf, ?>> codecs = new HashMap<>();

    public static PayloadTypeRegistry clientboundPlay() {
        return CLIENTBOUND_PLAY;
    }

    public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
        // Registering a type again silently replaces its codec here; Fabric API throws on a second
        // registration of the same type.
        codecs.put(type, codec);
    }

    @SuppressWarnings("unchecked")
    <T extends CustomPacketPayload> StreamCodec<? super RegistryFriendlyByteBuf, T> codec(CustomPacketPayload.Type<T> type) {
        return (StreamCodec<? super RegistryFriendlyByteBuf, T>) codecs.get(type);
    }
}
