package com.norsaren.registry;

import com.norsaren.Bloodlines;
import com.norsaren.block.AnalysisTableBlock;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class ModBlocks {

    private static final ResourceKey<Block> ANALYSIS_TABLE_KEY = ResourceKey.create(Registries.BLOCK, Bloodlines.id("analysis_table"));

    /** As the game registers its blocks: the properties carry the block's id. */
    public static final AnalysisTableBlock ANALYSIS_TABLE = Registry.register(
            BuiltInRegistries.BLOCK,
            ANALYSIS_TABLE_KEY,
            new AnalysisTableBlock(BlockBehaviour.Properties.of().strength(2.5f).setId(ANALYSIS_TABLE_KEY))
    );

    private ModBlocks() {}

    // Loads the class so the static registrations above run.
    public static void init() {
    }
}
