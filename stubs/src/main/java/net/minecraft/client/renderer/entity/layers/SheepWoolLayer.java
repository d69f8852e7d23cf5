// Stand-in for Minecraft: a sheep's fur, its own model posed with the sheep's state: the wool, or the undercoat once shorn.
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
    private static final Identifier SHEEP_WOOL_UNDERCOAT_LOCATION =
            Identifier.withDefaultNamespace("textures/entity/sheep/sheep_wool_undercoat.png");
    private final SheepFurModel model = new SheepFurModel();

    public SheepWoolLayer(RenderLayerParent<SheepRenderState, QuadrupedModel<SheepRenderState>> renderer) {
        super(renderer);
    }

    @Override
    public void submit(PoseStack pose, SubmitNodeCollector collector, int light, SheepRenderState state, float yRot, float xRot) {
        if (state.isInvisible) {
            return;
        }
        model.setupAnim(state);
        // Submitted untinted; the game colours the wool by the sheep's dye colour.
        collector.submitModel(model, pose,
                RenderType.entityCutoutNoCull(state.isSheared ? SHEEP_WOOL_UNDERCOAT_LOCATION : SHEEP_WOOL_LOCATION));
    }
}
