/*
 * Draws a blood sample from a genetic animal on right-click. On the server it makes sure the
 * animal has genetic data, gives the player a new unanalyzed blood-sample item carrying that data
 * and records the animal in the stud book. For server players it also awards the sampling
 * advancements and tracks which pure breeds each player has sampled. The syringe then takes damage
 * and goes on the configured cooldown; on the client the click only reports success.
 */
package com.norsaren.item;

import com.norsaren.BloodlinesAdvancements;
import com.norsaren.BloodlinesConfig;
import com.norsaren.genetics.Aging;
import com.norsaren.genetics.Breed;
import com.norsaren.genetics.GeneticData;
import com.norsaren.genetics.Genetics;
import com.norsaren.genetics.StudBook;
import com.norsaren.registry.ModAttachments;
import com.norsaren.registry.ModComponents;
import com.norsaren.registry.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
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

/**
 * The sample collector. Right-click a genetic animal to draw a blood sample.
 *
 * <p>Sampling also records the animal in the stud book and awards the related advancements.
 */
public class SyringeItem extends Item {

    /** Distinct pure breeds a player must sample for the collector advancement. */
    private static final int BREEDS_FOR_COLLECTOR = 5;

    public SyringeItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        // Returning PASS for non-animals leaves the click free for other interactions.
        if (!(target instanceof Animal animal)) {
            return InteractionResult.PASS;
        }
        if (!(player.level() instanceof ServerLevel level)) {
            return InteractionResult.SUCCESS; // Tell the client we handled it.
        }
        // Rejecting a non-genetic animal returns before any durability or cooldown is spent.
        if (!Genetics.isGenetic(animal)) {
            player.sendSystemMessage(Component.translatable("bloodlines.not_genetic").withStyle(ChatFormatting.GRAY));
            return InteractionResult.SUCCESS;
        }

        // Genetic data may not be assigned yet; initialize it on demand.
        GeneticData data = Genetics.get(animal);
        // If no data is attached yet, onAnimalLoaded is called to assign it and the data is read
        // again; the code below uses it without a further null check.
        if (data == null) {
            Genetics.onAnimalLoaded(animal);
            data = Genetics.get(animal);
        }

        ItemStack sample = new ItemStack(ModItems.BLOOD_SAMPLE);
        sample.set(ModComponents.GENETIC_SAMPLE, GeneticSample.of(animal, data));
        // When the inventory is full, the sample is dropped in the world at the player instead.
        if (!player.addItem(sample)) {
            player.spawnAtLocation(level, sample);
        }
        level.playSound(null, animal.getX(), animal.getY(), animal.getZ(), SoundEvents.BOTTLE_FILL, SoundSource.PLAYERS, 1.0F, 1.3F);

        // Everything sampled enters the stud book.
        StudBook.get(level.getServer()).record(animal, data, null);

        // Advancements and breed tracking need a ServerPlayer, so other Player instances only get
        // the sample and the stud-book entry.
        if (player instanceof ServerPlayer serverPlayer) {
            BloodlinesAdvancements.award(serverPlayer, BloodlinesAdvancements.FIRST_SAMPLE);
            // The elder award uses the stage at the current game time, which is the same moment
            // stored as the sample's sampledAt.
            if (Aging.stage(data, level.getGameTime()) == Aging.Stage.ELDERLY) {
                BloodlinesAdvancements.award(serverPlayer, BloodlinesAdvancements.ELDER);
            }
            trackBreed(serverPlayer, data.lineage().origin());
        }

        // Durability and cooldown are charged only once a sample has actually been produced.
        stack.hurtAndBreak(1, player, hand);
        player.getCooldowns().addCooldown(stack, BloodlinesConfig.get().syringeCooldown);
        return InteractionResult.SUCCESS;
    }

    /**
     * Counts distinct pure breeds per player. Unknown ids and MIXED are ignored, and a breed
     * already in the list returns early, so each breed counts once.
     */
    private static void trackBreed(ServerPlayer player, String origin) {
        Breed breed = Breed.byId(origin);
        if (breed == null || breed == Breed.MIXED) {
            return; // Mixed breeds don't count.
        }
        // The attached list is copied because the List.of() fallback is immutable and cannot take
        // an add.
        List<String> seen = new ArrayList<>(player.getAttachedOrElse(ModAttachments.SAMPLED_BREEDS, List.of()));
        if (seen.contains(origin)) {
            return;
        }
        seen.add(origin);
        player.setAttached(ModAttachments.SAMPLED_BREEDS, seen);
        // The collector advancement is awarded once the list reaches five breeds, and the check
        // runs again each time a further new breed is stored.
        if (seen.size() >= BREEDS_FOR_COLLECTOR) {
            BloodlinesAdvancements.award(player, BloodlinesAdvancements.BREED_COLLECTOR);
        }
    }
}
