package com.norsaren.client.render;

/**
 * Genetic render data carried on
 * {@link net.minecraft.client.renderer.entity.state.LivingEntityRenderState}, copied there from the
 * entity by {@link com.norsaren.client.mixin.LivingEntityRendererMixin} and read when the model is
 * set up and drawn.
 */
public interface BloodlinesRenderState {

    /**
     * Bit set of defect bits; 0 means no deformity is drawn.
     */
    int bloodlines$getDeformities();

    void bloodlines$setDeformities(int deformities);

    /** Which recolored texture this animal is drawn with; recomputed each frame. */
    TextureVariants.Key bloodlines$getTextureVariant();

    /**
     * Key.NONE keeps the renderer's unmodified texture.
     */
    void bloodlines$setTextureVariant(TextureVariants.Key key);

    /** 0 = freshly clipped, 1 = full fleece. Only the sheep fur layer uses values below 1. */
    float bloodlines$getWoolGrowth();

    /**
     * Read by the fur model after setupAnim; 1 leaves the wool untouched.
     */
    void bloodlines$setWoolGrowth(float growth);

    /** Whether to draw the ear-tag on this animal. */
    boolean bloodlines$hasEarTag();

    void bloodlines$setEarTag(boolean earTag);
}
