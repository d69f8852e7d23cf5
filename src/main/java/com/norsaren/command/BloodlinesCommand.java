/*
 * Registers the permission-gated /bloodlines server command, which shows or edits the genetic data
 * of one nearby animal. Every branch that touches genetics resolves its animal through findTarget,
 * reads data through current (which initializes missing data first), builds a new value, stores it
 * with Genetics.update and then echoes a full report. Number arguments are range-checked by the
 * parser before any handler runs, while gene, defect and breed ids are checked in the handlers and
 * turned into translatable errors. The wool branch is the exception: it edits sheep attachments
 * directly and sends only a percentage message.
 */
package com.norsaren.command;

import com.norsaren.genetics.Aging;
import com.norsaren.genetics.Breed;
import com.norsaren.genetics.Defect;
import com.norsaren.genetics.Gene;
import com.norsaren.genetics.GeneticData;
import com.norsaren.genetics.Genetics;
import com.norsaren.genetics.Genome;
import com.norsaren.item.GeneticReport;
import com.norsaren.item.GeneticSample;
import com.norsaren.registry.ModAttachments;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Optional;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.sheep.Sheep;
import net.minecraft.world.phys.Vec3;

/**
 * {@code /bloodlines} — inspects or changes the genetic data of the animal you are looking at (or
 * standing next to).
 *
 * <p>Targeting: the animal on your crosshair, then the nearest animal, within a short range. Requires
 * permission level 2.
 */
public final class BloodlinesCommand {

    /**
     * Used both as the length of the view ray and as how far the player's bounding box is grown
     * when collecting candidates, so the search region is a cube rather than a sphere.
     */
    private static final double LOOK_RANGE = 8.0;
    /**
     * Radius for the fallback nearest-animal search; it is compared squared, as 16, against
     * squared distances.
     */
    private static final double NEARBY_RANGE = 4.0;

    /**
     * Each constant is built once; calling create() on it yields a CommandSyntaxException carrying
     * the translated message for its key.
     */
    private static final SimpleCommandExceptionType NO_ANIMAL = error("bloodlines.command.no_animal");
    private static final SimpleCommandExceptionType UNKNOWN_GENE = error("bloodlines.command.unknown_gene");
    private static final SimpleCommandExceptionType BAD_ALLELES = error("bloodlines.command.bad_alleles");
    private static final SimpleCommandExceptionType UNKNOWN_DEFECT = error("bloodlines.command.unknown_defect");
    private static final SimpleCommandExceptionType NOT_SHEEP = error("bloodlines.command.not_sheep");
    private static final SimpleCommandExceptionType UNKNOWN_BREED = error("bloodlines.command.unknown_breed");
    private static final SimpleCommandExceptionType GENE_NOT_IN_SPECIES =
            error("bloodlines.command.gene_not_in_species");

    private BloodlinesCommand() {
    }

    private static SimpleCommandExceptionType error(String key) {
        return new SimpleCommandExceptionType(Component.translatable(key));
    }

    /**
     * The permission check sits on the root literal, so it applies to every branch below it.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // For randomize, an origin id that Breed.byId does not recognize falls back to PLAINS, so
        // a fresh wild genome can still be rolled for animals with no known breed.
        dispatcher.register(Commands.literal("bloodlines")
                .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))

                .then(Commands.literal("info")
                        .executes(ctx -> info(ctx.getSource())))

                // ---- genome ---------------------------------------------------------------------------
                .then(Commands.literal("randomize")
                        .executes(ctx -> modify(ctx.getSource(), (animal, data) ->
                                data.withGenome(Genome.wild(animal.getRandom(),
                                        Breed.byId(data.lineage().origin()) == null
                                                ? Breed.PLAINS : Breed.byId(data.lineage().origin()),
                                        Genetics.species(animal))))))

                .then(Commands.literal("gene")
                        .then(Commands.argument("gene", StringArgumentType.word())
                                .suggests((ctx, builder) -> SharedSuggestionProvider.suggest(
                                        Arrays.stream(Gene.values()).map(Gene::id), builder))
                                .then(Commands.argument("alleles", StringArgumentType.word())
                                        .suggests((ctx, builder) -> {
                                            // Allele suggestions depend on the gene already typed;
                                            // an unknown gene gives no suggestions, and setGene
                                            // still rejects it when the command runs.
                                            Gene gene = Gene.byId(StringArgumentType.getString(ctx, "gene"));
                                            return SharedSuggestionProvider.suggest(
                                                    gene == null ? List.<String>of() : allelePairs(gene), builder);
                                        })
                                        .executes(BloodlinesCommand::setGene))))

                .then(Commands.literal("defect")
                        .then(Commands.literal("add")
                                .then(defectArgument().executes(ctx -> changeDefect(ctx, true))))
                        .then(Commands.literal("remove")
                                .then(defectArgument().executes(ctx -> changeDefect(ctx, false))))
                        .then(Commands.literal("clear")
                                .executes(ctx -> modify(ctx.getSource(), (animal, data) ->
                                        data.withDefects(EnumSet.noneOf(Defect.class))))))

                .then(Commands.literal("stature")
                        .then(Commands.argument("value",
                                        FloatArgumentType.floatArg(-Genome.MAX_STATURE, Genome.MAX_STATURE))
                                .executes(ctx -> {
                                    // The parser has already limited the value to plus or minus
                                    // Genome.MAX_STATURE, so out-of-range input never reaches the
                                    // lambda.
                                    float value = FloatArgumentType.getFloat(ctx, "value");
                                    return modify(ctx.getSource(), (animal, data) ->
                                            data.withGenome(data.genome().withStature(value)));
                                })))

                // ---- lineage --------------------------------------------------------------------------
                .then(Commands.literal("inbreeding")
                        .then(Commands.argument("value", FloatArgumentType.floatArg(0f, 1f))
                                .executes(ctx -> {
                                    // The parser limits inbreeding to the range 0 to 1 inclusive.
                                    float value = FloatArgumentType.getFloat(ctx, "value");
                                    return modify(ctx.getSource(), (animal, data) -> data.withLineage(
                                            data.lineage().withInbreeding(value)));
                                })))

                .then(Commands.literal("age")
                        .then(Commands.argument("days", IntegerArgumentType.integer(0, 10000))
                                .executes(ctx -> {
                                    // Age is stored as a birth time rather than a count. With days
                                    // 3, bornAt becomes the current game time minus three times
                                    // Aging.TICKS_PER_DAY.
                                    int days = IntegerArgumentType.getInteger(ctx, "days");
                                    return modify(ctx.getSource(), (animal, data) -> data.withLineage(
                                            data.lineage().withBornAt(
                                                    animal.level().getGameTime() - days * Aging.TICKS_PER_DAY)));
                                })))

                .then(Commands.literal("origin")
                        .then(Commands.argument("breed", StringArgumentType.word())
                                .suggests((ctx, builder) -> SharedSuggestionProvider.suggest(
                                        Arrays.stream(Breed.values()).map(Breed::id), builder))
                                .executes(ctx -> {
                                    // The breed is checked before modify runs, so an unknown id
                                    // fails before any target lookup happens.
                                    String id = StringArgumentType.getString(ctx, "breed");
                                    Breed breed = Breed.byId(id);
                                    if (breed == null) {
                                        throw UNKNOWN_BREED.create();
                                    }
                                    // The breed's own id() is stored, not the raw typed string.
                                    return modify(ctx.getSource(), (animal, data) -> data.withLineage(
                                            data.lineage().withOrigin(breed.id())));
                                })))

                // ---- sheep ----------------------------------------------------------------------------
                .then(Commands.literal("wool")
                        .then(Commands.argument("value", FloatArgumentType.floatArg(0f, 1f))
                                .executes(ctx -> setWool(ctx.getSource(),
                                        FloatArgumentType.getFloat(ctx, "value"))))));
    }

    /**
     * Builds a new argument node on each call, because add and remove each need their own child
     * node.
     */
    private static RequiredArgumentBuilder<CommandSourceStack, String> defectArgument() {
        return Commands.argument("defect", StringArgumentType.word())
                .suggests((ctx, builder) -> SharedSuggestionProvider.suggest(
                        Arrays.stream(Defect.values()).map(Defect::id), builder));
    }

    /** Every unordered allele pair of {@code gene}, as the two-character string the command expects. */
    private static List<String> allelePairs(Gene gene) {
        // Because j starts at i, each unordered pair is listed once, including pairs of identical
        // alleles. Three alleles give six strings: three homozygous and three mixed.
        List<String> pairs = new ArrayList<>();
        List<Gene.Allele> alleles = gene.alleles();
        for (int i = 0; i < alleles.size(); i++) {
            for (int j = i; j < alleles.size(); j++) {
                pairs.add("" + alleles.get(i).symbol() + alleles.get(j).symbol());
            }
        }
        return pairs;
    }

    /**
     * Returns 1, Brigadier's success count, once the report has been sent.
     */
    private static int info(CommandSourceStack source) throws CommandSyntaxException {
        report(source, findTarget(source.getPlayerOrException()));
        return 1;
    }

    /**
     * This handler does not go through modify. It must check the target's species and reject a
     * null genome before anything is written, and both errors need to be thrown as command errors.
     */
    private static int setGene(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        // An unknown gene id fails here, before a target is searched for.
        Gene gene = Gene.byId(StringArgumentType.getString(ctx, "gene"));
        if (gene == null) {
            throw UNKNOWN_GENE.create();
        }
        String alleles = StringArgumentType.getString(ctx, "alleles");
        Animal animal = findTarget(ctx.getSource().getPlayerOrException());
        // A gene that does not apply to the target's species is refused before the animal's data
        // is read.
        if (!gene.appliesTo(Genetics.species(animal))) {
            throw GENE_NOT_IN_SPECIES.create();
        }

        GeneticData data = current(animal);
        // withPair returns null when the allele string is not a valid pair for the gene, which is
        // reported as BAD_ALLELES.
        Genome genome = data.genome().withPair(gene, alleles);
        if (genome == null) {
            throw BAD_ALLELES.create();
        }
        Genetics.update(animal, data.withGenome(genome));
        report(ctx.getSource(), animal);
        return 1;
    }

    private static int changeDefect(CommandContext<CommandSourceStack> ctx, boolean add)
            throws CommandSyntaxException {
        // The defect id is checked once, outside the lambda, so a bad id fails before a target is
        // searched for.
        Defect defect = Defect.byId(StringArgumentType.getString(ctx, "defect"));
        if (defect == null) {
            throw UNKNOWN_DEFECT.create();
        }
        return modify(ctx.getSource(), (animal, data) -> {
            // The defects are copied into a new set, so the set inside the existing GeneticData is
            // never changed in place.
            EnumSet<Defect> defects = EnumSet.noneOf(Defect.class);
            defects.addAll(data.defects());
            if (add) {
                // Adding a defect the animal already has leaves the set unchanged.
                defects.add(defect);
                // The two head malformations are kept mutually exclusive.
                if (defect == Defect.BIG_HEAD) {
                    defects.remove(Defect.SMALL_HEAD);
                }
                if (defect == Defect.SMALL_HEAD) {
                    defects.remove(Defect.BIG_HEAD);
                }
            } else {
                // Removing a defect the animal does not have changes nothing.
                defects.remove(defect);
            }
            return data.withDefects(defects);
        });
    }

    /**
     * This handler changes only sheep state, not GeneticData, and sends a percentage line instead
     * of a genetics report.
     */
    private static int setWool(CommandSourceStack source, float value) throws CommandSyntaxException {
        Animal target = findTarget(source.getPlayerOrException());
        if (!(target instanceof Sheep sheep)) {
            throw NOT_SHEEP.create();
        }
        // At 1, the growth attachment is dropped and the sheep is unsheared, so full wool needs no
        // stored value.
        if (value >= 1f) {
            sheep.removeAttached(ModAttachments.WOOL_GROWTH);
            sheep.setSheared(false);
        } else {
            // Below full growth the sheep counts as shorn, with the growth level stored alongside.
            sheep.setSheared(true);
            sheep.setAttached(ModAttachments.WOOL_GROWTH, value);
        }
        // The percentage is rounded: 0.25 is shown as 25%.
        source.sendSuccess(() -> Component.translatable("bloodlines.command.wool",
                Math.round(value * 100) + "%"), false);
        return 1;
    }

    /**
     * The lambda gets the animal as well as its data, so it can use the animal's random source and
     * level time, as randomize and age do.
     */
    private interface Modifier {
        GeneticData apply(Animal animal, GeneticData current);
    }

    /** Applies a change to whatever genetic data the animal has and reports the result. */
    private static int modify(CommandSourceStack source, Modifier modifier) throws CommandSyntaxException {
        // Finds the target first, so a failed lookup throws before anything is read or written.
        Animal animal = findTarget(source.getPlayerOrException());
        GeneticData current = current(animal);
        Genetics.update(animal, modifier.apply(animal, current));
        report(source, animal);
        return 1;
    }

    private static GeneticData current(Animal animal) {
        // If the animal has no data yet, it is initialized through the same hook used when an
        // animal is loaded, and then read again.
        GeneticData data = Genetics.get(animal);
        if (data == null) {
            Genetics.onAnimalLoaded(animal);
            data = Genetics.get(animal);
        }
        return data;
    }

    /** Reports {@code animal}'s genetics to the source as an analyzed sample. */
    private static void report(CommandSourceStack source, Animal animal) {
        // Reading through current means that even info gives an animal genetic data if it had
        // none. The sample is marked as analyzed, so the report shows the full breakdown.
        GeneticSample sample = GeneticSample.of(animal, current(animal)).asAnalyzed();
        for (Component line : GeneticReport.chatReport(sample)) {
            // Each report line is sent as its own chat message.
            source.sendSuccess(() -> line, false);
        }
    }

    /**
     * The animal the player means: whatever is on their crosshair within {@link #LOOK_RANGE}, else the
     * nearest within {@link #NEARBY_RANGE}.
     */
    private static Animal findTarget(ServerPlayer player) throws CommandSyntaxException {
        Vec3 eye = player.getEyePosition();
        Vec3 look = player.getViewVector(1f);
        // The ray runs from the eye along the view direction for LOOK_RANGE blocks.
        Vec3 end = eye.add(look.scale(LOOK_RANGE));

        // Only living animals that Genetics.isGenetic accepts are candidates, for both the look
        // search and the nearby search.
        List<Animal> candidates = player.level().getEntitiesOfClass(Animal.class,
                player.getBoundingBox().inflate(LOOK_RANGE),
                animal -> animal.isAlive() && Genetics.isGenetic(animal));

        // The looked-at animal is the one whose slightly enlarged box the view ray hits closest to the eye.
        Animal looked = null;
        // Starting at Double.MAX_VALUE means the first hit always wins until a closer one is
        // found.
        double lookedDistance = Double.MAX_VALUE;
        for (Animal animal : candidates) {
            // If the eye is already inside an animal's enlarged box, it counts as a hit at
            // distance zero, so that animal beats any animal hit further along the ray.
            Optional<Vec3> hit = animal.getBoundingBox().inflate(0.3).contains(eye)
                    ? Optional.of(eye) : animal.getBoundingBox().inflate(0.3).clip(eye, end);
            if (hit.isPresent()) {
                double distance = eye.distanceToSqr(hit.get());
                if (distance < lookedDistance) {
                    lookedDistance = distance;
                    looked = animal;
                }
            }
        }
        // An animal on the crosshair always takes priority, even if another animal is closer to
        // the player.
        if (looked != null) {
            return looked;
        }

        Animal nearest = null;
        // The limit starts at 16, the square of NEARBY_RANGE. An animal 3 blocks away, at 9,
        // qualifies; one 5 blocks away, at 25, does not.
        double nearestDistance = NEARBY_RANGE * NEARBY_RANGE;
        for (Animal animal : candidates) {
            double distance = animal.distanceToSqr(player);
            // Because the comparison is less-than-or-equal, a tie goes to the candidate that comes
            // later in the list.
            if (distance <= nearestDistance) {
                nearestDistance = distance;
                nearest = animal;
            }
        }
        // The command fails only when the ray hits no candidate and no candidate is within
        // NEARBY_RANGE.
        if (nearest == null) {
            throw NO_ANIMAL.create();
        }
        return nearest;
    }
}
