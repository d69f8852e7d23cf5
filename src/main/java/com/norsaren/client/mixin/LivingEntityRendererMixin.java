package com.norsaren.client.mixin;

import com.norsaren.client.render.BloodlinesRenderState;
import com.norsaren.client.render.EyePixels;
import com.norsaren.client.render.TextureVariants;
import com.norsaren.genetics.Aging;
import com.norsaren.genetics.Gene;
import com.norsaren.genetics.GeneticData;
import com.norsaren.genetics.Genetics;
import com.norsaren.genetics.Phenotype;
import com.norsaren.registry.ModAttachments;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.sugar.Local;

import java.util.UUID;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Animal;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Copies a tracked entity's {@link GeneticData} onto its render state during rendering, so the model
 * bend and the recolored texture can be applied at draw time. Other entities reset to defaults, so the
 * render state never carries a stale value when a state instance is reused.
 */
@Mixin(LivingEntityRenderer.class)
public abstract class LivingEntityRendererMixin {

    /**
     * Runs at TAIL, after the renderer has filled the state. All four fields are written on every
     * call, including for non-animals, so a reused state never keeps another entity's values.
     */
    @Inject(method = "extractRenderState(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/client/renderer/entity/state/LivingEntityRenderState;F)V", at = @At("TAIL"))
    private void bloodlines$extractGenetics(LivingEntity entity, LivingEntityRenderState state, float partialTick, CallbackInfo ci) {
        int deformities = 0;
        TextureVariants.Key variant = TextureVariants.Key.NONE;
        boolean earTag = false;
        if (entity instanceof Animal animal) {
            GeneticData data = Genetics.get(animal);
            if (data != null) {
                deformities = data.defectBits();
                variant = variantOf(animal, data);
            }
            // A missing attachment reads as null, which counts as untagged.
            earTag = Boolean.TRUE.equals(animal.getAttached(ModAttachments.EAR_TAG));
        }
        BloodlinesRenderState bloodlines = (BloodlinesRenderState) state;
        bloodlines.bloodlines$setDeformities(deformities);
        bloodlines.bloodlines$setTextureVariant(variant);
        // The synced wool growth; an entity without it counts as full grown.
        bloodlines.bloodlines$setWoolGrowth(entity.getAttachedOrElse(ModAttachments.WOOL_GROWTH, 1f));
        bloodlines.bloodlines$setEarTag(earTag);
    }

    /** A cache key per distinct rendered look: colour traits, stage, species, and (for the eye patch) which eye. */
    private static TextureVariants.Key variantOf(Animal animal, GeneticData data) {
        Phenotype p = data.phenotype();
        UUID id = animal.getUUID();
        // Folding the UUID halves gives each animal a value that stays the same every frame. The
        // low three bits (0–7) and, for an odd eye, the next two bits (0–3) go into the key. For
        // example, 0b11010 gives 2 and 3.
        int hash = (int) (id.getMostSignificantBits() ^ id.getLeastSignificantBits());
        Aging.Stage stage = Aging.stage(data, animal.level().getGameTime());
        // Greying level: 1 for old animals, 2 for elderly ones.
        int grey = stage == Aging.Stage.ELDERLY ? 2 : stage == Aging.Stage.OLD ? 1 : 0;
        String species = EntityType.getKey(animal.getType()).toString();
        // The odd eye is only drawn on adults of species with known eye pixels.
        boolean oddEye = p.heterochromia && !animal.isBaby() && EyePixels.supports(species);
        // Spotting only shows on species the gene applies to.
        int spotting = Gene.SPOTTING.appliesTo(species) ? p.spotting : 0;
        // -1 and an empty species stand for "no odd eye". Keys for animals without one therefore
        // don't differ by eye index or species.
        return new TextureVariants.Key(p.albino, p.melanistic, spotting, hash & 0b111, oddEye ? (hash >>> 3) & 3 : -1, grey, oddEye ? species : "");
    }

    /** Swaps in the recolored texture for this variant. */
    @ModifyExpressionValue(method = "getRenderType", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/renderer/entity/LivingEntityRenderer;getTextureLocation(Lnet/minecraft/client/renderer/entity/state/LivingEntityRenderState;)Lnet/minecraft/resources/Identifier;"))
    private Identifier bloodlines$variantTexture(Identifier texture, @Local(argsOnly = true) LivingEntityRenderState state) {
        TextureVariants.Key key = ((BloodlinesRenderState) state).bloodlines$getTextureVariant();
        // NONE keeps the renderer's own texture and skips the variant lookup.
        return key.isNone() ? texture : TextureVariants.get(texture, key);
    }
}
