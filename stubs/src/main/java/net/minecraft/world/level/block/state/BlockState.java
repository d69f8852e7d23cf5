// Stand-in for Minecraft: a placed block (the stand-in's blocks have one state each).
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public record BlockState(Block block) {
    public Block getBlock() {
        return block;
    }

    public InteractionResult useWithoutItem(Level level, Player player, BlockPos pos) {
        return block.useWithoutItem(this, level, pos, player);
    }
}
