// Stand-in for Minecraft: the data and behaviour a placed block keeps, saved with the world.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public abstract class BlockEntity {
    private final BlockEntityType<?> type;
    protected final BlockPos worldPosition;
    private final BlockState blockState;
    protected Level level;

    protected BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.worldPosition = pos;
        this.blockState = state;
    }

    public BlockEntityType<?> getType() {
        return type;
    }

    public BlockPos getBlockPos() {
        return worldPosition;
    }

    public BlockState getBlockState() {
        return blockState;
    }

    public Level getLevel() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    /** Marks the block entity for saving; the stand-in saves every block entity anyway. */
    public void setChanged() {}

    protected void loadAdditional(ValueInput input) {}

    protected void saveAdditional(ValueOutput output) {}

    public void loadWithComponents(ValueInput input) {
        loadAdditional(input);
    }

    public void saveWithFullMetadata(ValueOutput output) {
        saveAdditional(output);
    }

    /** Runs when the block is removed or replaced, before the block entity goes. */
    public void preRemoveSideEffects(BlockPos pos, BlockState state) {}
}
