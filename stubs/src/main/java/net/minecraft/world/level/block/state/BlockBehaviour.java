// Stand-in for Minecraft: the base of blocks, with their properties.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class BlockBehaviour {
    protected BlockBehaviour(Properties properties) {}

    /** A player's use of the block with no item action. */
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player) {
        return InteractionResult.PASS;
    }

    public static class Properties {
        public static Properties of() {
            return new Properties();
        }

        public Properties strength(float strength) {
            return this;
        }
    }
}
