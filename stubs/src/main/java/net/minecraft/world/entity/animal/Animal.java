// Stand-in for Minecraft: a farm animal: fed its food it falls in love, and two in love breed a young one.
package net.minecraft.world.entity.animal;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public abstract class Animal extends AgeableMob {
    private int inLove;
    private UUID loveCause;

    protected Animal(EntityType<? extends Animal> type, Level level) {
        super(type, level);
    }

    public boolean isFood(ItemStack stack) {
        return stack.is(Items.WHEAT);
    }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (isFood(stack)) {
            if (!level().isClientSide() && getAge() == 0 && canFallInLove()) {
                stack.consume(1, player);
                setInLove(player);
                return InteractionResult.SUCCESS;
            }
            if (isBaby()) {
                stack.consume(1, player);
                setAge(getAge() + (-getAge() / 20) / 10 * 10);
                return InteractionResult.SUCCESS;
            }
        }
        return super.mobInteract(player, hand);
    }

    public boolean canFallInLove() {
        return inLove <= 0;
    }

    public void setInLove(Player player) {
        // No heart particles are sent here, unlike Minecraft, which broadcasts an entity event for
        // them.
        inLove = 600;
        if (player != null) loveCause = player.getUUID();
    }

    public boolean isInLove() {
        return inLove > 0;
    }

    public void resetLove() {
        inLove = 0;
    }

    public ServerPlayer getLoveCause() {
        if (loveCause == null || !(level() instanceof ServerLevel level)) return null;
        return level.players().stream().filter(p -> p.getUUID().equals(loveCause)).findFirst().orElse(null);
    }

    @Override
    public void aiStep() {
        super.aiStep();
        if (getAge() != 0) inLove = 0;
        if (inLove > 0) inLove--;
    }

    /** The breeding goal: an animal in love finds a partner of its kind in love nearby and they breed. */
    @Override
    protected void customServerAiStep(ServerLevel level) {
        // The pair breed at once, on the first tick both are in love within 8 blocks. Minecraft's
        // breed goal first walks the two together and breeds only after they have been close for a
        // while.
        if (isInLove()) level.getEntitiesOfClass(Animal.class, getBoundingBox().inflate(8.0),
                        a -> a != this && a.getType() == getType() && a.isInLove())
                .stream().findFirst().ifPresent(partner -> spawnChildFromBreeding(level, partner));
    }

    public void spawnChildFromBreeding(ServerLevel level, Animal partner) {
        AgeableMob child = getBreedOffspring(level, partner);
        if (child == null) return;
        child.setBaby(true);
        child.snapTo(getX(), getY(), getZ(), 0.0F, 0.0F);
        finalizeSpawnChildFromBreeding(level, partner, child);
        level.addFreshEntityWithPassengers(child);
    }

    /**
     * Only the ages and love are reset here. Minecraft also awards the breeding statistic, fires
     * the advancement trigger and drops experience orbs.
     */
    public void finalizeSpawnChildFromBreeding(ServerLevel level, Animal partner, AgeableMob child) {
        setAge(6000);
        partner.setAge(6000);
        resetLove();
        partner.resetLove();
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.putInt("InLove", inLove);
        if (loveCause != null) output.putString("LoveCause", loveCause.toString());
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        inLove = input.getIntOr("InLove", 0);
        String cause = input.getStringOr("LoveCause", null);
        loveCause = cause == null ? null : UUID.fromString(cause);
    }
}
