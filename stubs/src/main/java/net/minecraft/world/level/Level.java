// Stand-in for Minecraft: a world: time, biomes, entities, blocks and the sounds played in it (kept, so they can be read).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/**
 * Always server side, and playSound only appends to playedSounds instead of sending the sound to
 * nearby players as Minecraft does.
 */
public abstract class Level {
    public record PlayedSound(SoundEvent sound, SoundSource source, double x, double y, double z, float volume, float pitch) {}

    public final List<PlayedSound> playedSounds = new ArrayList<>();
    protected long gameTime;

    public boolean isClientSide() {
        return false;
    }

    public long getGameTime() {
        return gameTime;
    }

    public abstract MinecraftServer getServer();

    public abstract Holder<Biome> getBiome(BlockPos pos);

    public abstract boolean addFreshEntity(Entity entity);

    public abstract <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> filter);

    public abstract BlockState getBlockState(BlockPos pos);

    public abstract void setBlock(BlockPos pos, BlockState state);

    public abstract BlockEntity getBlockEntity(BlockPos pos);

    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playedSounds.add(new PlayedSound(sound, source, x, y, z, volume, pitch));
    }

    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(except, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
    }
}
