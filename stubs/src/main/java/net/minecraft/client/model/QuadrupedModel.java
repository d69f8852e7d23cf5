// Stand-in for Minecraft: a four-legged model with the game's part names, its head following the look.
package net.minecraft.client.model;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.util.Mth;

public class QuadrupedModel<S extends LivingEntityRenderState> extends EntityModel<S> {
    protected final ModelPart head;

    public QuadrupedModel(ModelPart root) {
        super(root);
        this.head = root.getChild("head");
    }

    @Override
    public void setupAnim(S state) {
        super.setupAnim(state);
        head.xRot = state.xRot * Mth.DEG_TO_RAD;
        head.yRot = state.yRot * Mth.DEG_TO_RAD;
    }

    /** The cow's boxes: head 8x8x6, body 12x18x10 turned to lie flat, legs 4x12x4. */
    public static ModelPart createCowMesh() {
        return createMesh(new ModelPart.Cube(-4f, -4f, -6f, 8f, 8f, 6f), PartPose.offset(0f, 4f, -8f),
                new ModelPart.Cube(-6f, -10f, -7f, 12f, 18f, 10f), 12f, 4f, -6f, 7f);
    }

    /** Head, flat body at (0, 5, 2), and four legs of one box at the given height and spacing. */
    public static ModelPart createMesh(ModelPart.Cube head, PartPose headPose, ModelPart.Cube body, float legHeight,
            float legX, float frontZ, float hindZ) {
        ModelPart.Cube leg = new ModelPart.Cube(-2f, 0f, -2f, 4f, legHeight, 4f);
        Map<String, ModelPart> parts = new LinkedHashMap<>();
        parts.put("head", part(head, headPose));
        parts.put("body", part(body, PartPose.offsetAndRotation(0f, 5f, 2f, (float) Math.PI / 2f, 0f, 0f)));
        parts.put("right_hind_leg", part(leg, PartPose.offset(-legX, 12f, hindZ)));
        parts.put("left_hind_leg", part(leg, PartPose.offset(legX, 12f, hindZ)));
        parts.put("right_front_leg", part(leg, PartPose.offset(-legX, 12f, frontZ)));
        parts.put("left_front_leg", part(leg, PartPose.offset(legX, 12f, frontZ)));
        return new ModelPart(List.of(), parts);
    }

    public static ModelPart part(ModelPart.Cube cube, PartPose pose) {
        ModelPart part = new ModelPart(List.of(cube), new LinkedHashMap<>());
        part.setInitialPose(pose);
        return part;
    }
}
