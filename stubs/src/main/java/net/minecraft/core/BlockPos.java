// Stand-in for Minecraft: a block position.
package net.minecraft.core;

/**
 * A record here; Minecraft's BlockPos is a class extending Vec3i.
 */
public record BlockPos(int x, int y, int z) {
    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public BlockPos relative(Direction direction) {
        return new BlockPos(x + direction.x, y + direction.y, z + direction.z);
    }

    public net.minecraft.world.phys.Vec3 getCenter() {
        return new net.minecraft.world.phys.Vec3(x + 0.5, y + 0.5, z + 0.5);
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }
}
