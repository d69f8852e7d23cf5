/*
 * Checks that every translation key the mod builds from gene, allele, trait, genotype, defect,
 * breed and stage ids has a text in the loaded language. Trait ids are collected by setting each
 * gene of a live cow through every allele pair. It also checks that every advancement id in
 * BloodlinesAdvancements loads with a done criterion and a translated title and description.
 */
package com.norsaren;

import static org.junit.jupiter.api.Assertions.*;

import com.norsaren.genetics.Aging;
import com.norsaren.genetics.Breed;
import com.norsaren.genetics.Defect;
import com.norsaren.genetics.Gene;
import com.norsaren.genetics.Genetics;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.locale.Language;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import org.junit.jupiter.api.Test;

class MessagesTest {
    @Test
    void everyKeyBuiltFromIdsAndPhenotypesHasAText() {
        Game g = Game.start();
        Animal cow = g.spawn(EntityType.COW, 2, 0);
        // Every gene heterozygous (enough for hybrid vigour), then each gene through all its pairs and back.
        for (Gene gene : Gene.values()) g.run("/bloodlines gene " + gene.id() + " N" + gene.alleles().get(1).symbol());
        TreeSet<String> traits = new TreeSet<>(), keys = new TreeSet<>();
        for (Gene gene : Gene.values()) {
            List<Gene.Allele> alleles = gene.alleles();
            for (int i = 0; i < alleles.size(); i++)
                for (int j = i; j < alleles.size(); j++) {
                    g.run("/bloodlines gene " + gene.id() + " " + alleles.get(i).symbol() + alleles.get(j).symbol());
                    traits.addAll(Genetics.get(cow).phenotype().traits());
                }
            // Puts the gene back to its heterozygous pair so later genes are set against the same
            // background.
            g.run("/bloodlines gene " + gene.id() + " N" + alleles.get(1).symbol());
            keys.add("bloodlines.gene." + gene.id());
            // Only alleles after the first get their own allele key.
            alleles.stream().skip(1).forEach(a -> keys.add("bloodlines.allele." + gene.id() + "." + a.symbol()));
        }
        // Twenty-two distinct traits must come out across all the pairs tried.
        assertEquals(22, traits.size(), traits::toString);
        traits.forEach(t -> keys.add("bloodlines.trait." + t));
        for (int n = 0; n <= 2; n++) keys.add("bloodlines.genotype." + n);
        for (Defect d : Defect.values()) keys.add("bloodlines.defect." + d.id());
        for (Breed b : Breed.values()) keys.add("bloodlines.breed." + b.id());
        for (Aging.Stage s : Aging.Stage.values()) keys.add("bloodlines.stage." + s.id());
        List<String> missing = keys.stream().filter(k -> !Language.getInstance().has(k)).toList();
        assertEquals(List.of(), missing);
    }

    @Test
    void everyAdvancementLoadsWithDoneAndItsTitle() throws IllegalAccessException {
        Game g = Game.start();
        List<String> ids = new ArrayList<>();
        // Each public static String field of BloodlinesAdvancements is taken as an advancement id;
        // there must be 17.
        for (Field f : BloodlinesAdvancements.class.getFields())
            if (Modifier.isStatic(f.getModifiers()) && f.getType() == String.class) ids.add((String) f.get(null));
        assertEquals(17, ids.size());
        for (String id : ids) {
            AdvancementHolder a = g.server.getAdvancements().get(Bloodlines.id(id));
            assertNotNull(a, id);
            assertTrue(a.value().criteria().contains("done"), id);
            String shown = a.value().title().getString() + " / " + a.value().description().getString();
            // A missing translation shows its raw advancements key, and an empty title or
            // description leaves the separator at one end.
            assertFalse(shown.contains("advancements.") || shown.startsWith(" /") || shown.endsWith("/ "), shown);
        }
    }
}
