package com.norsaren.client.mixin;

import com.norsaren.client.render.BloodlinesRenderState;
import com.norsaren.client.render.Deformities;
import com.norsaren.client.render.WoolGrowth;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.animal.sheep.SheepFurModel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Applies the client-side genetic changes — deformity body bend, sheep wool growth — to the model's
 * parts at the end of every {@code setupAnim}.
 */
@Mixin(Model.class)
public abstract class ModelMixin {

    /**
     * Runs after the model's own setupAnim has posed the parts, so these changes sit on top of the
     * animation.
     */
    @Inject(method = "setupAnim", at = @At("RETURN"))
    private void bloodlines$applyGenetics(Object state, CallbackInfo ci) {
        // Models set up with states other than living-entity render states are left alone.
        if (!(state instanceof BloodlinesRenderState bloodlines)) {
            return;
        }
        Model<?> model = (Model<?>) (Object) this;
        Deformities.apply(model.root(), bloodlines.bloodlines$getDeformities());
        // Wool growth only applies to the sheep's fur layer.
        if (model instanceof SheepFurModel && bloodlines.bloodlines$getWoolGrowth() < 1f) {
            WoolGrowth.apply(model.root(), bloodlines.bloodlines$getWoolGrowth());
        }
    }
}
