/*
 * Adds four fields to every living-entity render state and backs the BloodlinesRenderState getters
 * and setters with them, so genetic render data can travel with each state instance. Each setter
 * overwrites its field outright with no checks, so a reused state keeps its last values until
 * every setter runs again.
 */
package com.norsaren.client.mixin;

import com.norsaren.client.render.BloodlinesRenderState;
import com.norsaren.client.render.TextureVariants;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/**
 * Carries the genetic-render data ({@link BloodlinesRenderState}) on every living-entity render state.
 */
@Mixin(LivingEntityRenderState.class)
public abstract class LivingEntityRenderStateMixin implements BloodlinesRenderState {

    /**
     * Bit set of defects; the default 0 means none, and Deformities.apply leaves the model unbent
     * for it.
     */
    @Unique private int bloodlines$deformities;

    @Unique private TextureVariants.Key bloodlines$textureVariant = TextureVariants.Key.NONE;

    /**
     * Defaults to 1, full fleece, so a state never given a value keeps its wool unshrunk.
     */
    @Unique private float bloodlines$woolGrowth = 1f;

    @Unique private boolean bloodlines$earTag;

    @Override
    public int bloodlines$getDeformities() {
        return bloodlines$deformities;
    }

    @Override
    public void bloodlines$setDeformities(int deformities) {
        bloodlines$deformities = deformities;
    }

    @Override
    public TextureVariants.Key bloodlines$getTextureVariant() {
        return bloodlines$textureVariant;
    }

    @Override
    public void bloodlines$setTextureVariant(TextureVariants.Key key) {
        bloodlines$textureVariant = key;
    }

    @Override
    public float bloodlines$getWoolGrowth() {
        return bloodlines$woolGrowth;
    }

    @Override
    public void bloodlines$setWoolGrowth(float growth) {
        bloodlines$woolGrowth = growth;
    }

    @Override
    public boolean bloodlines$hasEarTag() {
        return bloodlines$earTag;
    }

    @Override
    public void bloodlines$setEarTag(boolean earTag) {
        bloodlines$earTag = earTag;
    }
}
