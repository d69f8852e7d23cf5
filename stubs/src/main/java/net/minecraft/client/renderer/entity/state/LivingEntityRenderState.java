// Stand-in for Minecraft: what a frame needs to know of a living entity, filled by its renderer.
package net.minecraft.client.renderer.entity.state;

public class LivingEntityRenderState {
    /** Body yaw, and the head's yaw (relative to the body) and pitch, in degrees. */
    public float bodyRot, yRot, xRot;
    public float scale = 1f;
    public boolean isInvisible;
    /** 0 draws no glowing outline. */
    public int outlineColor;
}
