// Stand-in for Minecraft: the chicken, which lays an egg every 6000 to 12000 ticks.
package net.minecraft.world.entity.animal.chicken;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class Chicken extends Animal {
    public int eggTime = random.nextInt(6000) + 6000;
    private boolean chickenJockey;

    public Chicken(EntityType<Chicken> type, Level level) {
        super(type, level);
    }

    @Override
    public boolean isFood(ItemStack stack) {
        // Only wheat seeds count here, unlike Minecraft, where chicken food is a tag of several
        // seed kinds.
        return stack.is(Items.WHEAT_SEEDS);
    }

    public boolean isChickenJockey() {
        return chickenJockey;
    }

    @Override
    public void aiStep() {
        super.aiStep();
        if (level() instanceof ServerLevel level && isAlive() && !isBaby() && !isChickenJockey() && --eggTime <= 0) {
            // No egg-laying sound is played here, unlike Minecraft.
            spawnAtLocation(level, new ItemStack(Items.EGG));
            eggTime = random.nextInt(6000) + 6000;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner) {
        return ((EntityType<Chicken>) getType()).create(level);
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.putInt("EggLayTime", eggTime);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        eggTime = input.getIntOr("EggLayTime", eggTime);
    }
}
