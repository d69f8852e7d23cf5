// Stand-in for Minecraft: an item that places its block.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos().relative(context.getClickedFace());
        // Places only into the cell beside the clicked face, and only where the state is null.
        // Minecraft can also place into a replaceable clicked block, and it plays the placement
        // sound.
        if (level.getBlockState(pos) != null) return InteractionResult.FAIL;
        level.setBlock(pos, block.defaultBlockState());
        context.getItemInHand().consume(1, context.player());
        return InteractionResult.SUCCESS;
    }
}
