package com.norsaren;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

/**
 * JSON config at {@code config/bloodlines.json}. Read on startup, then the live
 * instance is written back so newly added keys show up with their defaults.
 */
public final class BloodlinesConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Holds the defaults until load() runs, and stays on them if the file is absent, empty or
     * unreadable.
     */
    private static BloodlinesConfig instance = new BloodlinesConfig();

    /** Entity type ids of the species that carry genetics. */
    public List<String> geneticSpecies = List.of(
            "minecraft:cow", "minecraft:mooshroom", "minecraft:pig", "minecraft:sheep",
            "minecraft:chicken", "minecraft:rabbit", "minecraft:goat", "minecraft:horse",
            "minecraft:donkey", "minecraft:mule", "minecraft:llama", "minecraft:trader_llama",
            "minecraft:camel", "minecraft:wolf", "minecraft:cat");

    public double mutationChance = 0.02;
    public double inbreedingMutationBoost = 4.0;
    /**
     * 0.0625 is 1/16.
     */
    public float inbreedingDefectThreshold = 0.0625f;
    public double inbreedingDefectMultiplier = 1.6;

    public float twinChance = 0.35f;
    public int hybridVigorThreshold = 4;

    public boolean enableNeoteny = true;
    public float woolGrowthPerMeal = 0.25f;
    public boolean enableAging = true;
    /** Lifespan, in in-game days. */
    public double lifespanDays = 60.0;

    /** In game ticks. */
    public int syringeCooldown = 20;
    /** In game ticks. */
    public int analysisTicks = 40;

    public static BloodlinesConfig get() {
        return instance;
    }

    static void load() {
        Path path = FabricLoader.getInstance().getConfigDir().resolve(Bloodlines.MOD_ID + ".json");
        if (Files.exists(path)) {
            try (Reader reader = Files.newBufferedReader(path)) {
                BloodlinesConfig loaded = GSON.fromJson(reader, BloodlinesConfig.class);
                // Gson returns null for an empty file, so the defaults are kept. Keys missing from
                // the file keep their field initialiser values.
                if (loaded != null) {
                    instance = loaded;
                }
            } catch (IOException | RuntimeException e) {
                // A malformed file leaves the defaults in place, and the write below then
                // overwrites that file with them.
                Bloodlines.LOGGER.error("Could not read {}, using defaults", path, e);
            }
        }
        // Re-serialising the live instance backfills any keys missing from the file.
        try (Writer writer = Files.newBufferedWriter(path)) {
            GSON.toJson(instance, writer);
        } catch (IOException e) {
            Bloodlines.LOGGER.error("Could not write {}", path, e);
        }
    }
}
