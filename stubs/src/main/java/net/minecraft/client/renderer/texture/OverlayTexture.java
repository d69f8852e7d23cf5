// Stand-in for Minecraft: the damage-flash overlay; NO_OVERLAY leaves a model uncoloured.
package net.minecraft.client.renderer.texture;

public final class OverlayTexture {
    public static final int NO_OVERLAY = 10 << 16;

    private OverlayTexture() {}
}
