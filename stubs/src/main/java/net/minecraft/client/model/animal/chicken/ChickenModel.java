// Stand-in for Minecraft: the chicken's model with the game's part names, its head following the look.
package net.minecraft.client.model.animal.chicken;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.util.Mth;

import static net.minecraft.client.model.QuadrupedModel.part;

public class ChickenModel extends EntityModel<LivingEntityRenderState> {
    private final ModelPart head;

    public ChickenModel() {
        super(createMesh());
        this.head = root.getChild("head");
    }

    /**
     * The game's chicken head also has beak and wattle parts; this mesh has none.
     */
    private static ModelPart createMesh() {
        Map<String, ModelPart> parts = new LinkedHashMap<>();
        parts.put("head", part(new ModelPart.Cube(-2f, -6f, -2f, 4f, 6f, 3f), PartPose.offset(0f, 15f, -4f)));
        parts.put("body", part(new ModelPart.Cube(-3f, -4f, -3f, 6f, 8f, 6f),
                PartPose.offsetAndRotation(0f, 16f, 0f, (float) Math.PI / 2f, 0f, 0f)));
        parts.put("right_leg", part(new ModelPart.Cube(-1f, 0f, -3f, 3f, 5f, 3f), PartPose.offset(-2f, 19f, 1f)));
        parts.put("left_leg", part(new ModelPart.Cube(-1f, 0f, -3f, 3f, 5f, 3f), PartPose.offset(1f, 19f, 1f)));
        parts.put("right_wing", part(new ModelPart.Cube(0f, 0f, -3f, 1f, 4f, 6f), PartPose.offset(-4f, 13f, 0f)));
        parts.put("left_wing", part(new ModelPart.Cube(-1f, 0f, -3f, 1f, 4f, 6f), PartPose.offset(4f, 13f, 0f)));
        return new ModelPart(List.of(), parts);
    }

    /**
     * Only the head turns here; the game also swings the legs and flaps the wings.
     */
    @Override
    public void setupAnim(LivingEntityRenderState state) {
        super.setupAnim(state);
        head.xRot = state.xRot * Mth.DEG_TO_RAD;
        head.yRot = state.yRot * Mth.DEG_TO_RAD;
    }
}
