package com.norsaren.client.render;

import com.norsaren.client.mixin.ModelPartAccessor;

import java.util.List;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Shrinks a sheep's wool layer back toward its skin, one axis at a time, according to wool growth.
 */
public final class WoolGrowth {

    /**
     * How far past the skin each part's wool shell reaches on each side, in pixels.
     */
    private static final float BODY_INFLATION = 1.75F;
    private static final float HEAD_INFLATION = 0.6F;
    private static final float LEG_INFLATION = 0.5F;

    /**
     * Taken off each axis of the skin size when fully shorn, so the shell stays inside the skin.
     */
    private static final float HIDE_MARGIN = 0.3F;

    private WoolGrowth() {
    }

    /** Shrinks each top-level wool part according to {@code growth} (0..1). */
    public static void apply(ModelPart root, float growth) {
        for (Map.Entry<String, ModelPart> entry : children(root).entrySet()) {
            String name = entry.getKey();
            // Every top-level part other than "body" and "head" is treated as a leg.
            float inflation = name.equals("body") ? BODY_INFLATION
                            : name.equals("head") ? HEAD_INFLATION : LEG_INFLATION;
            shrink(entry.getValue(), inflation, growth);
        }
    }

    /**
     * Scales a part about the centre of its cubes, moving the pivot so that centre stays in place.
     */
    private static void shrink(ModelPart part, float inflation, float growth) {
        List<ModelPart.Cube> cubes = ((ModelPartAccessor) part).bloodlines$getCubes();
        if (cubes.isEmpty()) {
            return;
        }
        // Bounds start inverted so the first cube sets them.
        float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, minZ = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE, maxZ = -Float.MAX_VALUE;
        for (ModelPart.Cube cube : cubes) {
            minX = Math.min(minX, cube.minX);
            minY = Math.min(minY, cube.minY);
            minZ = Math.min(minZ, cube.minZ);
            maxX = Math.max(maxX, cube.maxX);
            maxY = Math.max(maxY, cube.maxY);
            maxZ = Math.max(maxZ, cube.maxZ);
        }
        // Each axis gets its own factor because the shell adds the same absolute inflation to
        // sides of different lengths.
        float sx = axisScale(maxX - minX, inflation, growth);
        float sy = axisScale(maxY - minY, inflation, growth);
        float sz = axisScale(maxZ - minZ, inflation, growth);
        part.xScale *= sx;
        part.yScale *= sy;
        part.zScale *= sz;
        // The offset is in the part's local frame, so it is rotated by the part's rotation before moving the pivot.
        Vector3f pivot = new Vector3f((minX + maxX) / 2f, (minY + maxY) / 2f, (minZ + maxZ) / 2f)
                .mul(1f - sx, 1f - sy, 1f - sz);
        new Quaternionf().rotationZYX(part.zRot, part.yRot, part.xRot).transform(pivot);
        part.x += pivot.x;
        part.y += pivot.y;
        part.z += pivot.z;
    }

    /** Scale factor for one axis: 1 at full growth, the skin size less the margin over the full size at zero. */
    private static float axisScale(float size, float inflation, float growth) {
        // The shell reaches past the skin on both sides. For example, a body size of 8 gives a
        // full size of 11.5.
        float full = size + 2f * inflation;
        // Guards against dividing by zero or by a negative extent; such an axis stays unscaled.
        if (full <= 0f) {
            return 1f;
        }
        // Clamped so an axis thinner than the margin scales to 0, not below. Size 8 gives 7.7 /
        // 11.5 ≈ 0.67.
        float hidden = Math.max(0f, size - HIDE_MARGIN) / full;
        // Growth 0 gives the hidden scale and 1 gives 1. Values outside 0..1 extrapolate; for
        // example, 0.5 on that body gives ≈ 0.83.
        return Mth.lerp(growth, hidden, 1f);
    }

    private static Map<String, ModelPart> children(ModelPart part) {
        return ((ModelPartAccessor) part).bloodlines$getChildren();
    }
}
