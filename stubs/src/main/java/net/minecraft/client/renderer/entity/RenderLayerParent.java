// Stand-in for Minecraft: a renderer that layers are added to.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EntityModel;

public interface RenderLayerParent<S, M extends EntityModel<? super S>> {
    M getModel();
}
