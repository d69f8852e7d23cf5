/*
 * Ties sheep wool to genetics. Shearing zeroes a per-sheep WOOL_GROWTH attachment and may drop
 * bonus wool. Eating then raises that value by a genetic step until it reaches 1, when the sheep
 * gets its wool back. The two methods share state only through that attachment.
 */
package com.norsaren.mixin;

import com.norsaren.genetics.GeneticData;
import com.norsaren.genetics.Genetics;
import com.norsaren.registry.ModAttachments;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.animal.sheep.Sheep;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Sheep.class)
public abstract class SheepShearMixin {

    /** Shearing resets wool growth, and productive sheep drop extra wool. */
    @Inject(method = "shear", at = @At("TAIL"))
    private void bloodlines$afterShear(ServerLevel level, SoundSource source, ItemStack tool,
            CallbackInfo ci) {
        Sheep sheep = (Sheep) (Object) this;
        // Regrowth starts over from bare.
        sheep.setAttached(ModAttachments.WOOL_GROWTH, 0.0F);

        GeneticData data = Genetics.get(sheep);
        // Productive sheep drop 1 or 2 extra wool in their current colour; a white sheep, for
        // example, looks up minecraft:white_wool. If no such item is registered, nothing extra
        // drops.
        if (data != null && data.phenotype().productive) {
            // Wool item looked up by the sheep's colour.
            Identifier woolId = Identifier.withDefaultNamespace(
                    sheep.getColor().getSerializedName() + "_wool");
            BuiltInRegistries.ITEM.getOptional(woolId).ifPresent(wool ->
                    sheep.spawnAtLocation(level,
                            new ItemStack(wool, 1 + sheep.getRandom().nextInt(2)), 1.0F));
        }
    }

    /** Wool grows back in steps each time the sheep eats, instead of all at once. */
    @WrapOperation(method = "ate",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/animal/sheep/Sheep;setSheared(Z)V"))
    private void bloodlines$gradualRegrowth(Sheep sheep, boolean sheared,
            Operation<Void> original) {
        // Unsheared sheep, and calls that set sheared to true, run vanilla unchanged; only
        // regrowth is made gradual.
        if (!sheep.isSheared() || sheared) {
            original.call(sheep, sheared);
            return;
        }
        // A sheep with no attachment starts from 0. With a step of 0.25, it regrows on the fourth
        // meal.
        float grown = sheep.getAttachedOrElse(ModAttachments.WOOL_GROWTH, 0.0F)
                + Genetics.woolGrowthStep(sheep);
        if (grown >= 1.0F) {
            // Once wool returns, the attachment is removed rather than zeroed; the next shear sets
            // it to 0 again.
            sheep.removeAttached(ModAttachments.WOOL_GROWTH);
            original.call(sheep, false);
        } else {
            sheep.setAttached(ModAttachments.WOOL_GROWTH, grown);
        }
    }
}
