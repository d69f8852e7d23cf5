// Stand-in for Minecraft: the wool over an unshorn sheep, its own fur model posed with the sheep's state.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.QuadrupedModel;
import net.minecraft.client.model.animal.sheep.SheepFurModel;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.state.SheepRenderState;
import net.minecraft.resources.Identifier;

public class SheepWoolLayer extends RenderLayer<SheepRenderState, QuadrupedModel<SheepRenderState>> {
    private static final Identifier SHEEP_WOOL_LOCATION = Identifier.withDefaultNamespace("textures/entity/sheep/sheep_wool.png");
    private final SheepFurModel model = new SheepFurModel();

    public SheepWoolLayer(RenderLayerParent<SheepRenderState, QuadrupedModel<SheepRenderState>> renderer) {
        super(renderer);
    }

    @Override
    public void submit(PoseStack pose, SubmitNodeCollector collector, int light, SheepRenderState state, float yRot, float xRot) {
        // A shorn sheep shows its skin.
        if (state.isSheared || state.isInvisible) {
            return;
        }
        model.setupAnim(state);
        collector.submitModel(model, pose, RenderType.entityCutoutNoCull(SHEEP_WOOL_LOCATION));
    }
}
