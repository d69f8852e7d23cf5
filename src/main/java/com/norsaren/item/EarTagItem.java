/*
 * Tags an animal by setting its boolean EAR_TAG attachment and writing its Stud Book entry, then
 * uses up one tag. The checks run in a fixed order: the target must be an animal, the client stops
 * early, and the server requires a genetic animal that is not yet tagged. It also needs an
 * analysed sample of that exact animal in the inventory, unless the player is in creative mode.
 * isTagged and hasAnalyzedSampleOf are static, so other interaction code can reuse them.
 */
package com.norsaren.item;

import com.norsaren.BloodlinesAdvancements;
import com.norsaren.genetics.Genetics;
import com.norsaren.genetics.StudBook;
import com.norsaren.registry.ModAttachments;
import com.norsaren.registry.ModComponents;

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
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Ear Tag: records an animal in the Stud Book (the save-scoped fact database).
 * Once tagged, right-clicking the animal with an empty hand reads the tag.
 */
public class EarTagItem extends Item {

    public EarTagItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult interactLivingEntity(ItemStack stack, Player player,
                                                  LivingEntity entity, InteractionHand hand) {
        if (!(entity instanceof Animal animal)) return InteractionResult.PASS;

        // The client returns without acting; every check and effect below runs on the server.
        if (player.level().isClientSide()) return InteractionResult.SUCCESS;

        if (!Genetics.isGenetic(animal)) {
            player.sendSystemMessage(Component.translatable("bloodlines.not_genetic")
                    .withStyle(ChatFormatting.GRAY));
            // Each refusal still returns SUCCESS, so the click is consumed and the tag is kept.
            return InteractionResult.SUCCESS;
        }
        if (isTagged(animal)) {
            player.sendSystemMessage(Component.translatable("bloodlines.ear_tag.already")
                    .withStyle(ChatFormatting.GRAY));
            return InteractionResult.SUCCESS;
        }
        // Tagging needs an analysed sample of THIS animal in the inventory.
        // Creative skips the prerequisite.
        if (!player.getAbilities().instabuild && !hasAnalyzedSampleOf(player, animal)) {
            player.sendSystemMessage(Component.translatable("bloodlines.ear_tag.needs_sample")
                    .withStyle(ChatFormatting.RED));
            return InteractionResult.SUCCESS;
        }

        // Setting the tag before recording means the Stud Book entry is written only for an animal
        // that now carries a tag.
        animal.setAttached(ModAttachments.EAR_TAG, true);
        if (player.level() instanceof ServerLevel sl) {
            // Record the animal in the Stud Book; null keeps any parentage recorded before.
            StudBook.get(sl.getServer()).record(animal, Genetics.orWild(animal), null);
        }
        if (player instanceof ServerPlayer sp) {
            BloodlinesAdvancements.award(sp, BloodlinesAdvancements.EAR_TAG);
        }
        // The tag is used up only after every check has passed.
        stack.consume(1, player);
        player.level().playSound(null, animal.getX(), animal.getY(), animal.getZ(),
                SoundEvents.ITEM_FRAME_ADD_ITEM, SoundSource.PLAYERS, 1.0f, 1.2f);
        return InteractionResult.SUCCESS;
    }

    public static boolean isTagged(Animal animal) {
        // Comparing with Boolean.TRUE counts a missing attachment (null) as untagged.
        return Boolean.TRUE.equals(animal.getAttached(ModAttachments.EAR_TAG));
    }

    /** Whether the player's inventory holds an analysed sample of this exact animal. */
    public static boolean hasAnalyzedSampleOf(Player player, Animal animal) {
        Inventory inv = player.getInventory();
        // Scans every slot the inventory reports and stops at the first match. Matching is by
        // UUID, so a sample from another animal of the same species does not count.
        for (int i = 0; i < inv.getContainerSize(); i++) {
            GeneticSample s = inv.getItem(i).get(ModComponents.GENETIC_SAMPLE);
            if (s != null && s.analyzed() && s.animalId().equals(animal.getUUID())) {
                return true;
            }
        }
        return false;
    }
}
