// Stand-in for Minecraft: a sheep's render state.
package net.minecraft.client.renderer.entity.state;

public class SheepRenderState extends LivingEntityRenderState {
    public boolean isSheared;
}
