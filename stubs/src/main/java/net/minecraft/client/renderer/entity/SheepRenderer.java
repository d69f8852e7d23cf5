// Stand-in for Minecraft: the sheep's renderer, its skin model and its wool layer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.QuadrupedModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.renderer.entity.layers.SheepWoolLayer;
import net.minecraft.client.renderer.entity.state.SheepRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.animal.sheep.Sheep;

public class SheepRenderer extends LivingEntityRenderer<Sheep, SheepRenderState, QuadrupedModel<SheepRenderState>> {
    private static final Identifier SHEEP_LOCATION = Identifier.withDefaultNamespace("textures/entity/sheep/sheep.png");

    public SheepRenderer() {
        super(new QuadrupedModel<>(QuadrupedModel.createMesh(new ModelPart.Cube(-3f, -4f, -6f, 6f, 6f, 8f),
                PartPose.offset(0f, 6f, -8f), new ModelPart.Cube(-4f, -10f, -7f, 8f, 16f, 6f), 12f, 3f, -5f, 7f)));
        addLayer(new SheepWoolLayer(this));
    }

    @Override
    public SheepRenderState createRenderState() {
        return new SheepRenderState();
    }

    @Override
    public void extractRenderState(Sheep sheep, SheepRenderState state, float partialTick) {
        // Only the shorn flag is copied; the game's sheep renderer also copies the wool colour and
        // grazing head movement.
        super.extractRenderState(sheep, state, partialTick);
        state.isSheared = sheep.isSheared();
    }

    @Override
    public Identifier getTextureLocation(SheepRenderState state) {
        return SHEEP_LOCATION;
    }
}
