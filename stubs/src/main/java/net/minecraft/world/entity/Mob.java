// Stand-in for Minecraft: a mob: server-side AI steps, ambient sounds and its reaction to a player's use.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    private int ambientSoundTime;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    @Override
    public void tick() {
        if (isAlive() && random.nextInt(1000) < ambientSoundTime++) {
            ambientSoundTime = -80;
            playAmbientSound();
        }
        super.tick();
    }

    @Override
    public void aiStep() {
        super.aiStep();
        if (level() instanceof ServerLevel level) {
            customServerAiStep(level);
        }
    }

    protected void customServerAiStep(ServerLevel level) {}

    public void playAmbientSound() {
        makeSound(getAmbientSound());
    }

    protected SoundEvent getAmbientSound() {
        // Builds a sound named after the entity type here, unlike Minecraft, whose Mob returns
        // null so a mob with no sound of its own stays silent.
        return new SoundEvent("entity." + EntityType.getKey(getType()).getPath() + ".ambient");
    }

    @Override
    public InteractionResult interact(Player player, InteractionHand hand) {
        return mobInteract(player, hand);
    }

    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }
}
