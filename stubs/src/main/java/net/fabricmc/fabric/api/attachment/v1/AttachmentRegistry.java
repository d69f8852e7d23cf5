// Stand-in for Fabric API: registers the kinds of data that can be attached to entities.
package net.fabricmc.fabric.api.attachment.v1;

import com.mojang.serialization.Codec;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

public final class AttachmentRegistry {
    /** Every attachment type, so saved data can be matched to its type by id. */
    static final Map<Identifier, AttachmentType<?>> TYPES = new LinkedHashMap<>();

    private AttachmentRegistry() {}

    public static <A> AttachmentType<A> create(Identifier id, Consumer<Builder<A>> setup) {
        Builder<A> builder = new Builder<>();
        setup.accept(builder);
        AttachmentType<A> type = new AttachmentType<>(id, builder.codec);
        TYPES.put(id, type);
        return type;
    }

    public static final class Builder<A> {
        private Codec<A> codec;

        public Builder<A> persistent(Codec<A> codec) {
            this.codec = codec;
            return this;
        }

        /** One JVM runs client and server on the same entities, so there is nothing to send. */
        public Builder<A> syncWith(StreamCodec<? super RegistryFriendlyByteBuf, A> codec, AttachmentSyncPredicate predicate) {
            return this;
        }

        /** The stand-in has no death and respawn to carry the value through. */
        public Builder<A> copyOnDeath() {
            return this;
        }
    }
}
