// Stand-in for Minecraft: the items a player cannot use again yet.
package net.minecraft.world.entity.player;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ItemCooldowns {
    private final Map<Item, Integer> ticksLeft = new HashMap<>();

    public void addCooldown(ItemStack stack, int ticks) {
        // Keyed by item here, where Minecraft keys by cooldown group.
        ticksLeft.put(stack.getItem(), ticks);
    }

    public boolean isOnCooldown(ItemStack stack) {
        return ticksLeft.containsKey(stack.getItem());
    }

    void tick() {
        ticksLeft.replaceAll((item, ticks) -> ticks - 1);
        ticksLeft.values().removeIf(ticks -> ticks <= 0);
    }
}
