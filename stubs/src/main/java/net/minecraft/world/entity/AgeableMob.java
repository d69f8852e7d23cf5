// Stand-in for Minecraft: a mob that is born a baby and grows up; its age also counts down the breeding cooldown.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public abstract class AgeableMob extends Mob {
    public static final int BABY_START_AGE = -24000;
    private int age;
    private boolean ageLocked;

    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) {
        super(type, level);
    }

    public abstract AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner);

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    @Override
    public boolean isBaby() {
        return age < 0;
    }

    public void setBaby(boolean baby) {
        setAge(baby ? BABY_START_AGE : 0);
    }

    /** A locked mob keeps its age: a locked baby never grows up. */
    protected void setAgeLocked(boolean locked) {
        this.ageLocked = locked;
    }

    @Override
    public void aiStep() {
        super.aiStep();
        if (!level().isClientSide() && isAlive() && !ageLocked) {
            if (age < 0) age++;
            else if (age > 0) age--;
        }
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.putInt("Age", age);
        output.putBoolean("AgeLocked", ageLocked);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        age = input.getIntOr("Age", 0);
        ageLocked = input.getBooleanOr("AgeLocked", false);
    }
}
