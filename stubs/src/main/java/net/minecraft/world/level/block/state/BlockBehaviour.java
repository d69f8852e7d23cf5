// Stand-in for Minecraft: the base of blocks, with their properties.
package net.minecraft.world.level.block.state;

import com.google.gson.JsonObject;
import com.mojang.serialization.MapCodec;

import java.util.Objects;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public abstract class BlockBehaviour {
    protected final ResourceKey<Block> id;

    protected BlockBehaviour(Properties properties) {
        this.id = Objects.requireNonNull(properties.id, "Block id not set");
    }

    /** The codec of a block made from its properties alone; the stand-in writes no properties. */
    protected static <B extends Block> MapCodec<B> simpleCodec(Function<Properties, B> factory) {
        return new MapCodec<>() {
            @Override
            public B decode(JsonObject in) {
                return factory.apply(Properties.of());
            }

            @Override
            public void encode(B value, JsonObject out) {}
        };
    }

    /** A player's use of the block with no item action. */
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player) {
        return InteractionResult.PASS;
    }

    public static class Properties {
        private ResourceKey<Block> id;

        public static Properties of() {
            return new Properties();
        }

        public Properties setId(ResourceKey<Block> id) {
            this.id = id;
            return this;
        }

        public Properties strength(float strength) {
            return this;
        }
    }
}
