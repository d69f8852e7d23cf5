// Stand-in for Minecraft: the sheep: shorn with shears, regrows its wool when it eats grass.
package net.minecraft.world.entity.animal.sheep;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class Sheep extends Animal {
    private boolean sheared;
    private DyeColor color = DyeColor.WHITE;
    private int eatAnimationTick;

    public Sheep(EntityType<Sheep> type, Level level) {
        super(type, level);
    }

    public boolean isSheared() {
        return sheared;
    }

    public void setSheared(boolean sheared) {
        this.sheared = sheared;
    }

    public DyeColor getColor() {
        return color;
    }

    public void setColor(DyeColor color) {
        this.color = color;
    }

    public boolean readyForShearing() {
        return isAlive() && !isSheared() && !isBaby();
    }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (stack.is(Items.SHEARS)) {
            if (level() instanceof ServerLevel level && readyForShearing()) {
                shear(level, SoundSource.PLAYERS, stack);
                stack.hurtAndBreak(1, player, hand);
                return InteractionResult.SUCCESS;
            }
            return InteractionResult.CONSUME;
        }
        return super.mobInteract(player, hand);
    }

    public void shear(ServerLevel level, SoundSource source, ItemStack tool) {
        level.playSound(null, getX(), getY(), getZ(), SoundEvents.SHEEP_SHEAR, source, 1.0F, 1.0F);
        setSheared(true);
        int count = 1 + random.nextInt(3);
        BuiltInRegistries.ITEM.getOptional(Identifier.withDefaultNamespace(color.getSerializedName() + "_wool"))
                .ifPresent(wool -> spawnAtLocation(level, new ItemStack(wool, count), 1.0F));
    }

    /** The grass-eating goal: now and then the sheep grazes, and after 40 ticks it has eaten. */
    @Override
    protected void customServerAiStep(ServerLevel level) {
        // Eating finishes after 40 ticks whatever is underfoot here. Minecraft's goal needs grass
        // under the sheep or tall grass at its feet, and it removes that grass.
        if (eatAnimationTick == 0 && random.nextInt(isBaby() ? 50 : 1000) == 0) {
            eatAnimationTick = 40;
        } else if (eatAnimationTick > 0 && --eatAnimationTick == 0) {
            ate();
        }
        super.customServerAiStep(level);
    }

    public void ate() {
        setSheared(false);
        // Adds 60 ticks here, while Minecraft's sheep ages up 60 seconds, which is 1200 ticks.
        if (isBaby()) setAge(Math.min(0, getAge() + 60));
    }

    @Override
    @SuppressWarnings("unchecked")
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner) {
        Sheep lamb = ((EntityType<Sheep>) getType()).create(level);
        // The lamb takes one parent's colour at random here. Minecraft mixes the parents' dyes and
        // falls back to one parent only when they do not combine.
        lamb.setColor(random.nextInt(2) == 0 ? color : ((Sheep) partner).color);
        return lamb;
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.putBoolean("Sheared", sheared);
        output.putString("Color", color.getSerializedName());
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        sheared = input.getBooleanOr("Sheared", false);
        color = DyeColor.byName(input.getStringOr("Color", "white"));
    }
}
