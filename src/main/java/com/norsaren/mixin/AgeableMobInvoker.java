package com.norsaren.mixin;

import net.minecraft.world.entity.AgeableMob;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/** Lets Genetics lock a mob's age in place. */
@Mixin(AgeableMob.class)
public interface AgeableMobInvoker {
    /**
     * Calls AgeableMob's own setAgeLocked; the prefix keeps the name from clashing with other
     * members.
     */
    @Invoker("setAgeLocked")
    void bloodlines$setAgeLocked(boolean locked);
}
