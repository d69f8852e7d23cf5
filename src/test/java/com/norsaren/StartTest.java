/*
 * Startup tests check that starting a game writes the config file with its defaults and that both
 * mixins took effect. They also check that loading keeps defaults on an empty or unparsable file,
 * keeps given keys, fills missing ones, and writes the full file back.
 */
package com.norsaren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.norsaren.client.render.BloodlinesRenderState;
import com.norsaren.mixin.AgeableMobInvoker;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.world.entity.AgeableMob;

import org.junit.jupiter.api.Test;

class StartTest {
    /**
     * One config file is shared by every test, so the second test writes the defaults back in
     * finally.
     */
    private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("bloodlines.json");

    @Test
    void gameStartsTheModWithBothMixinConfigs() throws Exception {
        Game.start();
        Minecraft.getInstance();
        JsonObject written = new Gson().fromJson(Files.readString(FILE), JsonObject.class);
        assertEquals(0.35, written.get("twinChance").getAsDouble(), 1e-6);
        assertEquals(15, written.getAsJsonArray("geneticSpecies").size());
        // These assignability checks hold only if the mixins added their interfaces to the game
        // classes.
        assertTrue(AgeableMobInvoker.class.isAssignableFrom(AgeableMob.class));
        assertTrue(BloodlinesRenderState.class.isAssignableFrom(LivingEntityRenderState.class));
    }

    @Test
    void configBackfillsMissingKeysAndKeepsDefaultsOnABadFile() throws Exception {
        Game.start();
        try {
            // An empty file and broken JSON both leave the defaults and are overwritten with every
            // key, such as analysisTicks 40.
            for (String bad : List.of("", "{ not json")) {
                Files.writeString(FILE, bad);
                BloodlinesConfig.load();
                assertEquals(0.35f, BloodlinesConfig.get().twinChance);
                assertTrue(Files.readString(FILE).contains("\"analysisTicks\": 40"));
            }
            // A partial file keeps the keys it gives and gains the missing ones, such as
            // lifespanDays.
            Files.writeString(FILE, "{\"twinChance\": 0.9, \"geneticSpecies\": [\"minecraft:pig\"]}");
            BloodlinesConfig.load();
            assertEquals(0.9f, BloodlinesConfig.get().twinChance);
            assertEquals(List.of("minecraft:pig"), BloodlinesConfig.get().geneticSpecies);
            assertTrue(Files.readString(FILE).contains("\"lifespanDays\": 60.0"));
        } finally {
            Files.writeString(FILE, new Gson().toJson(new BloodlinesConfig()));
            BloodlinesConfig.load();
        }
    }
}
