// Stand-in for Minecraft: the particle kinds the mod sends.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final ParticleOptions ELECTRIC_SPARK = new ParticleOptions("electric_spark");
    public static final ParticleOptions SMOKE = new ParticleOptions("smoke");
    public static final ParticleOptions HEART = new ParticleOptions("heart");

    private ParticleTypes() {}
}
