/*
 * Registers one item data component type that holds a GeneticSample. Its codec saves the sample
 * with the item stack, and its stream codec sends it with the stack to clients.
 */
package com.norsaren.registry;

import com.norsaren.Bloodlines;
import com.norsaren.item.GeneticSample;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;

public final class ModComponents {

    public static final DataComponentType<GeneticSample> GENETIC_SAMPLE = Registry.register(
            BuiltInRegistries.DATA_COMPONENT_TYPE,
            Bloodlines.id("genetic_sample"),
            DataComponentType.<GeneticSample>builder()
                    .persistent(GeneticSample.CODEC)
                    .networkSynchronized(GeneticSample.STREAM_CODEC)
                    .build()
    );

    private ModComponents() {}

    // Loads the class so the static registrations above run.
    public static void init() {
    }
}
