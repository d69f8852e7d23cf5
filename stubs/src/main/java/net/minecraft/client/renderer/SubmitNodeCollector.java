// Stand-in for Minecraft: collects what a frame submits to be drawn, and keeps it so it can be read.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix4f;

public class SubmitNodeCollector {
    /** A model as submitted: its pose, and each named part's pose and scale as set up for this frame. */
    public record ModelSubmit(Model<?> model, RenderType renderType, Matrix4f pose, Map<String, PartPose> parts) {
        public Identifier texture() {
            return renderType.texture();
        }
    }

    public record ItemSubmit(ItemStack stack, ItemDisplayContext displayContext, Matrix4f pose, int outlineColor) {
    }

    public final List<ModelSubmit> models = new ArrayList<>();
    public final List<ItemSubmit> items = new ArrayList<>();

    public void submitModel(Model<?> model, PoseStack pose, RenderType renderType) {
        Map<String, PartPose> parts = new LinkedHashMap<>();
        model.root().collectPoses(parts);
        models.add(new ModelSubmit(model, renderType, new Matrix4f(pose.last().pose()), parts));
    }

    public void submitItem(PoseStack pose, ItemStack stack, ItemDisplayContext displayContext, int outlineColor) {
        items.add(new ItemSubmit(stack, displayContext, new Matrix4f(pose.last().pose()), outlineColor));
    }
}
