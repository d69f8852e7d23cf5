package com.norsaren.registry;

import com.norsaren.Bloodlines;
import com.norsaren.block.AnalysisTableBlock;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class ModBlocks {

    public static final AnalysisTableBlock ANALYSIS_TABLE = Registry.register(
            BuiltInRegistries.BLOCK,
            Bloodlines.id("analysis_table"),
            new AnalysisTableBlock(BlockBehaviour.Properties.of().strength(2.5f))
    );

    private ModBlocks() {}

    // Loads the class so the static registrations above run.
    public static void init() {
    }
}
