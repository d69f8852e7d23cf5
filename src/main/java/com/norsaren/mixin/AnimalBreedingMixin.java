/*
 * Hooks genetics into vanilla animal breeding. A failed Genetics.canBreed check blocks entering
 * love mode, and aging is re-evaluated from the server AI step. Each bred child gets genes before
 * vanilla finishes spawning it, with a follow-up call afterwards. Both
 * finalizeSpawnChildFromBreeding hooks wrap the same call, so for a given child initChild always
 * runs before afterBreeding.
 */
package com.norsaren.mixin;

import com.norsaren.genetics.GeneticData;
import com.norsaren.genetics.Genetics;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.animal.Animal;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Hooks breeding eligibility, periodic aging and gene inheritance into Animal.
 */
@Mixin(Animal.class)
public abstract class AnimalBreedingMixin {

    @Inject(method = "canFallInLove", at = @At("HEAD"), cancellable = true)
    private void bloodlines$sterileOrElderly(CallbackInfoReturnable<Boolean> cir) {
        // Setting a return value at HEAD cancels vanilla; when canBreed passes, vanilla's own
        // checks still decide.
        if (!Genetics.canBreed((Animal) (Object) this)) {
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "customServerAiStep", at = @At("TAIL"))
    private void bloodlines$refreshAging(ServerLevel level, CallbackInfo ci) {
        Animal animal = (Animal) (Object) this;
        // Only tick counts of 0, 1200, 2400 and so on pass; animals with no genetic data are then
        // skipped.
        if (animal.tickCount % 1200 != 0) {
            return; // once a minute
        }
        GeneticData data = Genetics.get(animal);
        if (data != null) {
            Genetics.updateAging(animal, data);
        }
    }

    /** HEAD: genes are given to the baby before vanilla finishes spawning it. */
    @Inject(method = "finalizeSpawnChildFromBreeding", at = @At("HEAD"))
    private void bloodlines$inheritGenes(ServerLevel level, Animal partner, AgeableMob child,
            CallbackInfo ci) {
        // A child that is not an Animal gets no genes here and no afterBreeding call below.
        if (child instanceof Animal baby) {
            Genetics.initChild(level, (Animal) (Object) this, partner, baby);
        }
    }

    /** TAIL: runs once vanilla has finished spawning the child. */
    @Inject(method = "finalizeSpawnChildFromBreeding", at = @At("TAIL"))
    private void bloodlines$afterBreeding(ServerLevel level, Animal partner, AgeableMob child,
            CallbackInfo ci) {
        if (child instanceof Animal) {
            Genetics.afterBreeding(level, (Animal) (Object) this, partner, child);
        }
    }
}
