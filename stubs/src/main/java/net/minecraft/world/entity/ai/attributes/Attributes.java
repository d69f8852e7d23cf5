// Stand-in for Minecraft: the attributes the mod changes.
package net.minecraft.world.entity.ai.attributes;

import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Attributes {
    public static final Holder<Attribute> SCALE = of("scale", 0.0625, 16.0);
    public static final Holder<Attribute> MAX_HEALTH = of("max_health", 1.0, 1024.0);
    public static final Holder<Attribute> MOVEMENT_SPEED = of("movement_speed", 0.0, 1024.0);

    private Attributes() {}

    private static Holder<Attribute> of(String name, double min, double max) {
        // No default value is kept here, unlike Minecraft, where each ranged attribute carries
        // one.
        return new Holder<>(ResourceKey.create(Identifier.withDefaultNamespace(name)), new Attribute(name, min, max), Set.of());
    }
}
