package com.norsaren.client.mixin;

import java.util.List;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Exposes {@link ModelPart}'s child map so parts can be found by name anywhere in a model tree. */
@Mixin(ModelPart.class)
public interface ModelPartAccessor {

    /**
     * The part's own child map. It is only read here, for recursive searches by name.
     */
    @Accessor("children")
    Map<String, ModelPart> bloodlines$getChildren();

    /** The part's own boxes, so their extent can be measured. */
    @Accessor("cubes")
    List<ModelPart.Cube> bloodlines$getCubes();
}
