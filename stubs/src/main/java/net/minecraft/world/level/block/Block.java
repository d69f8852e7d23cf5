// Stand-in for Minecraft: a kind of block.
package net.minecraft.world.level.block;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class Block extends BlockBehaviour {
    private final BlockState defaultState = new BlockState(this);

    public Block(Properties properties) {
        super(properties);
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    /** Where the block's loot table lies: {@code blocks/<name>} in the block's namespace. */
    public Identifier getLootTable() {
        return id.location().withPath("blocks/" + id.location().getPath());
    }
}
