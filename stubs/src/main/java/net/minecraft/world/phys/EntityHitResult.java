// Stand-in for Minecraft: the point where the player's look hits an entity.
package net.minecraft.world.phys;

import net.minecraft.world.entity.Entity;

public record EntityHitResult(Entity entity, Vec3 location) {
    public Vec3 getLocation() {
        return location;
    }
}
