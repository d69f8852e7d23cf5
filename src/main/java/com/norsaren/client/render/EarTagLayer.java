package com.norsaren.client.render;

import com.norsaren.client.mixin.ModelPartAccessor;
import com.norsaren.registry.ModItems;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * Draws the ear-tag item on a tagged animal's head. The parts down to the head are applied to the
 * pose, then the pose is shifted to the head's side in the part's own frame, so the tag follows the
 * head through every animation.
 */
public class EarTagLayer extends RenderLayer<LivingEntityRenderState, EntityModel<LivingEntityRenderState>> {

    /** Size of the tag relative to its item model. */
    private static final float TAG_SCALE = 0.35f;

    private final ItemModelResolver itemModelResolver;
    private final ItemStackRenderState tagState = new ItemStackRenderState();
    private ItemStack tagStack;

    public EarTagLayer(RenderLayerParent<LivingEntityRenderState, EntityModel<LivingEntityRenderState>> parent, ItemModelResolver itemModelResolver) {
        super(parent);
        this.itemModelResolver = itemModelResolver;
    }

    @Override
    public void submit(PoseStack pose, SubmitNodeCollector collector, int light, LivingEntityRenderState state, float yRot, float xRot) {
        // Untagged or invisible animals draw no tag.
        if (!((BloodlinesRenderState) state).bloodlines$hasEarTag() || state.isInvisible) {
            return;
        }
        try {
            List<ModelPart> path = new ArrayList<>();
            // Models without a part named "head" draw no tag.
            if (!findPath(getParentModel().root(), "head", path)) {
                return;
            }
            ModelPart head = path.getLast();
            List<ModelPart.Cube> cubes = ((ModelPartAccessor) head).bloodlines$getCubes();
            if (cubes.isEmpty()) {
                return;
            }
            // The first cube is taken as the head's main box; the tag hangs off its max X side.
            ModelPart.Cube main = cubes.getFirst();

            // Created once on first use and reused by every later submit.
            if (tagStack == null) {
                tagStack = new ItemStack(ModItems.EAR_TAG);
            }
            // Re-resolves the item model into the reused tagState each call.
            itemModelResolver.updateForTopItem(tagState, tagStack, ItemDisplayContext.FIXED, null, null, 0);

            // Push and pop keep the tag's transforms from reaching later layers.
            pose.pushPose();
            // The root first, then each part on the way down the tree, so the tag ends up in the head's frame.
            getParentModel().root().translateAndRotate(pose);
            // The path excludes the root, which was applied just above, so the root is not applied
            // twice.
            for (ModelPart part : path) {
                part.translateAndRotate(pose);
            }
            // Just outside the head's side, near its top, centred front to back, turned sideways.
            pose.translate(main.maxX / 16f + 0.01f, (main.minY + 1.5f) / 16f, (main.minZ + main.maxZ) / 32f);
            pose.rotate(Axis.YP.rotationDegrees(90f));
            pose.scale(TAG_SCALE, TAG_SCALE, TAG_SCALE);
            // Passing outlineColor lets a glowing outline include the tag.
            tagState.submit(pose, collector, light, OverlayTexture.NO_OVERLAY, state.outlineColor);
            pose.popPose();
        } catch (RuntimeException ignored) {
            // Models with an unexpected head layout are skipped.
        }
    }

    /** Depth-first search for {@code name}; on success {@code path} holds every part below the root down to it. */
    private static boolean findPath(ModelPart part, String name, List<ModelPart> path) {
        Map<String, ModelPart> children = ((ModelPartAccessor) part).bloodlines$getChildren();
        ModelPart direct = children.get(name);
        if (direct != null) {
            // A match among direct children is taken before any deeper search.
            path.add(direct);
            return true;
        }
        for (ModelPart child : children.values()) {
            path.add(child);
            if (findPath(child, name, path)) {
                return true;
            }
            // A dead end is removed again, so on success the path holds only the chain down to the
            // match.
            path.removeLast();
        }
        return false;
    }
}
