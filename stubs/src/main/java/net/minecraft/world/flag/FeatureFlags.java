// Stand-in for Minecraft: the feature sets.
package net.minecraft.world.flag;

public final class FeatureFlags {
    public static final FeatureFlagSet VANILLA_SET = new FeatureFlagSet("vanilla");

    private FeatureFlags() {}
}
