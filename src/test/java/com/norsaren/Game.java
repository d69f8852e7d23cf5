package com.norsaren;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.phys.Vec3;

/** Drives the stand-in game as a player would: one world folder, one server on it, one player at the origin. */
final class Game {
    private static int worlds;
    final Path folder;
    final ResourceKey<Biome> biome;
    final MinecraftServer server;
    final ServerLevel level;
    final ServerPlayer player;

    private Game(Path folder, ResourceKey<Biome> biome) {
        this.folder = folder;
        this.biome = biome;
        this.server = new MinecraftServer(folder, biome);
        this.level = server.overworld();
        // A name per world keeps per-player state of earlier tests (such as read cooldowns) apart.
        this.player = server.addPlayer("player" + folder.getFileName());
        player.permissionLevel = 2;
    }

    static Game start() {
        return start(Biomes.PLAINS);
    }

    static Game start(ResourceKey<Biome> biome) {
        try {
            return new Game(Files.createTempDirectory("world" + worlds++), biome);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Saves, then starts a new server on the same folder; the player rejoins. */
    Game reload() {
        server.saveEverything();
        return new Game(folder, biome);
    }

    <T extends Entity> T spawn(EntityType<T> type, double x, double z) {
        T entity = type.create(level);
        entity.setPos(x, 0, z);
        level.addFreshEntity(entity);
        return entity;
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server.tick();
    }

    void hold(ItemStack stack) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
    }

    /** Looks at a point of the entity and right-clicks it with the main hand. */
    InteractionResult use(Entity target, Vec3 at) {
        player.lookAt(at);
        return player.interactOn(target, InteractionHand.MAIN_HAND);
    }

    InteractionResult use(Entity target) {
        return use(target, target.getBoundingBox().getCenter());
    }

    /** Types a command as the player; returns what the player was sent for it. */
    String run(String command) {
        int before = player.messages.size();
        server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), command);
        return String.join("\n", messages().subList(before, player.messages.size()));
    }

    List<String> messages() {
        return player.messages.stream().map(Component::getString).toList();
    }

    boolean granted(String advancement) {
        return player.getAdvancements().isDone(server.getAdvancements().get(Bloodlines.id(advancement)));
    }
}
