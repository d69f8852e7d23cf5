// Stand-in for Minecraft: one plain animal class shared by the species that need no behaviour of their own.
package net.minecraft.world.entity.animal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class PlainAnimal extends Animal {
    public PlainAnimal(EntityType<PlainAnimal> type, Level level) {
        super(type, level);
    }

    @Override
    @SuppressWarnings("unchecked")
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner) {
        return ((EntityType<PlainAnimal>) getType()).create(level);
    }
}
