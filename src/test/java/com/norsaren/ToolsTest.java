/*
 * Tests the blood sample tools through a Game harness: each test spawns animals, puts an item in
 * hand, uses it, advances ticks, then checks messages, tooltips, item state, advancements or
 * screen text. The helpers breed a cow family, draw and analyse samples, and turn text components
 * into strings. Messages pile up over a test, so several checks look only at those added after a
 * saved count. Tests that change BloodlinesConfig.get() restore the old value in a finally block,
 * so a failed assertion does not carry the change into other tests.
 */
package com.norsaren;

import static com.norsaren.registry.ModItems.BLOOD_SAMPLE;
import static com.norsaren.registry.ModItems.EAR_TAG;
import static com.norsaren.registry.ModItems.PEDIGREE_BOOK;
import static com.norsaren.registry.ModItems.SYRINGE;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.sheep.Sheep;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class ToolsTest {
    /** Two wild cows fed until they breed: {mother, father, calf}. */
    private static Animal[] family(Game g) {
        // Two wheat in hand, one per cow; the single tick afterwards lets breeding produce the
        // calf looked up below.
        Animal a = g.spawn(EntityType.COW, 2, 1), b = g.spawn(EntityType.COW, 2, -1);
        g.hold(new ItemStack(Items.WHEAT, 2));
        g.use(a);
        g.use(b);
        g.tick(1);
        // The calf is the first baby within four blocks of the mother's box; getFirst throws when
        // none was born, which fails the calling test.
        return new Animal[] {a, b, g.level.getEntitiesOfClass(Animal.class, a.getBoundingBox().inflate(4), Animal::isBaby).getFirst()};
    }

    /** Draws the animal's blood with a syringe and takes the sample out of the inventory. */
    private static ItemStack draw(Game g, Animal animal) {
        g.hold(new ItemStack(SYRINGE));
        g.use(animal);
        // Clearing slot 1 leaves it free, so the next draw in the same test is read from there
        // again.
        ItemStack sample = g.player.getInventory().getItem(1);
        g.player.getInventory().setItem(1, ItemStack.EMPTY);
        return sample;
    }

    /**
     * 40 ticks is the analysis time: another test sees no report at 39 ticks and one at 40.
     */
    private static ItemStack analyse(Game g, ItemStack sample) {
        g.hold(sample);
        g.player.useItem(MAIN_HAND);
        g.tick(40);
        return g.player.getItemInHand(MAIN_HAND);
    }

    private static List<String> tooltip(Game g, ItemStack stack) {
        return strings(stack.getTooltipLines(Item.TooltipContext.EMPTY, g.player, TooltipFlag.NORMAL));
    }

    private static List<String> strings(List<Component> lines) {
        return lines.stream().map(Component::getString).toList();
    }

    private static String name(Animal animal) {
        // Type name, " #" and the first four characters of the UUID, e.g. "Cow #3f9c".
        return animal.getType().getDescription().getString() + " #" + animal.getUUID().toString().substring(0, 4);
    }

    private static List<String> since(Game g, int from) {
        return g.messages().subList(from, g.messages().size());
    }

    @Test
    void syringeDrawsASampleAndDropsItWhenTheInventoryIsFull() {
        Game g = Game.start();
        Animal cow = g.spawn(EntityType.COW, 1.5, 0);
        // The elder advancement checked after the first draw is expected once this age command has
        // run.
        g.run("/bloodlines age 1000");
        ItemStack syringe = new ItemStack(SYRINGE);
        g.hold(syringe);
        g.use(cow);
        assertEquals(name(cow), tooltip(g, g.player.getInventory().getItem(1)).get(1));
        assertEquals(1, syringe.getDamageValue());
        assertTrue(g.player.getCooldowns().isOnCooldown(syringe));
        assertTrue(g.granted("first_sample") && g.granted("elder"));
        // Full wheat stacks in slots 1 to 35 leave no room, so the second sample must appear as an
        // item entity near the cow.
        for (int i = 1; i < 36; i++) g.player.getInventory().setItem(i, new ItemStack(Items.WHEAT, 64));
        g.use(cow);
        assertTrue(g.level.getEntitiesOfClass(ItemEntity.class, cow.getBoundingBox().inflate(3), e -> true).getFirst().getItem().is(BLOOD_SAMPLE));
    }

    @Test
    void everyToolRefusesANonGeneticAnimal() {
        List<String> species = BloodlinesConfig.get().geneticSpecies;
        Game g = Game.start();
        try {
            BloodlinesConfig.get().geneticSpecies = species.stream().filter(s -> !s.equals("minecraft:pig")).toList();
            Animal pig = g.spawn(EntityType.PIG, 1.5, 0);
            ItemStack syringe = new ItemStack(SYRINGE), tag = new ItemStack(EAR_TAG);
            for (ItemStack tool : List.of(syringe, tag, new ItemStack(PEDIGREE_BOOK))) {
                g.hold(tool);
                g.use(pig);
            }
            // Each of the three tools sends the same refusal and stays unused: no durability lost,
            // no tag taken.
            assertEquals(java.util.Collections.nCopies(3, "This animal has no bloodline to trace."), g.messages());
            assertEquals(0, syringe.getDamageValue());
            assertEquals(1, tag.getCount());
        } finally {
            BloodlinesConfig.get().geneticSpecies = species;
        }
    }

    @Test
    void holdingUseAnalysesTheSampleThenUsingItReportsAgain() {
        Game g = Game.start();
        Animal cow = g.spawn(EntityType.COW, 1.5, 0);
        ItemStack sample = draw(g, cow);
        assertEquals(List.of("Blood Sample", name(cow), "Not analysed yet: hold use to analyse."), tooltip(g, sample));
        g.hold(sample);
        g.player.useItem(MAIN_HAND);
        // 39 ticks is one short of the analysis time, so nothing is reported until the next tick.
        g.tick(39);
        assertTrue(g.messages().isEmpty());
        g.tick(1);
        List<String> report = g.messages();
        assertEquals(List.of("Genetic report: " + name(cow), "Generation 0, inbreeding 0.0%"), report.subList(0, 2));
        assertTrue(g.granted("analyse"));
        assertEquals("Generation 0, inbreeding 0.0%", tooltip(g, sample).get(2));
        assertFalse(sample.isFoil());
        // Using the analysed sample again repeats the report, so the messages after the first
        // report equal it.
        g.player.useItem(MAIN_HAND);
        assertEquals(report, since(g, report.size()));
    }

    @Test
    void analysedSampleTellsKinshipAndGlintsWithAMutation() {
        Game g = Game.start();
        double chance = BloodlinesConfig.get().mutationChance;
        Animal[] f;
        try {
            // mutationChance is raised to 20 only while the family is bred, so the calf's analysed
            // sample glints.
            BloodlinesConfig.get().mutationChance = 20;
            f = family(g);
        } finally {
            BloodlinesConfig.get().mutationChance = chance;
        }
        ItemStack sample = draw(g, f[2]);
        assertFalse(sample.isFoil());
        sample = analyse(g, sample);
        assertTrue(sample.isFoil());
        int before = g.messages().size();
        // Mother and calf share 50.0%, and a calf of theirs would get half of that, 25.0%; the
        // calf itself is recognised and the sheep refused.
        g.use(f[0]);
        g.use(f[2]);
        g.use(g.spawn(EntityType.SHEEP, 1.5, 0));
        assertEquals(List.of("Kinship with Cow: 50.0% (offspring inbreeding 25.0%)", "This sample came from that very animal.",
                "A different species: there is nothing to compare."), since(g, before));
    }

    @Test
    void earTagNeedsAnAnalysedSampleOfThatAnimalUnlessCreative() {
        Game g = Game.start();
        Animal cow = g.spawn(EntityType.COW, 1.5, 0.5), other = g.spawn(EntityType.COW, 1.5, -0.5);
        g.player.getInventory().setItem(1, analyse(g, draw(g, cow)));
        ItemStack tags = new ItemStack(EAR_TAG, 3);
        g.hold(tags);
        g.use(other);
        g.use(cow);
        assertTrue(g.granted("ear_tag"));
        g.use(cow);
        g.player.getAbilities().instabuild = true;
        g.use(other);
        // Only the refusals send messages: other without its sample, then cow a second time. The
        // creative tagging is silent and takes no tag, leaving 2 of 3.
        assertEquals(List.of("Carry an analysed blood sample of this animal to tag it.", "This animal is already tagged."),
                since(g, g.messages().size() - 2));
        assertEquals(2, tags.getCount());
    }

    @Test
    void emptyHandReadsTheTagEveryTenTicksAndShearsTakeItOffAtTheHead() {
        Game g = Game.start();
        Sheep sheep = g.spawn(EntityType.SHEEP, 1.5, 0);
        g.run("/bloodlines gene size NN"); // of the usual size, so that the clicks below meet its head and body
        g.run("/bloodlines stature 0");
        g.player.messages.clear();
        g.player.getAbilities().instabuild = true;
        g.hold(new ItemStack(EAR_TAG));
        g.use(sheep);
        g.player.getAbilities().instabuild = false;
        g.hold(ItemStack.EMPTY);
        g.use(sheep);
        int read = g.messages().size();
        assertEquals(List.of("Ear tag reading:", name(sheep), "Generation 0, inbreeding 0.0%"), g.messages().subList(0, 3));
        // A reading is given at most once every ten ticks: after 9 ticks a use adds nothing, and
        // after the 10th it repeats, doubling the count.
        g.tick(9);
        g.use(sheep);
        assertEquals(read, g.messages().size());
        g.tick(1);
        g.use(sheep);
        assertEquals(2 * read, g.messages().size());
        ItemStack shears = new ItemStack(Items.SHEARS);
        g.hold(shears);
        g.player.setShiftKeyDown(true);
        // Sneaking with shears, the first two clicks leave the sheep sheared and slot 1 empty;
        // only the third returns the tag, and the shears end with 2 damage.
        g.use(sheep, new Vec3(1.05, 0.3, 0.3));
        g.use(sheep, new Vec3(1.05, 1.1, -0.3));
        assertTrue(sheep.isSheared());
        assertTrue(g.player.getInventory().getItem(1).isEmpty());
        g.use(sheep, new Vec3(1.05, 1.1, 0.3));
        assertTrue(g.player.getInventory().getItem(1).is(EAR_TAG));
        assertEquals(2, shears.getDamageValue());
    }

    @Test
    void pedigreeBookShowsKnownParentsAndUnknownGrandparents() {
        Game g = Game.start();
        Animal[] f = family(g);
        g.hold(new ItemStack(PEDIGREE_BOOK));
        g.use(f[2]);
        assertEquals(List.of("Tag this animal or carry an analysed sample of it first."), g.messages());
        g.player.getInventory().setItem(1, analyse(g, draw(g, f[2])));
        g.hold(new ItemStack(PEDIGREE_BOOK));
        g.use(f[2]);
        assertTrue(g.granted("pedigree"));
        Screen screen = Minecraft.getInstance().gui.screen;
        GuiGraphicsExtractor frame = screen.extractFrame(0, 0);
        List<String> texts = frame.texts();
        assertEquals("Pedigree of " + name(f[2]), texts.getFirst());
        assertTrue(texts.contains(name(f[0])) && texts.contains(name(f[1])));
        assertEquals(12, texts.stream().filter("Unknown"::equals).count());
        GuiGraphicsExtractor.Drawn card = frame.drawn.stream().filter(d -> name(f[0]).equals(d.text())).findFirst().orElseThrow();
        // A frame with the mouse one pixel inside the mother's card yields that card's tooltip.
        List<String> tip = strings(screen.extractFrame((int) card.x0() + 1, (int) card.y0() + 1).tooltip);
        assertEquals(name(f[0]), tip.getFirst());
        assertTrue(tip.contains("Generation 0, inbreeding 0.0%"));
    }

    @Test
    void breedCollectorCountsOnlyDistinctPureBreeds() {
        Game g = Game.start();
        int i = 0;
        // Seven draws, but plains repeats and mixed is not pure, so the advancement is expected
        // only at savanna, the fifth distinct pure breed.
        for (String breed : List.of("plains", "mixed", "plains", "mountain", "snowy", "desert", "savanna")) {
            assertFalse(g.granted("breed_collector"));
            Animal cow = g.spawn(EntityType.COW, 1.5, 0);
            g.run("/bloodlines origin " + breed);
            draw(g, cow);
            // Moves each drawn cow away from the spot where the next cow spawns.
            cow.setPos(-20, 0, 4 * i++);
        }
        assertTrue(g.granted("breed_collector"));
    }
}
