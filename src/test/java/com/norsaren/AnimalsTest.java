/*
 * Checks how genetics shape live animals in a started world. It covers the origin breed taken from
 * the biome; the size, health and speed modifiers; what survives a reload, including a genome
 * saved as a bare gene map; what is removed when a species leaves the config; the refresh of the
 * aging modifier; voice pitch; egg laying; and wool yield. Genes are set with /bloodlines gene on
 * the animal the player is looking at. Attribute modifiers are read by id, and a missing modifier
 * counts as 0.
 */
package com.norsaren;

import static net.minecraft.world.entity.ai.attributes.Attributes.*;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;
import com.norsaren.genetics.*;
import com.norsaren.registry.ModAttachments;
import com.norsaren.registry.ModItems;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.chicken.Chicken;
import net.minecraft.world.entity.animal.sheep.Sheep;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biomes;
import org.junit.jupiter.api.Test;

class AnimalsTest {
    @Test
    void wildAnimalsGetTheirBiomesBreedAndModifiers() {
        // Order of the checks: a meadow is MEADOW though tagged a mountain, a cold mountain is MOUNTAIN,
        // a cold plain SNOWY, a flower forest MEADOW.
        Map.of(Biomes.PLAINS, "plains", Biomes.MEADOW, "meadow", Biomes.FROZEN_PEAKS, "mountain",
                Biomes.SNOWY_PLAINS, "snowy", Biomes.FLOWER_FOREST, "meadow", Biomes.DESERT, "desert")
                .forEach((biome, breed) -> {
            Game g = Game.start(biome);
            g.level.setGameTime(10_000_000);
            Animal cow = g.spawn(EntityType.COW, 2, 0);
            GeneticData data = Genetics.get(cow);
            Phenotype p = data.phenotype();
            assertEquals(breed, data.lineage().origin(), biome.toString());
            // The scale modifier adds scale - 1 to the base of 1, so a phenotype scale of 1.08
            // gives 0.08; a cow's base health of 10 and speed of 0.2 are multiplied by their
            // phenotype factors, and the new cow starts at full health.
            assertEquals(p.scale - 1, modifier(cow, SCALE, "genetic_size"), 1e-4);
            assertEquals(10 * p.healthMultiplier, cow.getMaxHealth(), 1e-4);
            assertEquals(cow.getMaxHealth(), cow.getHealth());
            assertEquals(0.2 * p.speedMultiplier, cow.getAttributeValue(MOVEMENT_SPEED), 1e-4);
            // A wild adult is given a birth tick in the past, so its age must fall from
            // lifespan/10 up to, but not including, lifespan*7/10.
            long age = g.level.getGameTime() - data.lineage().bornAt(), life = Aging.lifespanTicks(data);
            assertTrue(age >= life / 10 && age < life * 7 / 10, "adult back-dated: " + age);
        });
        Game g = Game.start();
        g.tick(100);
        // After 100 ticks, the chick's bornAt equals the game time when it was added, which is
        // 100.
        Chicken chick = EntityType.CHICKEN.create(g.level);
        chick.setBaby(true);
        g.level.addFreshEntity(chick);
        assertEquals(100, Genetics.get(chick).lineage().bornAt()); // a baby is not back-dated
    }

    @Test
    void saveAndReloadKeepAttachmentsAndStudBookAndLegacyGenomeLoads() throws Exception {
        Game g = Game.start(Biomes.DESERT);
        Sheep sheep = g.spawn(EntityType.SHEEP, 2, 0);
        tag(g, sheep);
        g.hold(new ItemStack(ModItems.SYRINGE));
        g.use(sheep);
        g.run("/bloodlines wool 0.5");
        // This is the genetics codec's JSON before the reload, which must match field for field
        // afterwards.
        JsonElement genetics = encode(sheep);

        Game r = g.reload();
        Sheep back = only(r, Sheep.class);
        assertEquals(genetics, encode(back));
        // The ear tag and a wool growth of 0.5 survive the reload, the stud book keeps the sheep's
        // desert origin, and the player's sampled breeds still list the one desert draw.
        assertEquals(List.of(true, 0.5f), List.of(back.getAttached(ModAttachments.EAR_TAG),
                back.getAttached(ModAttachments.WOOL_GROWTH)));
        assertEquals("desert", StudBook.get(r.server).find(back.getUUID()).orElseThrow().origin());
        assertEquals(List.of("desert"), r.player.getAttached(ModAttachments.SAMPLED_BREEDS));

        // The legacy form: the genome saved as a bare gene map.
        r.server.saveEverything();
        Path file = r.folder.resolve("level.json");
        JsonObject level = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        for (JsonElement e : level.getAsJsonArray("entities")) {
            // Each saved entity's genetics sits under its attachments in level.json; entities
            // without genetics are skipped.
            JsonObject saved = e.getAsJsonObject().getAsJsonObject("fabric:attachments").getAsJsonObject("bloodlines:genetics");
            // Replacing the genome object with its own gene map writes the legacy form.
            if (saved != null) saved.add("genome", genes(saved));
        }
        Files.writeString(file, level.toString());
        // A new server on the same folder loads the rewritten file; the genes must match, and
        // stature, which a bare map lacks, reads 0.
        Sheep legacy = new MinecraftServer(r.folder, r.biome).overworld()
                .getEntitiesOfClass(Sheep.class, back.getBoundingBox(), s -> true).getFirst();
        assertEquals(genes(genetics), genes(encode(legacy)));
        assertEquals(0, Genetics.get(legacy).genome().stature());
    }

    @Test
    void speciesDroppedFromConfigLosesGeneticsTagAndModifiers() {
        Game g = Game.start();
        Animal cow = g.spawn(EntityType.COW, 2, 0);
        // Four mixed pairs give hybrid vigour (max health 11), and one G a larger body.
        for (String pair : List.of("size NG", "voice Nw", "fertility Np", "vigor Ns")) gene(g, cow, pair);
        // Health is set to 11 so that the later value of 10 shows the vigour bonus was taken away.
        cow.setHealth(11);
        tag(g, cow);
        BloodlinesConfig config = BloodlinesConfig.get();
        List<String> species = config.geneticSpecies;
        // BloodlinesConfig.get() is changed in place, so the finally block puts the original list
        // back for the tests that follow.
        config.geneticSpecies = species.stream().filter(s -> !s.equals("minecraft:cow")).toList();
        try {
            Game r = g.reload();
            Animal back = only(r, Animal.class);
            // Once cow is no longer a genetic species, the reloaded cow has no genetics, no ear
            // tag and no scale, health or speed modifiers, its health is capped at the base 10,
            // and a newly spawned cow gets no genetics either.
            assertNull(Genetics.get(back));
            assertNull(back.getAttached(ModAttachments.EAR_TAG));
            for (Holder<Attribute> a : List.of(SCALE, MAX_HEALTH, MOVEMENT_SPEED))
                assertTrue(back.getAttribute(a).getModifiers().isEmpty());
            assertEquals(10, back.getHealth());
            assertNull(Genetics.get(r.spawn(EntityType.COW, -2, 0)));
        } finally {
            config.geneticSpecies = species;
        }
    }

    @Test
    void agingModifierIsRefreshedEvery1200Ticks() {
        Game g = Game.start();
        Animal cow = g.spawn(EntityType.COW, 2, 0);
        g.run("/bloodlines age 0");
        // After age 0 and a jump of 1000 days, the modifier stays absent for 1199 ticks and
        // appears as -0.2 on tick 1200.
        g.level.setGameTime(1000 * Aging.TICKS_PER_DAY);
        g.tick(1199);
        assertEquals(0, modifier(cow, MOVEMENT_SPEED, "aging_speed"));
        g.tick(1);
        assertEquals(-0.2, modifier(cow, MOVEMENT_SPEED, "aging_speed"), 1e-6);
    }

    @Test
    void voicePitchFollowsVoiceGenes() {
        Game g = Game.start();
        g.player.lookAt(g.spawn(EntityType.COW, 2, 0).getBoundingBox().getCenter());
        // Pitch bands, each with 0.01 of slack: NN from 0.8 to 1.2, ww from 1.2 to 1.6 and nn from
        // 0.5 to 0.9; wn never drops below 0.5, but at least one of 30 sounds falls outside the NN
        // band.
        assertTrue(pitches(g, "NN", 10).stream().allMatch(p -> p >= 0.79f && p <= 1.21f));
        assertTrue(pitches(g, "ww", 10).stream().allMatch(p -> p >= 1.19f && p <= 1.61f));
        assertTrue(pitches(g, "nn", 10).stream().allMatch(p -> p >= 0.49f && p <= 0.91f));
        List<Float> wobbly = pitches(g, "wn", 30);
        assertTrue(wobbly.stream().allMatch(p -> p >= 0.5f) && wobbly.stream().anyMatch(p -> p < 0.79f || p > 1.21f));
    }

    @Test
    void productiveChickenLaysSooner() {
        Game g = Game.start();
        Chicken plain = g.spawn(EntityType.CHICKEN, 2, -3), productive = g.spawn(EntityType.CHICKEN, 2, 3);
        gene(g, plain, "yield NN");
        gene(g, productive, "yield hh");
        // Both hens start with an egg timer of 6000; by tick 4100 only the hh hen has laid, and by
        // tick 6100 each has one egg.
        plain.eggTime = productive.eggTime = 6000;
        g.tick(4100);
        assertEquals(List.of(0, 1), List.of(count(g, plain, Items.EGG), count(g, productive, Items.EGG)));
        g.tick(2000);
        assertEquals(List.of(1, 1), List.of(count(g, plain, Items.EGG), count(g, productive, Items.EGG)));
    }

    @Test
    void productiveSheepDropsExtraWoolAndRegrowsInSteps() {
        Game g = Game.start();
        Sheep plain = g.spawn(EntityType.SHEEP, 1.5, -1.5), productive = g.spawn(EntityType.SHEEP, 1.5, 1.5);
        productive.setColor(DyeColor.RED);
        gene(g, plain, "yield NN");
        gene(g, productive, "yield hh");
        g.hold(new ItemStack(Items.SHEARS));
        g.use(plain);
        g.use(productive);
        // Shearing leaves one drop entity for the NN sheep and two for the hh sheep, with 2 to 5
        // red wool in total, and the growth attachment then starts at 0.
        assertEquals(List.of(1, 2), List.of(drops(g, plain).size(), drops(g, productive).size()));
        int red = count(g, productive, BuiltInRegistries.ITEM.getValue(Identifier.parse("red_wool")));
        assertTrue(red >= 2 && red <= 5, "red wool " + red);
        assertEquals(0f, productive.getAttached(ModAttachments.WOOL_GROWTH));
        // Growth then steps through 0.25, 0.5 and 0.75 while the sheep is still sheared, and is
        // cleared to null once the wool is back; each step gets up to 30000 ticks.
        for (float step : new float[] {0.25f, 0.5f, 0.75f, 0}) {
            Float before = productive.getAttached(ModAttachments.WOOL_GROWTH);
            for (int i = 0; i < 30000 && before.equals(productive.getAttached(ModAttachments.WOOL_GROWTH)); i++) g.tick(1);
            assertEquals(step == 0 ? null : step, productive.getAttached(ModAttachments.WOOL_GROWTH));
            assertEquals(step != 0, productive.isSheared());
        }
    }

    private static void tag(Game g, Animal animal) {
        g.player.getAbilities().instabuild = true;
        g.hold(new ItemStack(ModItems.EAR_TAG));
        g.use(animal);
        assertEquals(true, animal.getAttached(ModAttachments.EAR_TAG));
    }

    private static void gene(Game g, Animal animal, String gene) {
        // The player looks at the animal first because the command is meant for that animal.
        g.player.lookAt(animal.getBoundingBox().getCenter());
        g.run("/bloodlines gene " + gene);
    }

    private static double modifier(Animal animal, Holder<Attribute> attribute, String id) {
        var m = animal.getAttribute(attribute).getModifier(Bloodlines.id(id));
        // A missing modifier reads 0, so the assertions cannot tell an absent modifier from one of
        // amount zero.
        return m == null ? 0 : m.amount();
    }

    private static JsonElement encode(Animal animal) {
        return GeneticData.CODEC.encodeStart(JsonOps.INSTANCE, Genetics.get(animal)).getOrThrow();
    }

    private static JsonElement genes(JsonElement genetics) {
        // Returns the gene map inside the encoded genome, the only part compared with the legacy
        // load.
        return genetics.getAsJsonObject().getAsJsonObject("genome").get("genes");
    }

    private static <T extends Animal> T only(Game g, Class<T> type) {
        // Returns the first entity of the given type within 8 blocks of the player.
        return g.level.getEntitiesOfClass(type, g.player.getBoundingBox().inflate(8), e -> true).getFirst();
    }

    private static List<Float> pitches(Game g, String voice, int count) {
        g.run("/bloodlines gene voice " + voice);
        g.level.playedSounds.clear();
        // Ticks until count sounds have played, for at most 20000 ticks; if one tick pushes the
        // total past count, the assertion fails.
        for (int i = 0; i < 20000 && g.level.playedSounds.size() < count; i++) g.tick(1);
        assertEquals(count, g.level.playedSounds.size());
        return g.level.playedSounds.stream().map(Level.PlayedSound::pitch).toList();
    }

    private static List<ItemEntity> drops(Game g, Animal animal) {
        // Finds item entities within 1.5 blocks of the animal's box; count sums their stack sizes
        // for a single item.
        return g.level.getEntitiesOfClass(ItemEntity.class, animal.getBoundingBox().inflate(1.5), e -> true);
    }

    private static int count(Game g, Animal animal, Item item) {
        return drops(g, animal).stream().filter(e -> e.getItem().is(item)).mapToInt(e -> e.getItem().getCount()).sum();
    }
}
