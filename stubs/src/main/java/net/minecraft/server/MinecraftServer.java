// Stand-in for Minecraft: the integrated server: starts the mods (once per JVM, as the game's bootstrap does),
// builds its commands and advancements, and runs, saves and reloads one overworld of a chosen biome in a world folder.
package net.minecraft.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * Runs a single overworld held in memory and saved as JSON files, where the game keeps level and
 * region data as NBT.
 */
public class MinecraftServer {
    private static boolean modsStarted;
    private final Path worldFolder;
    private final ServerLevel overworld;
    private final Commands commands;
    private final ServerAdvancementManager advancements;

    public MinecraftServer(Path worldFolder, ResourceKey<Biome> biome) {
        this.worldFolder = worldFolder;
        Bootstrap.bootStrap();
        if (!modsStarted) {
            modsStarted = true;
            FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        }
        commands = new Commands(Commands.CommandSelection.INTEGRATED);
        advancements = new ServerAdvancementManager();
        overworld = new ServerLevel(this, Biomes.holder(biome), new DimensionDataStorage(worldFolder.resolve("data")));
        try {
            Files.createDirectories(worldFolder.resolve("playerdata"));
            overworld.load(worldFolder);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public Commands getCommands() {
        return commands;
    }

    public ServerAdvancementManager getAdvancements() {
        return advancements;
    }

    /** A player joins: their saved data is read back, then they enter the overworld. */
    public ServerPlayer addPlayer(String name) {
        ServerPlayer player = new ServerPlayer(overworld, name);
        Path file = playerFile(player);
        try {
            if (Files.exists(file)) player.load(new ValueInput(JsonParser.parseString(Files.readString(file)).getAsJsonObject()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        overworld.addFreshEntity(player);
        return player;
    }

    private Path playerFile(ServerPlayer player) {
        // The game keeps player data as compressed NBT in a .dat file; this stub writes JSON under
        // a .json name.
        return worldFolder.resolve("playerdata").resolve(player.getUUID() + ".json");
    }

    /** One server tick: the level, then each open menu sends its state to the client. */
    public void tick() {
        overworld.tick();
        for (ServerPlayer player : overworld.players()) {
            if (player.containerMenu != null) player.containerMenu.broadcastChanges();
        }
    }

    public void saveEverything() {
        try {
            overworld.save(worldFolder);
            for (ServerPlayer player : overworld.players()) {
                ValueOutput output = new ValueOutput(new JsonObject());
                player.saveWithoutId(output);
                Files.writeString(playerFile(player), output.json().toString());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
