// Stand-in for Fabric API: a kind of data attached to entities.
package net.fabricmc.fabric.api.attachment.v1;

import com.mojang.serialization.Codec;

import java.util.Collection;

import net.minecraft.resources.Identifier;

public record AttachmentType<A>(Identifier identifier, Codec<A> persistenceCodec) {
    public boolean isPersistent() {
        return persistenceCodec != null;
    }

    public static Collection<AttachmentType<?>> all() {
        return AttachmentRegistry.TYPES.values();
    }
}
