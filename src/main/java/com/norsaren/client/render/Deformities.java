package com.norsaren.client.render;

import com.norsaren.client.mixin.ModelPartAccessor;
import com.norsaren.genetics.Defect;

import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;

/** Bends a living-entity model's parts to render genetic deformities. */
public final class Deformities {

    private static final float BIG_HEAD_SCALE = 1.4f;
    private static final float SMALL_HEAD_SCALE = 0.65f;
    private static final float BLOATED_BODY_SCALE = 1.3f;
    /**
     * Radians added to the head's roll, about 26 degrees.
     */
    private static final float CROOKED_NECK_ROLL = 0.45f;

    private Deformities() {
    }

    public static void apply(ModelPart root, int bits) {
        // With no defect bits, the model tree is not searched at all.
        if (bits == 0) {
            return;
        }
        ModelPart body = find(root, "body");
        // Prefer a "head_parts" group; fall back to a single "head" part.
        ModelPart head = find(root, "head_parts");
        if (head == null) {
            head = find(root, "head");
        }

        // Bloated bends the body first, so a head hanging from the body can divide out that
        // enlargement below and stay as big as it would be on a trim body.
        float bodyScale = 1f;
        if (has(bits, Defect.BLOATED_BODY) && body != null) {
            bodyScale = BLOATED_BODY_SCALE;
            scale(body, bodyScale);
        }

        if (head != null) {
            float headScale = 1f;
            if (has(bits, Defect.BIG_HEAD)) {
                headScale = BIG_HEAD_SCALE;
            }
            // Checked after BIG_HEAD, so a small head wins when both bits are set.
            if (has(bits, Defect.SMALL_HEAD)) {
                headScale = SMALL_HEAD_SCALE;
            }
            // The head only inherits the body's scale when it hangs under the body. A head beside
            // the body is not divided.
            if (bodyScale != 1f && isDescendant(body, head)) {
                // Example: bloated with a big head gives 1.4 / 1.3 ≈ 1.077 here. That times the
                // inherited 1.3 is 1.4 overall.
                headScale /= bodyScale;
            }
            if (headScale != 1f) {
                scale(head, headScale);
            }
            if (has(bits, Defect.CROOKED_NECK)) {
                // Added to the animated roll rather than replacing it.
                head.zRot += CROOKED_NECK_ROLL;
            }
        }
    }

    private static boolean has(int bits, Defect defect) {
        return (bits & defect.bit()) != 0;
    }

    private static void scale(ModelPart part, float factor) {
        // Multiplies onto the current scale instead of setting it.
        part.xScale *= factor;
        part.yScale *= factor;
        part.zScale *= factor;
    }

    /**
     * Checks direct children before descending and returns the first match depth-first, or null if
     * none.
     */
    private static ModelPart find(ModelPart part, String name) {
        Map<String, ModelPart> children = ((ModelPartAccessor) part).bloodlines$getChildren();
        ModelPart direct = children.get(name);
        if (direct != null) {
            return direct;
        }
        for (ModelPart child : children.values()) {
            ModelPart found = find(child, name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Whether {@code part} hangs from {@code ancestor}'s tree, so it inherits that part's scale. */
    private static boolean isDescendant(ModelPart ancestor, ModelPart part) {
        if (ancestor == null) {
            return false;
        }
        for (ModelPart child : ((ModelPartAccessor) ancestor).bloodlines$getChildren().values()) {
            if (child == part || isDescendant(child, part)) {
                return true;
            }
        }
        return false;
    }
}
