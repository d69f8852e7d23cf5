/*
 * Handles one blood sample through two stages held in the stack's GENETIC_SAMPLE component. An
 * unanalysed sample is held with a brush animation for the configured analysisTicks, and finishing
 * that use swaps the component for the analysed sample, plays a sound, sends the report and grants
 * the ANALYSE advancement. An analysed sample shows its report on use. Used on another animal of
 * the same species, it predicts offspring inbreeding from the lineage stored in the sample and the
 * target's current lineage. The glint and the tooltip also read the component.
 */
package com.norsaren.item;

import com.norsaren.BloodlinesAdvancements;
import com.norsaren.BloodlinesConfig;
import com.norsaren.genetics.GeneticData;
import com.norsaren.genetics.Genetics;
import com.norsaren.genetics.Lineage;
import com.norsaren.registry.ModComponents;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;

/**
 * The Blood Sample. Use to analyse it (held with a brushing animation); once analysed,
 * use shows its report. Right-clicking another animal of the same species with an
 * analysed sample shows the predicted offspring inbreeding - no mating required.
 */
public class BloodSampleItem extends Item {

    public BloodSampleItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        GeneticSample sample = stack.get(ModComponents.GENETIC_SAMPLE);
        // A stack without the sample component passes, so other handlers still get the click.
        if (sample == null) return InteractionResult.PASS;

        if (!sample.analyzed()) {
            // Starting the hold is all that happens here; analysis happens in finishUsingItem once
            // getUseDuration's tick count has run out.
            player.startUsingItem(hand);
            return InteractionResult.CONSUME;
        }
        // The report goes out only from the server side, so it is sent once per use.
        if (!level.isClientSide()) {
            GeneticReport.chatReport(sample).forEach(player::sendSystemMessage);
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        GeneticSample sample = stack.get(ModComponents.GENETIC_SAMPLE);
        // Analysis runs only on the server and only for a still-unanalysed sample, so the
        // advancement and report come once per sample.
        if (sample != null && !sample.analyzed() && !level.isClientSide()) {
            GeneticSample analyzed = sample.asAnalyzed();
            stack.set(ModComponents.GENETIC_SAMPLE, analyzed);
            // A null player source plays the sound for everyone nearby, the user included.
            level.playSound(null, entity.getX(), entity.getY(), entity.getZ(),
                    SoundEvents.BREWING_STAND_BREW, SoundSource.PLAYERS, 0.8f, 1.2f);
            if (entity instanceof Player player) {
                GeneticReport.chatReport(analyzed).forEach(player::sendSystemMessage);
            }
            if (entity instanceof ServerPlayer sp) {
                BloodlinesAdvancements.award(sp, BloodlinesAdvancements.ANALYSE);
            }
        }
        return stack;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        // An analysed or missing sample gives a duration of 0, so it cannot be held.
        GeneticSample sample = stack.get(ModComponents.GENETIC_SAMPLE);
        // Only an unanalysed sample can be held; the analysis completes when the use does.
        return (sample != null && !sample.analyzed())
                ? BloodlinesConfig.get().analysisTicks : 0;
    }

    @Override
    public ItemUseAnimation getUseAnimation(ItemStack stack) {
        return ItemUseAnimation.BRUSH;
    }

    @Override
    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target,
                                                  InteractionHand hand) {
        GeneticSample sample = stack.get(ModComponents.GENETIC_SAMPLE);
        // Unanalysed samples, missing samples and non-animal targets fall through to the target's
        // own interaction.
        if (sample == null || !sample.analyzed() || !(target instanceof Animal other)) {
            return InteractionResult.PASS;
        }
        // The client only acknowledges the click; every check and message below is server-side.
        if (player.level().isClientSide()) return InteractionResult.SUCCESS;

        if (!sample.isSpecies(other.getType())) {
            player.sendSystemMessage(Component.translatable("bloodlines.compare.other_species")
                    .withStyle(ChatFormatting.GRAY));
        } else if (sample.animalId().equals(other.getUUID())) {
            player.sendSystemMessage(Component.translatable("bloodlines.compare.same_animal")
                    .withStyle(ChatFormatting.GRAY));
        } else {
            GeneticData otherData = Genetics.get(other);
            // A target with no genetic data is predicted as Lineage.WILD, so an unrecorded animal
            // still gets a figure.
            Lineage otherLineage = otherData != null ? otherData.lineage() : Lineage.WILD;
            // The prediction uses the lineage frozen in the sample, so the sampled animal need not
            // be present.
            float inbreeding = Lineage.offspringInbreeding(sample.animalId(),
                    sample.data().lineage(), other.getUUID(), otherLineage);
            player.sendSystemMessage(GeneticReport.comparison(other.getDisplayName(), inbreeding));
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public boolean isFoil(ItemStack stack) {
        GeneticSample sample = stack.get(ModComponents.GENETIC_SAMPLE);
        // Only an analysed sample whose lineage lists at least one mutation glints.
        return sample != null && sample.analyzed() && !sample.data().lineage().mutations().isEmpty();
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display,
                                 Consumer<Component> tooltip, TooltipFlag flag) {
        GeneticSample sample = stack.get(ModComponents.GENETIC_SAMPLE);
        if (sample != null) {
            // The tooltip is built for analysed and unanalysed samples alike.
            GeneticReport.tooltip(sample, tooltip);
        }
    }
}
