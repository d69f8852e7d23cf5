// Stand-in for Minecraft: draws a living entity: state from the entity, model posed, then its layers.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, S extends LivingEntityRenderState, M extends EntityModel<? super S>>
        implements RenderLayerParent<S, M> {
    protected final M model;
    protected final List<RenderLayer<S, M>> layers = new ArrayList<>();
    /** One state per renderer, filled anew for each entity drawn, as the game does. */
    private S reusedState;

    protected LivingEntityRenderer(M model) {
        this.model = model;
    }

    @Override
    public M getModel() {
        return model;
    }

    protected final boolean addLayer(RenderLayer<S, M> layer) {
        return layers.add(layer);
    }

    public abstract S createRenderState();

    public abstract Identifier getTextureLocation(S state);

    public final S createRenderState(T entity, float partialTick) {
        if (reusedState == null) {
            reusedState = createRenderState();
        }
        extractRenderState(entity, reusedState, partialTick);
        return reusedState;
    }

    /**
     * Reads only the current rotations and ignores partialTick, while the game interpolates
     * between the last and current tick; bodyRot here is the entity's yaw, not a separate body
     * yaw.
     */
    public void extractRenderState(T entity, S state, float partialTick) {
        state.bodyRot = entity.getYRot();
        state.yRot = entity.getYHeadRot() - state.bodyRot;
        state.xRot = entity.getXRot();
        state.scale = entity.getScale();
        state.isInvisible = entity.isInvisible();
    }

    public void submit(S state, PoseStack pose, SubmitNodeCollector collector, int light) {
        pose.pushPose();
        pose.scale(state.scale, state.scale, state.scale);
        pose.rotate(Axis.YP.rotationDegrees(180f - state.bodyRot));
        // Models are built upside down with y growing downwards, 24 pixels to the ground.
        pose.scale(-1f, -1f, 1f);
        pose.translate(0f, -1.501f, 0f);
        model.setupAnim(state);
        RenderType renderType = getRenderType(state, !state.isInvisible);
        if (renderType != null) {
            collector.submitModel(model, pose, renderType);
        }
        for (RenderLayer<S, M> layer : layers) {
            layer.submit(pose, collector, light, state, state.yRot, state.xRot);
        }
        pose.popPose();
    }

    protected RenderType getRenderType(S state, boolean bodyVisible) {
        Identifier texture = getTextureLocation(state);
        return bodyVisible ? RenderType.entityCutoutNoCull(texture) : null;
    }
}
