// Stand-in for Minecraft: the sheep's wool, boxes over the body (grown 1.75), head (0.6) and upper legs (0.5).
package net.minecraft.client.model.animal.sheep;

import net.minecraft.client.model.QuadrupedModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.renderer.entity.state.SheepRenderState;

public class SheepFurModel extends QuadrupedModel<SheepRenderState> {
    public SheepFurModel() {
        super(createMesh(new ModelPart.Cube(-3f, -4f, -4f, 6f, 6f, 6f), PartPose.offset(0f, 6f, -8f),
                new ModelPart.Cube(-4f, -10f, -7f, 8f, 16f, 6f), 6f, 3f, -5f, 7f));
    }
}
