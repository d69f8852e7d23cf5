/*
 * Breeding tests drive a running game as a player would: cows are spawned, shaped with /bloodlines
 * commands and fed wheat as a pair, and the young that appear on the next tick are checked for
 * genome, lineage, stud book records, particles and advancements. Each test instance starts its
 * own Game but shares the global BloodlinesConfig, whose twin and mutation chances tests change
 * and restore after each test. Inbreeding is also checked directly on lineages passed through the
 * codec, as a save would return them.
 */
package com.norsaren;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonElement;
import com.mojang.serialization.JsonOps;
import com.norsaren.genetics.Gene;
import com.norsaren.genetics.GeneticData;
import com.norsaren.genetics.Genetics;
import com.norsaren.genetics.Lineage;
import com.norsaren.genetics.Lineage.Ancestor;
import com.norsaren.genetics.StudBook;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class BreedingTest {
    /**
     * Field initializers run in order, so twinChance and mutationChance capture the shared
     * config's values before the instance initializer below zeroes the mutation chance.
     */
    private final BloodlinesConfig config = BloodlinesConfig.get();
    private final float twinChance = config.twinChance;
    private final double mutationChance = config.mutationChance;
    private final Game g = Game.start();

    {
        config.mutationChance = 0; // no chance mutation unless a test forces one
    }

    /**
     * The config is one global object, so a test that sets twinChance or mutationChance to 1 would
     * leak into every later test without this reset.
     */
    @AfterEach
    void restore() {
        config.twinChance = twinChance;
        config.mutationChance = mutationChance;
    }

    /** Faces the animal and runs each /bloodlines command on it. */
    private void set(Animal animal, String... commands) {
        // Commands act on the animal in the crosshair, so the player first looks at the centre of
        // its bounding box.
        g.player.lookAt(animal.getBoundingBox().getCenter());
        for (String command : commands) g.run("/bloodlines " + command);
    }

    private List<Animal> animals() {
        // The box spans 100 by 10 blocks around the origin, so it also holds young moved to (-20,
        // 0, 20) and no animal is reported as born twice.
        return g.level.getEntitiesOfClass(Animal.class, new AABB(-50, -5, -50, 50, 5, 50), a -> true);
    }

    private void feed(Animal... pair) {
        // Each animal gets a fresh single wheat, so the first feeding cannot leave the second one
        // unfed.
        for (Animal animal : pair) {
            g.hold(new ItemStack(Items.WHEAT));
            g.use(animal);
        }
    }

    /** The young born on the next tick. */
    private List<Animal> born() {
        // Young are found by difference: anything present before the tick is dropped, so only
        // entities added during that one tick remain.
        List<Animal> before = animals();
        g.tick(1);
        List<Animal> young = animals().stream().filter(a -> !before.contains(a)).toList();
        // Moving the young out of sight keeps later commands, which target what the player faces,
        // from hitting a calf instead of a parent.
        young.forEach(a -> a.setPos(-20, 0, 20)); // out of the player's sight
        return young;
    }

    private List<Animal> breed(Animal a, Animal b) {
        feed(a, b);
        return born();
    }

    /** An adult cow: a wild age is drawn for its own lifespan, which a longevity gene set after may end. */
    private Animal cow(double x, double z, String... commands) {
        // The age is set before the caller's commands so a longevity gene given afterwards is
        // judged against an adult age of 20 days.
        Animal cow = g.spawn(EntityType.COW, x, z);
        set(cow, "age 20");
        set(cow, commands);
        return cow;
    }

    private boolean sent(ParticleOptions type) {
        // Scans every particle the level has sent since the game started, so once a type appears
        // this stays true for the rest of the test.
        return g.level.sentParticles.stream().anyMatch(p -> p.type() == type);
    }

    @Test
    void fedCowsBreedAGeneticYoungRecordedInTheStudBook() {
        // Twins NN on both parents rules out a second young. With size GG and kk, each parent
        // passes one allele, so the calf must be kG.
        Animal mother = cow(2, 1, "gene size GG", "gene twins NN"), father = cow(2, -1, "gene size kk", "gene twins NN");
        List<Animal> young = breed(mother, father);
        assertEquals(1, young.size());
        Animal calf = young.get(0);
        GeneticData data = Genetics.get(calf);
        assertTrue(calf.isBaby());
        assertEquals("kG", data.genome().pair(Gene.SIZE));
        assertEquals(1, data.lineage().generation());
        assertEquals(0f, data.lineage().inbreeding());
        assertEquals(List.of(new Ancestor(mother.getUUID(), 1, 2), new Ancestor(father.getUUID(), 1, 3)), data.lineage().ancestors());
        assertEquals("plains", data.lineage().origin());
        assertEquals(g.level.getGameTime(), data.lineage().bornAt());
        // The phenotype drives the SCALE attribute and max health, which is the cow's base 10
        // times the health multiplier; the newborn starts at full health.
        assertEquals(data.phenotype().scale, calf.getAttributeValue(Attributes.SCALE), 1e-4);
        assertEquals(10 * data.phenotype().healthMultiplier, calf.getMaxHealth(), 1e-4);
        assertEquals(calf.getMaxHealth(), calf.getHealth());
        assertFalse(mother.isInLove() || father.isInLove());
        // A positive age on an adult is its breeding cooldown, so both parents were put on one by
        // the birth.
        assertTrue(mother.getAge() > 0 && father.getAge() > 0);
        StudBook book = StudBook.get(g.server);
        assertEquals(List.of(mother.getUUID(), father.getUUID()), book.find(calf.getUUID()).orElseThrow().parents());
        assertTrue(book.find(mother.getUUID()).isPresent() && book.find(father.getUUID()).isPresent());
        // Unrelated parents and a zero mutation chance mean no smoke for defects and no spark for
        // a mutation.
        assertFalse(sent(ParticleTypes.SMOKE) || sent(ParticleTypes.ELECTRIC_SPARK));
    }

    @Test
    void sterileAndElderlyAnimalsRefuseToFallInLove() {
        // One cow is refused for a defect, the other for being 60 days old with longevity NN; the
        // stack of two wheat shows a refusal consumes nothing.
        Animal sterile = cow(2, 1, "defect add sterile"), old = cow(2, -1, "gene longevity NN", "age 60");
        g.hold(new ItemStack(Items.WHEAT, 2));
        g.use(sterile);
        g.use(old);
        assertFalse(sterile.isInLove() || old.isInLove());
        assertEquals(2, g.player.getItemInHand(InteractionHand.MAIN_HAND).getCount());
        set(old, "age 59");
        g.use(old);
        assertTrue(old.isInLove());
        // A single cow in love with no partner produces no young.
        assertTrue(born().isEmpty());
    }

    /** A lineage as the save gives it back. */
    private static Lineage child(UUID mother, Lineage m, UUID father, Lineage f) {
        // Round-tripping through JSON makes the inbreeding below come from what a save restores,
        // not only from the in-memory lineage.
        JsonElement saved = Lineage.CODEC.encodeStart(JsonOps.INSTANCE, Lineage.child(mother, m, father, f, List.of(), 0)).getOrThrow();
        return Lineage.CODEC.parse(JsonOps.INSTANCE, saved).getOrThrow();
    }

    @Test
    void routesThroughAnAncestorBothSidesShareCountOnlyAtIt() {
        // Ids 0 to 3 are grandparents, 4 and 5 the parents of both a and b, and 6 and 7 stand for
        // a and b themselves as parents.
        UUID[] id = Stream.generate(UUID::randomUUID).limit(8).toArray(UUID[]::new);
        Lineage p = child(id[0], Lineage.WILD, id[1], Lineage.WILD), q = child(id[2], Lineage.WILD, id[3], Lineage.WILD);
        Lineage a = child(id[4], p, id[5], q), b = child(id[4], p, id[5], q);
        // a and b share both parents, so their young are full-sibling offspring at 0.25; pairing a
        // with its own mother (id[4], lineage p) also gives 0.25.
        assertEquals(0.25f, Lineage.offspringInbreeding(id[6], a, id[7], b));
        assertEquals(0.25f, Lineage.offspringInbreeding(id[6], a, id[4], p));
        // An inbred young with its own parent: 1/4 through that parent, 1/16 through each grandparent.
        assertEquals(0.375f, Lineage.offspringInbreeding(UUID.randomUUID(), child(id[6], a, id[7], b), id[6], a));
    }

    @Test
    void fullSiblingsGiveAQuarterInbredYoungThatCanCarryDefects() {
        // With the chance at 1 and mother BB, the pair always has twins, giving two full siblings.
        config.twinChance = 1;
        List<Animal> siblings = breed(cow(2, 1, "gene twins BB"), cow(2, -1));
        assertEquals(2, siblings.size());
        // The twins need a full day of ticks to grow from calves into breedable adults.
        g.tick(24000);
        Animal a = siblings.get(0), b = siblings.get(1);
        // The grown siblings are brought back beside the player so they can be fed.
        a.setPos(2, 0, 1);
        b.setPos(2, 0, -1);
        Animal defective = null;
        // Defects are random, so the loop breeds the siblings up to 40 times, waiting 6000 ticks
        // between rounds, and stops at the first defective young.
        for (int round = 0; round < 40 && defective == null; round++, g.tick(6000)) {
            Animal young = breed(a, b).get(0);
            GeneticData data = Genetics.get(young);
            assertEquals(0.25f, data.lineage().inbreeding());
            assertEquals(2, data.lineage().generation());
            // Six ancestors fits the two parents plus the two shared grandparents reached through
            // each parent.
            assertEquals(6, data.lineage().ancestors().size());
            if (!data.defects().isEmpty()) defective = young;
        }
        assertNotNull(defective);
        assertTrue(sent(ParticleTypes.SMOKE));
        assertTrue(g.granted("defect"));
        // The stud book must record as many defects as the young carries.
        assertEquals(Genetics.get(defective).sortedDefects().size(),
                StudBook.get(g.server).find(defective.getUUID()).orElseThrow().defects().size());
    }

    @Test
    void aForcedMutationChangesTheGeneItRecordsAndGrantsMutation() {
        config.mutationChance = 1;
        // Every gene is set to NN on both parents, so any non-NN pair in the calf can only come
        // from the forced mutation.
        String[] wild = Arrays.stream(Gene.values()).map(gene -> "gene " + gene.id() + " NN").toArray(String[]::new);
        Animal calf = breed(cow(2, 1, wild), cow(2, -1, wild)).get(0);
        GeneticData data = Genetics.get(calf);
        List<String> changed = Arrays.stream(Gene.values())
                .filter(gene -> !data.genome().pair(gene).equals("NN")).map(Gene::id).toList();
        // Even at chance 1, exactly one gene mutates and the lineage lists just that gene's id.
        assertEquals(1, changed.size());
        assertEquals(changed, data.lineage().mutations());
        assertTrue(sent(ParticleTypes.ELECTRIC_SPARK));
        assertTrue(g.granted("mutation"));
    }

    @Test
    void theTwinGeneCanBringASecondYoung() {
        config.twinChance = 1;
        // Twins NN blocks a second young even at chance 1, and no twins advancement is granted;
        // one B allele in the mother is enough for two.
        assertEquals(1, breed(cow(2, 1, "gene twins NN"), cow(2, -1, "gene twins NN")).size());
        assertFalse(g.granted("twins"));
        Animal mother = cow(-2, 1, "gene twins NB"), father = cow(-2, -1, "gene twins NN");
        List<Animal> twins = breed(mother, father);
        assertEquals(2, twins.size());
        for (Animal twin : twins) {
            assertTrue(twin.isBaby());
            assertEquals(1, Genetics.get(twin).lineage().generation());
            assertEquals(List.of(mother.getUUID(), father.getUUID()),
                    StudBook.get(g.server).find(twin.getUUID()).orElseThrow().parents());
        }
        assertTrue(sent(ParticleTypes.HEART));
        assertTrue(g.granted("twins"));
    }

    @Test
    void aNeotenousBabyStaysABaby() {
        Animal mother = cow(2, 1, "gene neoteny mm", "gene twins NN");
        Animal calf = breed(mother, cow(2, -1, "gene neoteny mm", "gene twins NN")).get(0);
        // With neoteny mm on both parents the calf's age stays frozen, while the mother's cooldown
        // still counts down one per tick.
        int age = calf.getAge(), motherAge = mother.getAge();
        g.tick(100);
        assertEquals(age, calf.getAge());
        assertTrue(calf.isBaby());
        assertEquals(motherAge - 100, mother.getAge());
    }

    /**
     * Default fertility and middle age give 6000; pp halves it to 3000 and bb doubles it to 12000.
     * At age 50 it rises by half to 9000, and an elderly cow at 60 gets 24000, four times 6000.
     * The tolerance of 1 allows for the birth tick.
     */
    @Test
    void theCooldownFollowsFertilityAndAgeWithElderlyCappedAtFourTimes() {
        Animal fertile = cow(2, 1, "gene fertility pp", "gene longevity NN", "gene twins NN");
        Animal subfertile = cow(2, -1, "gene fertility bb", "gene longevity NN", "gene twins NN");
        breed(fertile, subfertile);
        assertEquals(3000, fertile.getAge(), 1);
        assertEquals(12000, subfertile.getAge(), 1);
        Animal elderly = cow(-2, 1, "gene fertility NN", "gene longevity NN", "gene twins NN");
        Animal old = cow(-2, -1, "gene fertility NN", "gene longevity NN", "gene twins NN");
        feed(elderly, old);
        set(elderly, "age 60"); // falls elderly while already in love
        set(old, "age 50");
        assertEquals(1, born().size());
        assertEquals(24000, elderly.getAge(), 1);
        assertEquals(9000, old.getAge(), 1);
    }
}
