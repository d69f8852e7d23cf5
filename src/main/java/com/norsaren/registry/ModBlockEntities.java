/*
 * Registers the analysis table block entity type. Reading ModBlocks.ANALYSIS_TABLE here makes Java
 * initialize ModBlocks first if it has not run yet.
 */
package com.norsaren.registry;

import com.norsaren.Bloodlines;
import com.norsaren.block.AnalysisTableBlockEntity;

import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class ModBlockEntities {

    /**
     * The constructor reference is called with a position and block state to build each instance.
     * Set.of names the only block this type is valid for.
     */
    public static final BlockEntityType<AnalysisTableBlockEntity> ANALYSIS_TABLE = Registry.register(
            BuiltInRegistries.BLOCK_ENTITY_TYPE,
            Bloodlines.id("analysis_table"),
            new BlockEntityType<>(
                    AnalysisTableBlockEntity::new,
                    Set.of(ModBlocks.ANALYSIS_TABLE)
            )
    );

    private ModBlockEntities() {}

    // Loads the class so the static registrations above run.
    public static void init() {
    }
}
