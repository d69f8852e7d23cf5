package com.norsaren.item;

import com.norsaren.BloodlinesAdvancements;
import com.norsaren.genetics.Genetics;
import com.norsaren.genetics.StudBook;
import com.norsaren.network.PedigreePayload;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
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
 * The pedigree book. Using it on a genetic animal records the animal in the stud book, walks its
 * ancestry and sends the tree to the player.
 */
public class PedigreeBookItem extends Item {

    public PedigreeBookItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        if (!(target instanceof Animal animal)) {
            return InteractionResult.PASS;
        }
        // On the client, or without a server level, it returns SUCCESS so the hand still swings.
        // All real work happens on the server.
        if (!(player instanceof ServerPlayer serverPlayer) || !(player.level() instanceof ServerLevel level)) {
            return InteractionResult.SUCCESS;
        }
        if (!Genetics.isGenetic(animal)) {
            player.sendSystemMessage(Component.translatable("bloodlines.not_genetic").withStyle(ChatFormatting.GRAY));
            return InteractionResult.SUCCESS;
        }
        // Outside creative, the animal must be tagged or have an analyzed sample in the player's
        // inventory.
        if (!player.getAbilities().instabuild
                && !EarTagItem.isTagged(animal) && !EarTagItem.hasAnalyzedSampleOf(player, animal)) {
            player.sendSystemMessage(Component.translatable("bloodlines.pedigree.needs_data")
                    .withStyle(ChatFormatting.RED));
            return InteractionResult.SUCCESS;
        }

        StudBook book = StudBook.get(level.getServer());
        // The animal is recorded before the tree is built, so book.find(root) below finds it.
        book.record(animal, Genetics.orWild(animal), null);
        ServerPlayNetworking.send(serverPlayer,
                new PedigreePayload(tree(book, animal.getUUID()), level.getGameTime()));
        level.playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.BOOK_PAGE_TURN, SoundSource.PLAYERS, 1.0F, 1.0F);
        BloodlinesAdvancements.award(serverPlayer, BloodlinesAdvancements.PEDIGREE);
        return InteractionResult.SUCCESS;
    }

    /**
     * The target plus three generations of ancestors — parents, grandparents and great-grandparents.
     * Gaps stay as {@code unknown} placeholders so the binary-heap indexing (child {@code i} has
     * parents {@code 2i+1} and {@code 2i+2}) keeps every generation on its own row.
     */
    private static List<StudBook.Entry> tree(StudBook book, UUID root) {
        // 15 slots = 1 + 2 + 4 + 8, one row each for the target, parents, grandparents and
        // great-grandparents.
        List<StudBook.Entry> nodes = new ArrayList<>(PedigreePayload.NODES);
        for (int i = 0; i < PedigreePayload.NODES; i++) {
            nodes.add(PedigreePayload.unknown());
        }
        nodes.set(0, book.find(root).orElse(PedigreePayload.unknown()));
        // The loop stops at i = 6, the last node whose parents (13 and 14) fit. Slots 7–14 are
        // leaves and are never expanded.
        for (int i = 0; 2 * i + 2 < PedigreePayload.NODES; i++) {
            StudBook.Entry child = nodes.get(i);
            List<UUID> parents = child.parents();
            // At most two parents are used. Any extras are ignored, and missing ones leave the
            // unknown placeholder in place.
            for (int p = 0; p < Math.min(2, parents.size()); p++) {
                Optional<StudBook.Entry> parent = book.find(parents.get(p));
                nodes.set(2 * i + 1 + p, parent.orElse(PedigreePayload.unknown()));
            }
        }
        return nodes;
    }
}
