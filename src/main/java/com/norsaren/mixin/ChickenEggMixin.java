/*
 * Speeds up egg laying for chickens whose genes mark them productive, by taking an extra tick off
 * their egg timer on the server.
 */
package com.norsaren.mixin;

import com.norsaren.genetics.GeneticData;
import com.norsaren.genetics.Genetics;

import net.minecraft.world.entity.animal.chicken.Chicken;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Chicken.class)
public abstract class ChickenEggMixin {

    @Inject(method = "aiStep", at = @At("HEAD"))
    private void bloodlines$fasterEggs(CallbackInfo ci) {
        Chicken chicken = (Chicken) (Object) this;
        // These are the same conditions under which vanilla counts eggTime down, so chickens that
        // are not laying are left alone.
        if (chicken.level().isClientSide() || !chicken.isAlive() || chicken.isBaby()
                || chicken.isChickenJockey()) {
            return;
        }
        // Taking an extra tick off eggTime every other tick shortens the laying interval;
        // chickens without the productive allele are left untouched.
        if (chicken.eggTime <= 1 || (chicken.tickCount & 1) != 0) {
            return;
        }
        GeneticData data = Genetics.get(chicken);
        if (data != null && data.phenotype().productive) {
            chicken.eggTime--;
        }
    }
}
