/*
 * Makes the analysis table a block that carries a block entity. newBlockEntity builds that entity
 * through the registered ANALYSIS_TABLE type, and getTicker gives the server a ticker that calls
 * AnalysisTableBlockEntity.serverTick every tick. Using the block with an empty hand opens the
 * entity's menu on the server.
 */
package com.norsaren.block;

import com.mojang.serialization.MapCodec;
import com.norsaren.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The analysis table block: holds an {@link AnalysisTableBlockEntity}, ticks it on the server and
 * opens its menu when used.
 */
public class AnalysisTableBlock extends BaseEntityBlock {

    /**
     * simpleCodec builds this from the block properties alone, so no other block state is encoded;
     * codec() returns this one shared instance.
     */
    public static final MapCodec<AnalysisTableBlock> CODEC = simpleCodec(AnalysisTableBlock::new);

    public AnalysisTableBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<AnalysisTableBlock> codec() {
        return CODEC;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // The entity is made through the same registered type that getTicker checks, because
        // createTickerHelper returns a ticker only when the two types are equal.
        return ModBlockEntities.ANALYSIS_TABLE.create(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // The analysis only runs on the server; the client sees progress through the menu.
        return level.isClientSide() ? null
                : createTickerHelper(type, ModBlockEntities.ANALYSIS_TABLE, AnalysisTableBlockEntity::serverTick);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player) {
        // The menu opens on the server only, yet SUCCESS is returned on both sides, even when no
        // table entity is found at pos.
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof AnalysisTableBlockEntity table) {
            player.openMenu(table);
        }
        return InteractionResult.SUCCESS;
    }
}
