// Stand-in for Minecraft: a part of an entity model, its boxes, children and pose.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.joml.Quaternionf;

public class ModelPart {
    public float x, y, z;
    public float xRot, yRot, zRot;
    public float xScale = 1f, yScale = 1f, zScale = 1f;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;
    private PartPose initialPose = PartPose.offset(0f, 0f, 0f);

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public ModelPart getChild(String name) {
        return children.get(name);
    }

    public void setInitialPose(PartPose pose) {
        initialPose = pose;
        loadPose(pose);
    }

    public void resetPose() {
        loadPose(initialPose);
    }

    public void loadPose(PartPose pose) {
        x = pose.x();
        y = pose.y();
        z = pose.z();
        xRot = pose.xRot();
        yRot = pose.yRot();
        zRot = pose.zRot();
        xScale = pose.xScale();
        yScale = pose.yScale();
        zScale = pose.zScale();
    }

    public PartPose storePose() {
        return new PartPose(x, y, z, xRot, yRot, zRot, xScale, yScale, zScale);
    }

    public List<ModelPart> getAllParts() {
        List<ModelPart> parts = new ArrayList<>(List.of(this));
        children.values().forEach(child -> parts.addAll(child.getAllParts()));
        return parts;
    }

    /** Every descendant's current pose by name, depth first (the first of a name wins). */
    public void collectPoses(Map<String, PartPose> out) {
        children.forEach((name, child) -> {
            out.putIfAbsent(name, child.storePose());
            child.collectPoses(out);
        });
    }

    /** Moves the pose to this part's pivot (model pixels are 1/16 block), then rotates and scales. */
    public void translateAndRotate(PoseStack pose) {
        pose.translate(x / 16f, y / 16f, z / 16f);
        if (xRot != 0f || yRot != 0f || zRot != 0f) {
            pose.rotate(new Quaternionf().rotationZYX(zRot, yRot, xRot));
        }
        if (xScale != 1f || yScale != 1f || zScale != 1f) {
            pose.scale(xScale, yScale, zScale);
        }
    }

    /** A box in the part's frame, in model pixels; a fur's inflation only moves drawn vertices, not these bounds. */
    public static final class Cube {
        public final float minX, minY, minZ, maxX, maxY, maxZ;

        public Cube(float x, float y, float z, float width, float height, float depth) {
            minX = x;
            minY = y;
            minZ = z;
            maxX = x + width;
            maxY = y + height;
            maxZ = z + depth;
        }
    }
}
