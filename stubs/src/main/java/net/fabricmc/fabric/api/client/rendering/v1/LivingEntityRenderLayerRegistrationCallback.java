// Stand-in for Fabric API: fired for each living entity renderer as it is made, so mods can add layers to it.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

@FunctionalInterface
public interface LivingEntityRenderLayerRegistrationCallback {
    Event<LivingEntityRenderLayerRegistrationCallback> EVENT = Event.create(listeners -> (type, renderer, helper, context) -> {
        for (LivingEntityRenderLayerRegistrationCallback listener : listeners) {
            listener.registerRenderers(type, renderer, helper, context);
        }
    });

    void registerRenderers(EntityType<? extends LivingEntity> entityType, LivingEntityRenderer<?, ?, ?> entityRenderer,
            RegistrationHelper registrationHelper, EntityRendererProvider.Context context);

    @FunctionalInterface
    interface RegistrationHelper {
        void register(RenderLayer<?, ?> layer);
    }
}
