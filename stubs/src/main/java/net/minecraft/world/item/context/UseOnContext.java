// Stand-in for Minecraft: an item used on a block's face.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Reads level and held item through the player, so a null player throws, unlike Minecraft's.
 */
public record UseOnContext(Player player, InteractionHand hand, BlockPos clickedPos, Direction clickedFace) {
    public Level getLevel() {
        return player.level();
    }

    public ItemStack getItemInHand() {
        return player.getItemInHand(hand);
    }

    public BlockPos getClickedPos() {
        return clickedPos;
    }

    public Direction getClickedFace() {
        return clickedFace;
    }
}
