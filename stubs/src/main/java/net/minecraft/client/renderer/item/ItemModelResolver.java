// Stand-in for Minecraft: resolves an item stack into what is drawn for it.
package net.minecraft.client.renderer.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemModelResolver {
    public void updateForTopItem(ItemStackRenderState state, ItemStack stack, ItemDisplayContext displayContext,
            Level level, LivingEntity owner, int seed) {
        state.stack = stack;
        state.displayContext = displayContext;
    }
}
