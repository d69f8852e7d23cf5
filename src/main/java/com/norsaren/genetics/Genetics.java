package com.norsaren.genetics;

import com.norsaren.Bloodlines;
import com.norsaren.BloodlinesAdvancements;
import com.norsaren.BloodlinesConfig;
import com.norsaren.mixin.AgeableMobInvoker;
import com.norsaren.registry.ModAttachments;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.sheep.Sheep;

/**
 * Genetic lifecycle: reading genomes off entities, applying and updating vanilla attribute
 * modifiers, age-locking neotenous young, and initializing offspring lineage and defects at birth.
 */
public final class Genetics {

    /**
     * Each modifier has a fixed id, so re-applying replaces the old value instead of stacking, and
     * removal finds it by the same id. Movement speed has two ids so the genetic and age-stage
     * factors live side by side.
     */
    private static final Identifier SIZE_MODIFIER = Bloodlines.id("genetic_size");
    private static final Identifier HEALTH_MODIFIER = Bloodlines.id("genetic_health");
    private static final Identifier SPEED_MODIFIER = Bloodlines.id("genetic_speed");
    private static final Identifier AGING_SPEED_MODIFIER = Bloodlines.id("aging_speed");
    /** Standard vanilla post-breeding cooldown, before trait multipliers. */
    private static final int VANILLA_BREEDING_COOLDOWN = 6000;

    private Genetics() {}

    public static String species(Animal animal) {
        return EntityType.getKey(animal.getType()).toString();
    }

    public static GeneticData get(Animal animal) {
        return animal.getAttached(ModAttachments.GENETICS);
    }

    public static boolean isGenetic(Animal animal) {
        return BloodlinesConfig.get().geneticSpecies.contains(species(animal));
    }

    /**
     * Brings a loaded animal in line with the config: animals of a configured genetic species
     * without data enter the system with a wild genome that has no family tree and no studbook
     * record; animals of other species lose their genetics.
     */
    public static void onAnimalLoaded(Animal animal) {
        if (!isGenetic(animal)) {
            // Eviction: the species left the config. Traits wear off, the tree stays on record.
            removeGenetics(animal);
            return;
        }

        GeneticData data = get(animal);
        // Only a newly adopted animal is healed to full in applyEffects; one that already had data
        // keeps its current health.
        boolean fresh = data == null;
        if (fresh) {
            Breed breed = Breed.fromBiome(animal.level().getBiome(animal.blockPosition()));
            data = new GeneticData(
                    Genome.wild(animal.getRandom(), breed, species(animal)),
                    Lineage.wild(breed, -1L),
                    Set.of());
        }
        // forSpecies returns the same instance when nothing changes, so the identity check only
        // swaps the genome when genes actually had to be parked.
        Genome cleaned = data.genome().forSpecies(species(animal));
        if (cleaned != data.genome()) {
            data = data.withGenome(cleaned);
        }
        // Catches both a fresh adoption (bornAt -1 above) and stored data that decoded without a
        // birth time, since the codec defaults it to -1.
        if (data.lineage().bornAt() == -1L) {
            data = data.withLineage(data.lineage().withBornAt(wildBirthTime(animal, data)));
        }
        animal.setAttached(ModAttachments.GENETICS, data);
        applyEffects(animal, data, fresh);
    }

    /**
     * Strips an animal that is no longer in a genetic species: genome, ear tag and all genetic
     * modifiers go, health re-clamps to the vanilla maximum. The studbook record stays; only the
     * live traits wear off.
     */
    private static void removeGenetics(Animal animal) {
        // Nothing attached means the animal never joined the system, so the ear tag and modifiers
        // are left alone.
        if (animal.removeAttached(ModAttachments.GENETICS) == null) {
            return;
        }
        animal.removeAttached(ModAttachments.EAR_TAG);
        // An amount of 0 makes setModifier remove the modifier rather than store a no-op.
        setModifier(animal, Attributes.SCALE, SIZE_MODIFIER, 0);
        setModifier(animal, Attributes.MAX_HEALTH, HEALTH_MODIFIER, 0);
        setModifier(animal, Attributes.MOVEMENT_SPEED, SPEED_MODIFIER, 0);
        setModifier(animal, Attributes.MOVEMENT_SPEED, AGING_SPEED_MODIFIER, 0);
        // Dropping the health modifier lowers the maximum, but current health can stay above it,
        // so it is clamped here.
        if (animal.getHealth() > animal.getMaxHealth()) {
            animal.setHealth(animal.getMaxHealth());
        }
    }

    /**
     * Back-dates a wild adult's birth by a random fraction of its lifespan, so it enters the
     * system with a plausible age. One roll at adoption; the derived age then advances normally.
     * Babies are left alone — they age from load time.
     */
    private static long wildBirthTime(Animal animal, GeneticData data) {
        long now = animal.level().getGameTime();
        if (animal.isBaby()) {
            return now;
        }
        // Fraction lies in [0.1, 0.7). Example: a 100000-tick lifespan and a roll of 0.4 gives
        // bornAt = now - 40000.
        float fraction = WILD_MIN_AGE + animal.getRandom().nextFloat() * (WILD_MAX_AGE - WILD_MIN_AGE);
        return now - (long) (Aging.lifespanTicks(data) * fraction);
    }

    private static final float WILD_MIN_AGE = 0.1f;
    private static final float WILD_MAX_AGE = 0.7f;

    /** Pushes trait-derived values to the animal. Called on load, after breeding, and when traits change. */
    public static void applyEffects(Animal animal, GeneticData data, boolean fresh) {
        Phenotype p = data.phenotype();
        // ADD_MULTIPLIED_BASE adds amount × base, so a multiplier m is stored as m - 1. Example:
        // healthMultiplier 0.8 gives -0.2, and a base of 10 becomes 8.
        setModifier(animal, Attributes.SCALE, SIZE_MODIFIER, p.scale - 1.0);
        setModifier(animal, Attributes.MAX_HEALTH, HEALTH_MODIFIER, p.healthMultiplier - 1.0);
        setModifier(animal, Attributes.MOVEMENT_SPEED, SPEED_MODIFIER, p.speedMultiplier - 1.0);
        // The stage is read from the current game time, so updateAging has to run again as the
        // animal ages for the speed change to follow.
        updateAging(animal, data);
        if (fresh) {
            animal.setHealth(animal.getMaxHealth());
        }
    }

    /** Applies the current age stage's movement-speed modifier. */
    public static void updateAging(Animal animal, GeneticData data) {
        Aging.Stage stage = Aging.stage(data, animal.level().getGameTime());
        setModifier(animal, Attributes.MOVEMENT_SPEED, AGING_SPEED_MODIFIER, stage.speedMultiplier() - 1.0);
    }

    private static void setModifier(Animal animal, Holder<Attribute> attribute, Identifier id, double amount) {
        AttributeInstance instance = animal.getAttribute(attribute);
        if (instance == null) {
            return;
        }
        // Near-zero amounts remove the modifier so a float multiplier that is almost exactly 1.0
        // leaves nothing behind. A mob without the attribute is skipped silently.
        if (Math.abs(amount) < 1.0e-4) {
            instance.removeModifier(id);
        } else {
            instance.addOrReplacePermanentModifier(
                    new AttributeModifier(id, amount, AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
        }
    }

    /** Sterile genetic animals, and those whose age stage forbids it, cannot be bred. */
    public static boolean canBreed(Animal animal) {
        GeneticData data = get(animal);
        if (data == null) {
            return true;
        } // not part of the system yet
        // Sterility is innate; old age is situational and clears with time.
        return !data.phenotype().sterile && Aging.stage(data, animal.level().getGameTime()).canBreed();
    }

    /**
     * Breeding moment: attaches genetic data to a freshly spawned child and rolls its defects
     * before it is added to the world.
     */
    public static void initChild(ServerLevel level, Animal mother, Animal father, Animal child) {
        if (!isGenetic(child)) {
            return;
        }
        BloodlinesConfig config = BloodlinesConfig.get();
        // orWild attaches a wild genome to a parent that had no data yet.
        GeneticData motherData = orWild(mother);
        GeneticData fatherData = orWild(father);
        RandomSource random = child.getRandom();

        // F from the recorded ancestry; the mutation rate climbs with it instead of a separate roll.
        float inbreeding = Lineage.offspringInbreeding(mother.getUUID(), motherData.lineage(),
                father.getUUID(), fatherData.lineage());
        // Example: mutationChance 0.01, boost 4, F = 0.25 gives 0.01 × (1 + 1) = 0.02.
        double mutationChance = config.mutationChance * (1.0 + config.inbreedingMutationBoost * inbreeding);

        List<Gene> mutated = new ArrayList<>();
        Genome genome = Genome.cross(motherData.genome(), fatherData.genome(), random, mutationChance, mutated,
                species(child));
        Lineage lineage = Lineage.child(mother.getUUID(), motherData.lineage(),
                father.getUUID(), fatherData.lineage(), mutated, level.getGameTime());
        GeneticData data = new GeneticData(genome, lineage, rollDefects(inbreeding, random, child instanceof Sheep));
        child.setAttached(ModAttachments.GENETICS, data);

        // applyEffects heals the child to its (possibly defective) maximum health.
        applyEffects(child, data, true);

        // The lock is only set while the child is still a baby.
        if (data.phenotype().neoteny && child.isBaby()) {
            ((AgeableMobInvoker) child).bloodlines$setAgeLocked(true);
        }

        // Visual tells: sparks for a fresh mutation, smoke for a defect.
        if (!mutated.isEmpty()) {
            level.sendParticles(ParticleTypes.ELECTRIC_SPARK, child.getX(), child.getY() + 0.5, child.getZ(),
                    12, 0.3, 0.3, 0.3, 0.05);
        }
        if (!data.defects().isEmpty()) {
            level.sendParticles(ParticleTypes.SMOKE, child.getX(), child.getY() + 0.5, child.getZ(),
                    8, 0.25, 0.25, 0.25, 0.01);
        }

        // Family tree and studbook, recorded while both parents still exist.
        StudBook book = StudBook.get(level.getServer());
        book.record(mother, motherData, null);
        book.record(father, fatherData, null);
        book.record(child, data, List.of(mother.getUUID(), father.getUUID()));

        // The mother's love cause wins, with the father's as fallback. When both are null,
        // awardBirth does nothing.
        ServerPlayer breeder = mother.getLoveCause() != null ? mother.getLoveCause() : father.getLoveCause();
        awardBirth(breeder, data, !mutated.isEmpty());
    }

    /** Advancement hooks for a birth. */
    private static void awardBirth(ServerPlayer player, GeneticData data, boolean mutated) {
        if (player == null) {
            return;
        }
        Phenotype p = data.phenotype();
        if (p.albino) {
            BloodlinesAdvancements.award(player, BloodlinesAdvancements.ALBINO);
        }
        if (p.melanistic) {
            BloodlinesAdvancements.award(player, BloodlinesAdvancements.MELANISTIC);
        }
        if (p.spotting == 2) {
            BloodlinesAdvancements.award(player, BloodlinesAdvancements.PIEBALD);
        }
        if (p.heterochromia) {
            BloodlinesAdvancements.award(player, BloodlinesAdvancements.HETEROCHROMIA);
        }
        // Both size thresholds are inclusive: exactly 1.3 or 0.7 counts.
        if (p.scale >= 1.3f) {
            BloodlinesAdvancements.award(player, BloodlinesAdvancements.GIANT);
        }
        if (p.scale <= 0.7f) {
            BloodlinesAdvancements.award(player, BloodlinesAdvancements.DWARF);
        }
        if (mutated) {
            BloodlinesAdvancements.award(player, BloodlinesAdvancements.MUTATION);
        }
        if (!data.defects().isEmpty()) {
            BloodlinesAdvancements.award(player, BloodlinesAdvancements.DEFECT);
        }
        // Needs generation 5 or more and an F of exactly 0; any shared ancestor disqualifies.
        if (data.lineage().generation() >= 5 && data.lineage().inbreeding() == 0) {
            BloodlinesAdvancements.award(player, BloodlinesAdvancements.PURE_LINE);
        }
    }

    /**
     * The defect roll. Below the configured inbreeding threshold nothing happens; above it the
     * chance rises with the same F that raises the mutation rate, and a later defect is always
     * rarer than an earlier one.
     */
    private static Set<Defect> rollDefects(float inbreeding, RandomSource random, boolean isSheep) {
        BloodlinesConfig config = BloodlinesConfig.get();
        // The same threshold gives OffspringPredictor a defect chance of 0.
        if (inbreeding < config.inbreedingDefectThreshold) {
            return Set.of();
        }
        EnumSet<Defect> defects = EnumSet.noneOf(Defect.class);
        // Example: F = 0.25 and multiplier 2 give 0.5, then 0.167 after one defect and 0.056 after
        // two. The cap of 0.9 only bounds the first roll.
        double chance = Math.min(0.9, inbreeding * config.inbreedingDefectMultiplier);
        // Each pass draws a new roll. The loop ends on a failed roll or at 3 defects.
        while (random.nextDouble() < chance && defects.size() < 3) {
            Defect defect = Defect.random(random, isSheep);
            // A conflicting head pick consumes a roll without lowering the chance. A repeat of a
            // defect already held adds nothing but still divides the chance.
            if (defect == Defect.BIG_HEAD && defects.contains(Defect.SMALL_HEAD)
                    || defect == Defect.SMALL_HEAD && defects.contains(Defect.BIG_HEAD)) {
                continue;
            }
            defects.add(defect);
            chance /= 3.0;
        }
        return defects;
    }

    /**
     * Post-breeding extensions: the breeding cooldown scales with genetic and age multipliers,
     * and the twinning trait can produce a second child.
     */
    public static void afterBreeding(ServerLevel level, Animal self, Animal partner, AgeableMob child) {
        if (!isGenetic(self)) {
            return;
        }

        // Cooldown scales with the genetic multiplier and the age stage's (capped at 4x).
        long now = level.getGameTime();
        for (Animal parent : List.of(self, partner)) {
            GeneticData data = orWild(parent);
            // Only the age-stage factor is capped at 4. Example: genetic 1.5 × stage 2 = 3, so the
            // cooldown is 18000 ticks.
            float multiplier = data.phenotype().breedingCooldownMultiplier
                    * Math.min(4.0f, Aging.stage(data, now).breedingCooldownMultiplier());
            // A multiplier of exactly 1 leaves the cooldown vanilla already set.
            if (multiplier != 1.0f) {
                parent.setAge(Math.round(VANILLA_BREEDING_COOLDOWN * multiplier));
            }
        }

        // Twinning: a second child through the vanilla offspring path.
        boolean twinGene = orWild(self).phenotype().twins || orWild(partner).phenotype().twins;
        if (twinGene && self.getRandom().nextFloat() < BloodlinesConfig.get().twinChance) {
            AgeableMob twin = self.getBreedOffspring(level, partner);
            if (twin instanceof Animal twinAnimal) {
                // Marked baby before initChild, so its neoteny check sees a baby.
                twinAnimal.setBaby(true);
                twinAnimal.snapTo(self.getX(), self.getY(), self.getZ(), 0.0f, 0.0f);
                // Runs before the twin enters the world. It also records the twin in the studbook
                // and runs the birth advancements for it.
                initChild(level, self, partner, twinAnimal);
                level.addFreshEntityWithPassengers(twinAnimal);
                level.sendParticles(ParticleTypes.HEART, twinAnimal.getX(), twinAnimal.getY() + 0.6,
                        twinAnimal.getZ(), 5, 0.4, 0.3, 0.4, 0.0);
                ServerPlayer breeder = self.getLoveCause() != null ? self.getLoveCause()
                        : partner.getLoveCause();
                BloodlinesAdvancements.award(breeder, BloodlinesAdvancements.TWINS);
            }
        }
    }

    /** Re-applies effects after an external genome change. */
    public static void update(Animal animal, GeneticData data) {
        // Attached first so the stored data matches what is applied. fresh is false, so there is
        // no heal; the clamp below covers a lowered maximum.
        animal.setAttached(ModAttachments.GENETICS, data);
        applyEffects(animal, data, false);
        if (animal.getHealth() > animal.getMaxHealth()) {
            animal.setHealth(animal.getMaxHealth());
        }
        // Only ever locks here; losing neoteny does not unlock an already locked animal.
        if (data.phenotype().neoteny && animal.isBaby()) {
            ((AgeableMobInvoker) animal).bloodlines$setAgeLocked(true);
        }
    }

    /** Per-regrowth wool advancement: the configured base step divided by the genetic slow-growth multiplier. */
    public static float woolGrowthStep(Animal sheep) {
        // Non-genetic sheep use the base step. Example: 0.2 per meal with slowdown 2 gives 0.1.
        GeneticData data = isGenetic(sheep) ? orWild(sheep) : null;
        return BloodlinesConfig.get().woolGrowthPerMeal
                / (data == null ? 1.0f : data.phenotype().woolGrowthSlowdown);
    }

    /** Returns the animal's genetic data, initializing a wild genome on first access. */
    public static GeneticData orWild(Animal animal) {
        // For a species outside the config, onAnimalLoaded attaches nothing, so this returns null.
        GeneticData data = get(animal);
        if (data == null) {
            onAnimalLoaded(animal);
            data = get(animal);
        }
        return data;
    }
}
