package com.norsaren.item;

import com.norsaren.genetics.GeneticData;
import com.norsaren.genetics.Genetics;
import com.norsaren.registry.ModAttachments;
import com.norsaren.registry.ModItems;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Ear-tag interactions on tagged animals:
 *
 * <ul>
 *   <li><b>Shift-shear the head to take the ear tag off</b>; the tag item goes to the
 *       inventory, or is dropped if it does not fit.</li>
 *   <li><b>Right-click with an empty main hand to read the tag</b>, free, no sample
 *       consumed.</li>
 * </ul>
 */
public final class EarTagInteraction {

    /**
     * Ten ticks between free reads per player. Entries are keyed by player UUID and never removed.
     */
    private static final int READ_COOLDOWN_TICKS = 10;
    private static final Map<UUID, Long> LAST_READ = new HashMap<>();

    private EarTagInteraction() {}

    /**
     * Returns SUCCESS when the click is consumed here, PASS to let the entity's own
     * interaction run (shear wool, leash...).
     */
    public static InteractionResult onUseEntity(Player player, Level level, InteractionHand hand,
                                                Entity entity, EntityHitResult hit) {
        // Untagged or non-animal entities are left entirely to their normal interaction.
        if (!(entity instanceof Animal animal) || !EarTagItem.isTagged(animal)) {
            return InteractionResult.PASS;
        }

        ItemStack held = player.getItemInHand(hand);

        if (held.is(Items.SHEARS) && player.isShiftKeyDown()) {
            // A missing hit point counts as not the head, so the click goes to normal shearing.
            if (hit != null && isHeadHit(animal, hit.getLocation())) {
                // The client still returns SUCCESS so the click is not also handed to vanilla
                // shearing there; only the server removes the tag and wears the shears.
                if (level instanceof ServerLevel sl) {
                    removeTag(sl, player, animal);
                    held.hurtAndBreak(1, player, hand);
                }
                // A head hit takes the tag off instead of shearing the animal.
                return InteractionResult.SUCCESS;
            }
            // Shearing at the body is normal animal husbandry: hand it to vanilla.
            return InteractionResult.PASS;
        }

        // Only an empty main hand reads, and only on the server.
        if (hand == InteractionHand.MAIN_HAND && held.isEmpty() && !level.isClientSide()) {
            readTag(level, player, animal);
        }
        // Reading the tag never consumes the click.
        return InteractionResult.PASS;
    }

    /** Whether the hit point lies on the upper front part of the animal, around its head. */
    private static boolean isHeadHit(Animal animal, Vec3 hitPoint) {
        // For a 1.3-tall, 0.9-wide animal, the hit must be at least 0.585 above its feet and 0.09
        // ahead of its centre along the head's facing. Yaw 0 faces +Z.
        double height = animal.getBbHeight();
        double radius = animal.getBbWidth() / 2.0;
        double dy = hitPoint.y - animal.getY();
        float yaw = animal.getYHeadRot() * Mth.DEG_TO_RAD;
        Vec3 facing = new Vec3(-Mth.sin(yaw), 0, Mth.cos(yaw));
        Vec3 toHit = new Vec3(hitPoint.x - animal.getX(), 0, hitPoint.z - animal.getZ());
        double forward = toHit.dot(facing);
        return dy >= height * 0.45 && forward >= radius * 0.2;
    }

    private static void removeTag(ServerLevel level, Player player, Animal animal) {
        animal.removeAttached(ModAttachments.EAR_TAG);
        ItemStack tag = new ItemStack(ModItems.EAR_TAG);
        // A full inventory drops the tag at the player.
        if (!player.addItem(tag)) {
            player.spawnAtLocation(level, tag);
        }
        level.playSound(null, animal.getX(), animal.getY(), animal.getZ(),
                SoundEvents.SHEEP_SHEAR, SoundSource.PLAYERS, 0.8f, 1.6f);
    }

    private static void readTag(Level level, Player player, Animal animal) {
        long now = level.getGameTime();
        Long last = LAST_READ.get(player.getUUID());
        // The timestamp is stored before the data check, so a failed read also starts the
        // cooldown.
        if (last != null && now - last < READ_COOLDOWN_TICKS) return;
        LAST_READ.put(player.getUUID(), now);

        GeneticData data = Genetics.get(animal);
        if (data == null) return;
        // Free read: a tagged animal shows its report without a sample.
        GeneticSample reading = GeneticSample.of(animal, data).asAnalyzed();
        player.sendSystemMessage(Component.translatable("bloodlines.ear_tag.header")
                .withStyle(ChatFormatting.GOLD));
        GeneticReport.tooltip(reading, player::sendSystemMessage);
    }
}
