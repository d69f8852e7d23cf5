/*
 * Adjusts the pitch that getVoicePitch returns, adding a fixed genetic shift and, for
 * wobbly-voiced animals, a random jitter on top.
 */
package com.norsaren.mixin;

import com.norsaren.genetics.GeneticData;
import com.norsaren.genetics.Genetics;
import com.norsaren.genetics.Phenotype;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Animal;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Shifts an animal's voice pitch according to its genes. */
@Mixin(LivingEntity.class)
public abstract class LivingEntityVoiceMixin {

    @Inject(method = "getVoicePitch", at = @At("RETURN"), cancellable = true)
    private void bloodlines$geneticPitch(CallbackInfoReturnable<Float> cir) {
        if (!((Object) this instanceof Animal animal)) {
            return; // only animals carry genes
        }
        GeneticData data = Genetics.get(animal);
        if (data == null) {
            return;
        }
        Phenotype p = data.phenotype();

        // Example: a vanilla pitch of 1.0 with a pitchShift of -0.7 gives 0.3, which the clamp
        // below raises to 0.5.
        float pitch = cir.getReturnValueF() + p.pitchShift;
        if (p.wobblyVoice) {
            // Re-rolled every call.
            pitch += (animal.getRandom().nextFloat() - 0.5F) * 0.8F;
        }
        // Animals with neither trait keep vanilla's value exactly, without the clamp being
        // applied.
        if (p.pitchShift != 0.0F || p.wobblyVoice) {
            cir.setReturnValue(Math.max(0.5F, pitch));
        }
    }
}
