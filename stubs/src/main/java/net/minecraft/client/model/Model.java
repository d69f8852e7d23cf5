// Stand-in for Minecraft: a model, a tree of parts posed for each frame from a render state.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;

public abstract class Model<S> {
    protected final ModelPart root;

    protected Model(ModelPart root) {
        this.root = root;
    }

    public final ModelPart root() {
        return root;
    }

    /** Puts every part back in its initial pose; subclasses call this first, then animate. */
    public void setupAnim(S state) {
        root.getAllParts().forEach(ModelPart::resetPose);
    }
}
