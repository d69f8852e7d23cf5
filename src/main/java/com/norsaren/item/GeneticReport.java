/*
 * Turns a blood sample's genetic data, a breeding prediction or a relatedness figure into styled,
 * translatable chat components. tooltip and chatReport open with a naming line and then emit the
 * same sequence of shared lines (pedigree, origin, age, size, traits, defects, mutations) before
 * listing the genome: tooltip pushes compact two-gene rows into a consumer, while chatReport
 * returns one described line per gene. prediction and comparison pick their colours from risk
 * thresholds, and percent formats every fraction. The class keeps no state; each call builds fresh
 * components from its arguments.
 */
package com.norsaren.item;

import com.norsaren.genetics.Aging;
import com.norsaren.genetics.Defect;
import com.norsaren.genetics.Gene;
import com.norsaren.genetics.GeneticData;
import com.norsaren.genetics.Genome;
import com.norsaren.genetics.Lineage;
import com.norsaren.genetics.OffspringPredictor;
import com.norsaren.genetics.Phenotype;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/**
 * Builds all the human-readable breeding output — item tooltips, the chat report, the per-trait
 * breakdown of a prediction, and the relatedness verdict of a comparison. Everything leaves as
 * translatable components.
 */
public final class GeneticReport {

    /**
     * Only static helpers live here, so the private constructor keeps the class from being
     * instantiated.
     */
    private GeneticReport() {
    }

    // ---------------------------------------------------------------------------------------------
    // Sample tooltip — what the item tells you without running a command
    // ---------------------------------------------------------------------------------------------

    public static void tooltip(GeneticSample sample, Consumer<Component> out) {
        out.accept(sample.displayName().copy().withStyle(ChatFormatting.GRAY));
        // An unanalyzed sample shows only its name and an italic placeholder; the early return
        // keeps every genetic line hidden until the sample is analyzed.
        if (!sample.analyzed()) {
            out.accept(Component.translatable("bloodlines.sample.unanalyzed")
                    .withStyle(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
            return;
        }

        GeneticData data = sample.data();
        out.accept(pedigreeLine(data.lineage()));
        // Each Optional line is added only when it has content, so the tooltip's length varies
        // from sample to sample.
        originLine(data).ifPresent(out);
        ageLine(sample).ifPresent(out);
        out.accept(sizeLine(data));
        out.accept(traitsLine(data.phenotype()));
        defectsLine(data).ifPresent(out);
        mutationLine(data.lineage()).ifPresent(out);

        // The genome, compressed to two columns.
        Genome genome = data.genome();
        Gene[] genes = Gene.values();
        // Genes are laid out two per row, with i stepping by 2; the second entry is appended only
        // when i + 1 exists, so with five genes the rows hold genes 0–1, 2–3 and then gene 4
        // alone.
        for (int i = 0; i < genes.length; i += 2) {
            MutableComponent line = geneEntry(genome, genes[i]);
            if (i + 1 < genes.length) {
                line.append(Component.literal("  ")).append(geneEntry(genome, genes[i + 1]));
            }
            // Styling the combined row greys both entries, because neither child carries a style
            // of its own.
            out.accept(line.withStyle(ChatFormatting.DARK_GRAY));
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Chat report — full depth, gene-by-gene
    // ---------------------------------------------------------------------------------------------

    public static List<Component> chatReport(GeneticSample sample) {
        List<Component> lines = new ArrayList<>();
        lines.add(Component.translatable("bloodlines.report.header", sample.displayName())
                .withStyle(ChatFormatting.GOLD));

        GeneticData data = sample.data();
        lines.add(pedigreeLine(data.lineage()));
        originLine(data).ifPresent(lines::add);
        ageLine(sample).ifPresent(lines::add);
        lines.add(sizeLine(data));
        lines.add(traitsLine(data.phenotype()));
        defectsLine(data).ifPresent(lines::add);
        mutationLine(data.lineage()).ifPresent(lines::add);

        Genome genome = data.genome();
        // One line per gene, in Gene.values() order, showing the translated gene name, the raw
        // pair and a genotype description.
        for (Gene gene : Gene.values()) {
            lines.add(Component.literal(" • ").withStyle(ChatFormatting.DARK_GRAY)
                    .append(Component.translatable("bloodlines.gene." + gene.id()).withStyle(ChatFormatting.GRAY))
                    .append(Component.literal(": "))
                    .append(Component.literal(genome.pair(gene)).withStyle(ChatFormatting.AQUA))
                    .append(Component.literal(" — "))
                    .append(Component.translatable("bloodlines.genotype."
                                    + genome.pair(gene).replace("N", "").length(), alleleNames(gene, genome.pair(gene)))
                            .withStyle(ChatFormatting.DARK_GRAY)));
        }
        return lines;
    }

    // ---------------------------------------------------------------------------------------------
    // Prediction — per-trait chances before committing anything
    // ---------------------------------------------------------------------------------------------

    public static List<Component> prediction(GeneticSample a, GeneticSample b, OffspringPredictor.Prediction prediction) {
        List<Component> lines = new ArrayList<>();
        lines.add(Component.translatable("bloodlines.prediction.header", a.displayName(), b.displayName())
                .withStyle(ChatFormatting.GOLD));

        // The risk colour is red as soon as any defect chance exists, yellow when there is
        // inbreeding but no defect chance, and green only when both are zero.
        ChatFormatting risk = prediction.defectChance() > 0 ? ChatFormatting.RED
                : prediction.inbreeding() > 0 ? ChatFormatting.YELLOW : ChatFormatting.GREEN;
        lines.add(Component.translatable("bloodlines.prediction.inbreeding",
                        percent(prediction.inbreeding()), percent(prediction.defectChance()))
                .withStyle(risk));

        lines.add(Component.translatable("bloodlines.prediction.size",
                        percent(prediction.averageScale()), percent(prediction.minScale()), percent(prediction.maxScale()))
                .withStyle(ChatFormatting.GRAY));

        // The entries are copied into a new list and sorted by descending chance, so the likeliest
        // traits come first while the prediction's map stays untouched.
        List<Map.Entry<String, Float>> traits = new ArrayList<>(prediction.traitChances().entrySet());
        traits.sort(Map.Entry.<String, Float>comparingByValue().reversed());
        // An empty map produces a single "no traits" line, and the loop below then adds nothing.
        if (traits.isEmpty()) {
            lines.add(Component.translatable("bloodlines.prediction.no_traits").withStyle(ChatFormatting.GRAY));
        }
        for (Map.Entry<String, Float> entry : traits) {
            lines.add(Component.literal(" • ").withStyle(ChatFormatting.DARK_GRAY)
                    .append(Component.translatable("bloodlines.trait." + entry.getKey()).withStyle(ChatFormatting.GREEN))
                    .append(Component.literal(": " + percent(entry.getValue())).withStyle(ChatFormatting.WHITE)));
        }
        return lines;
    }

    /**
     * How related two animals are, judged by the inbreeding of the offspring they would produce.
     */
    public static Component comparison(Component otherName, float offspringInbreeding) {
        // Relationship is twice the offspring's inbreeding, capped at 1: an offspringInbreeding of
        // 0.25 reports 50.0%, and 0.6 reports 100.0%.
        float relationship = Math.min(1f, offspringInbreeding * 2f);
        // At 0.125 or more the verdict is red, anything above zero is yellow, and exactly zero is
        // green.
        ChatFormatting color = offspringInbreeding >= 0.125f ? ChatFormatting.RED
                : offspringInbreeding > 0f ? ChatFormatting.YELLOW : ChatFormatting.GREEN;
        return Component.translatable("bloodlines.compare.result",
                        otherName, percent(relationship), percent(offspringInbreeding))
                .withStyle(color);
    }

    // ---------------------------------------------------------------------------------------------
    // Lines shared by tooltip and chat report
    // ---------------------------------------------------------------------------------------------

    private static Component pedigreeLine(Lineage lineage) {
        // The pedigree line turns red at the same 0.125 inbreeding threshold that comparison uses.
        return Component.translatable("bloodlines.sample.pedigree", lineage.generation(), percent(lineage.inbreeding()))
                .withStyle(lineage.inbreeding() >= 0.125f ? ChatFormatting.RED : ChatFormatting.GRAY);
    }

    public static Optional<Component> originLine(GeneticData data) {
        String origin = data.lineage().origin();
        // An empty origin produces no breed line at all, rather than a translation of
        // "bloodlines.breed.".
        if (origin.isEmpty()) {
            return Optional.empty();
        }
        return Optional.of(Component.translatable("bloodlines.sample.origin",
                        Component.translatable("bloodlines.breed." + origin))
                .withStyle(ChatFormatting.GRAY));
    }

    public static Optional<Component> ageLine(GeneticSample sample) {
        GeneticData data = sample.data();
        // A time of -1 means the moment is unknown, for example when sampled_at was absent. If
        // either time is missing, no age line is shown.
        if (sample.sampledAt() < 0 || data.lineage().bornAt() == -1L) {
            return Optional.empty();
        }
        Aging.Stage stage = Aging.stage(data, sample.sampledAt());
        // Lifespan is converted from ticks to whole days by integer division, so any partial day
        // is dropped.
        long lifespan = Aging.lifespanTicks(data) / Aging.TICKS_PER_DAY;
        // ELDERLY is shown in dark red and OLD in gold; every other stage is grey.
        ChatFormatting color = stage == Aging.Stage.ELDERLY ? ChatFormatting.DARK_RED
                : stage == Aging.Stage.OLD ? ChatFormatting.GOLD : ChatFormatting.GRAY;
        // The age is measured at sampledAt rather than the current time, so it describes the
        // animal as it was when sampled.
        return Optional.of(Component.translatable("bloodlines.sample.age",
                        Aging.ageDays(data, sample.sampledAt()),
                        Component.translatable("bloodlines.stage." + stage.id()),
                        lifespan)
                .withStyle(color));
    }

    private static Component sizeLine(GeneticData data) {
        float stature = data.genome().stature();
        // A "+" is prefixed when stature is zero or positive, while negatives already carry a "-"
        // from formatting: 0.05 gives "+5.0%" and -0.1 gives "-10.0%".
        String inherited = (stature >= 0 ? "+" : "") + percent(stature);
        // The first argument is the expressed scale, so a phenotype scale of 1.05 reads "105.0%",
        // and the second is the inherited stature offset.
        return Component.translatable("bloodlines.sample.size",
                        percent(data.phenotype().scale), inherited)
                .withStyle(ChatFormatting.GRAY);
    }

    private static Optional<Component> defectsLine(GeneticData data) {
        if (data.defects().isEmpty()) {
            return Optional.empty();
        }
        MutableComponent defects = Component.empty();
        // Defects are listed in the order given by sortedDefects, with ", " placed before every
        // entry except the first.
        List<Defect> sorted = data.sortedDefects();
        for (int i = 0; i < sorted.size(); i++) {
            if (i > 0) {
                defects.append(Component.literal(", "));
            }
            defects.append(Component.translatable("bloodlines.defect." + sorted.get(i).id()));
        }
        return Optional.of(Component.translatable("bloodlines.sample.defects", defects)
                .withStyle(ChatFormatting.RED));
    }

    private static Component traitsLine(Phenotype phenotype) {
        // Unlike the defect and mutation lines, the traits line is always present, falling back to
        // a "no traits" message.
        if (phenotype.traits().isEmpty()) {
            return Component.translatable("bloodlines.sample.no_traits").withStyle(ChatFormatting.GRAY);
        }
        MutableComponent traits = Component.empty();
        for (int i = 0; i < phenotype.traits().size(); i++) {
            if (i > 0) {
                traits.append(Component.literal(", "));
            }
            traits.append(Component.translatable("bloodlines.trait." + phenotype.traits().get(i)));
        }
        // The inner list is styled green and keeps that colour, while the surrounding text is
        // grey.
        return Component.translatable("bloodlines.sample.traits", traits.withStyle(ChatFormatting.GREEN))
                .withStyle(ChatFormatting.GRAY);
    }

    private static Optional<Component> mutationLine(Lineage lineage) {
        if (lineage.mutations().isEmpty()) {
            return Optional.empty();
        }
        MutableComponent genes = Component.empty();
        for (int i = 0; i < lineage.mutations().size(); i++) {
            if (i > 0) {
                genes.append(Component.literal(", "));
            }
            // Mutations hold gene ids, so they are translated as gene names.
            genes.append(Component.translatable("bloodlines.gene." + lineage.mutations().get(i)));
        }
        return Optional.of(Component.translatable("bloodlines.sample.mutation", genes)
                .withStyle(ChatFormatting.LIGHT_PURPLE));
    }

    /**
     * This is the compact tooltip form: the gene's name followed by its raw pair letters, without
     * allele names.
     */
    private static MutableComponent geneEntry(Genome genome, Gene gene) {
        return Component.translatable("bloodlines.gene." + gene.id())
                .append(Component.literal(" " + genome.pair(gene)));
    }

    private static Component alleleNames(Gene gene, String pair) {
        MutableComponent names = Component.empty();
        boolean first = true;
        // N letters are skipped, and the first flag decides whether to add a separator, because an
        // index check would misplace " + " after a skipped letter. "AB" becomes "A + B", "AN"
        // becomes just "A", and "NN" yields an empty component.
        for (char allele : pair.toCharArray()) {
            if (allele == 'N') {
                continue;
            }
            if (!first) {
                names.append(Component.literal(" + "));
            }
            names.append(Component.translatable("bloodlines.allele." + gene.id() + "." + allele));
            first = false;
        }
        return names;
    }

    private static String percent(float value) {
        // Locale.ROOT keeps "." as the decimal separator on every system; the fraction is scaled
        // by 100, so 0.125 becomes "12.5%".
        return String.format(Locale.ROOT, "%.1f%%", value * 100f);
    }
}
