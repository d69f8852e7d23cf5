// Stand-in for Minecraft: a renderer per living entity type, and drawing an entity through its renderer.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityRenderLayerRegistrationCallback;
import net.minecraft.client.model.QuadrupedModel;
import net.minecraft.client.model.animal.chicken.ChickenModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public class EntityRenderDispatcher {
    /** Full sky and block light. */
    private static final int LIGHT = 0xF000F0;
    private final Map<EntityType<?>, LivingEntityRenderer<?, ?, ?>> renderers = new HashMap<>();

    /** Makes the renderers and lets Fabric's callback add layers to each, as a resource reload does. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void createRenderers(EntityRendererProvider.Context context) {
        for (EntityType<?> type : BuiltInRegistries.ENTITY_TYPE) {
            // Items are not living; the player's renderer is not needed.
            if (type == EntityType.ITEM || type == EntityType.PLAYER) {
                continue;
            }
            String name = EntityType.getKey(type).getPath();
            Identifier texture = Identifier.withDefaultNamespace("textures/entity/" + name + "/" + name + ".png");
            LivingEntityRenderer<?, ?, ?> renderer = type == EntityType.SHEEP ? new SheepRenderer()
                    : new AnimalRenderer(type == EntityType.CHICKEN ? new ChickenModel()
                            : new QuadrupedModel<>(QuadrupedModel.createCowMesh()), texture);
            LivingEntityRenderLayerRegistrationCallback.EVENT.invoker().registerRenderers(
                    (EntityType<? extends LivingEntity>) type, renderer,
                    layer -> ((LivingEntityRenderer) renderer).addLayer((RenderLayer) layer), context);
            renderers.put(type, renderer);
        }
    }

    /** Extracts the entity's render state and submits it, at the origin of {@code pose}. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void submit(Entity entity, float partialTick, PoseStack pose, SubmitNodeCollector collector) {
        LivingEntityRenderer renderer = renderers.get(entity.getType());
        renderer.submit(renderer.createRenderState((LivingEntity) entity, partialTick), pose, collector, LIGHT);
    }
}
