/*
 * Command tests type /bloodlines commands as an operator player and read back the chat sent for
 * each one. They cover the genetic report, how each change subcommand shows in the read-out,
 * errors that leave the animal as it was, which animal a command targets, and tab completion of
 * genes and allele pairs. Spawned animals get custom names so each report can be matched to its
 * animal, and the player is turned toward a target before the command.
 */
package com.norsaren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.suggestion.Suggestion;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.sheep.Sheep;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class CommandTest {
    private static <T extends Entity> T named(Game g, EntityType<T> type, double x, double z, String name) {
        T animal = g.spawn(type, x, z);
        animal.setCustomName(Component.literal(name));
        return animal;
    }

    private static void face(Game g, Entity target) {
        g.player.lookAt(target.getBoundingBox().getCenter());
    }

    /**
     * Only checks that each expected piece appears somewhere in the chat, and puts the whole chat
     * in the failure message.
     */
    private static void assertRun(Game g, String command, String... expected) {
        String chat = g.run(command);
        for (String line : expected) assertTrue(chat.contains(line), command + " gave:\n" + chat);
    }

    private static List<String> complete(Game g, String input) {
        var dispatcher = g.server.getCommands().getDispatcher();
        // Completion goes straight to the brigadier dispatcher, so the input has no leading slash,
        // unlike run.
        return dispatcher.getCompletionSuggestions(dispatcher.parse(input, g.player.createCommandSourceStack()))
                .join().getList().stream().map(Suggestion::getText).toList();
    }

    @Test
    void infoAsOperatorFacingAnAnimal() {
        Game g = Game.start();
        face(g, named(g, EntityType.COW, 0, 2, "Bessie"));
        String chat = g.run("/bloodlines info");
        // A fresh cow in a plains world starts at generation 0 with 0% inbreeding and a Plains
        // origin.
        assertTrue(chat.startsWith("Genetic report: Bessie (Cow)\nGeneration 0, inbreeding 0.0%\nOrigin: Plains"), chat);
        assertTrue(chat.contains(" • Size: ") && chat.contains(" • Longevity: "), chat);
    }

    @Test
    void eachChangeSubcommandReportsTheReadOut() {
        Game g = Game.start();
        g.level.setGameTime(100 * 24000L);
        face(g, named(g, EntityType.COW, 0, 2, "Bessie"));
        assertRun(g, "/bloodlines gene size kG", "Genetic report: Bessie", " • Size: kG — two copies: dwarfism + gigantism");
        assertRun(g, "/bloodlines defect add big_head", "Defects: Big head");
        String chat = g.run("/bloodlines defect add small_head");
        // Adding small_head removes big_head: the two head defects exclude each other.
        assertTrue(chat.contains("Defects: Small head") && !chat.contains("Big head"), chat);
        assertRun(g, "/bloodlines defect add lame", "Lame", "Small head");
        assertFalse(g.run("/bloodlines defect remove lame").contains("Lame"));
        assertFalse(g.run("/bloodlines defect clear").contains("Defects:"));
        assertRun(g, "/bloodlines stature 0.2", "inherited stature +20.0%");
        assertRun(g, "/bloodlines inbreeding 0.25", "Generation 0, inbreeding 25.0%");
        assertRun(g, "/bloodlines age 40", "Age: 40 days, adult");
        assertRun(g, "/bloodlines origin desert", "Origin: Desert");
        chat = g.run("/bloodlines randomize");
        // Randomize draws new genetics but keeps the Desert origin, and the stature set earlier no
        // longer shows.
        assertTrue(chat.contains("Origin: Desert") && !chat.contains("stature +20.0%"), chat);

        Sheep sheep = named(g, EntityType.SHEEP, 0, -2, "Dolly");
        face(g, sheep);
        // Wool below 1 leaves the sheep sheared; setting it back to 1 regrows it.
        assertEquals("Wool set to 50%.", g.run("/bloodlines wool 0.5"));
        assertTrue(sheep.isSheared());
        assertEquals("Wool set to 100%.", g.run("/bloodlines wool 1"));
        assertFalse(sheep.isSheared());
    }

    @Test
    void errorsAreReportedAndChangeNothing() {
        Game g = Game.start();
        // The cow stands 6 blocks away and the player is not facing it, which is outside the
        // fallback range, so no animal is found.
        Entity cow = named(g, EntityType.COW, 6, 0, "Bessie");
        assertRun(g, "/bloodlines info", "No animal in sight or close by.");
        face(g, cow);
        // A snapshot of the report, compared at the end to prove every failed command left the cow
        // unchanged.
        String before = g.run("/bloodlines info");
        assertRun(g, "/bloodlines gene sise NN", "Unknown gene.");
        assertRun(g, "/bloodlines gene size XY", "Those alleles do not fit this gene");
        assertRun(g, "/bloodlines gene size N", "Those alleles do not fit this gene");
        assertRun(g, "/bloodlines defect add two_heads", "Unknown defect.");
        assertRun(g, "/bloodlines origin atlantis", "Unknown breed.");
        assertRun(g, "/bloodlines wool 0.5", "That animal is not a sheep.");
        // Out-of-range numbers are rejected by brigadier's own bounds: stature at most 0.25, age
        // at least 0.
        assertRun(g, "/bloodlines stature 0.5", "Float must not be more than 0.25, found 0.5");
        assertRun(g, "/bloodlines age -1", "Integer must not be less than 0, found -1");
        assertEquals(before, g.run("/bloodlines info"));

        face(g, named(g, EntityType.SHEEP, 0, 2, "Dolly"));
        assertRun(g, "/bloodlines gene spotting ll", "This species does not carry that gene.");
        // At permission level 0 the command is not visible at all and is reported as unknown.
        g.player.permissionLevel = 0;
        String chat = g.run("/bloodlines info");
        assertTrue(chat.startsWith("Unknown command") && !chat.contains("Genetic report"), chat);
    }

    @Test
    void crosshairBeatsNearest() {
        Game g = Game.start();
        // Near stands 1.5 blocks away and Far 6; looking at Far picks it, and looking straight up
        // falls back to the nearest animal.
        named(g, EntityType.COW, 0, -1.5, "Near");
        Entity far = named(g, EntityType.COW, 0, 6, "Far");
        face(g, far);
        assertRun(g, "/bloodlines info", "Genetic report: Far");
        g.player.lookAt(new Vec3(0, 20, 0.1));
        assertRun(g, "/bloodlines info", "Genetic report: Near");
    }

    @Test
    void completionsOfferGenesAndTheirAllelePairs() {
        Game g = Game.start();
        // Thirteen genes are offered.
        assertEquals(13, complete(g, "bloodlines gene ").size());
        assertEquals(List.of("size", "spotting"), complete(g, "bloodlines gene s"));
        assertEquals(List.of("NN", "Ns", "ss"), complete(g, "bloodlines gene vigor "));
        // Size has alleles N, k and G, giving six unordered pairs; a partial pair filters to the
        // ones it starts.
        assertEquals(List.of("GG", "NG", "NN", "Nk", "kG", "kk"), complete(g, "bloodlines gene size "));
        assertEquals(List.of("NG", "NN", "Nk"), complete(g, "bloodlines gene size N"));
        assertEquals(List.of(), complete(g, "bloodlines gene bogus "));
    }
}
