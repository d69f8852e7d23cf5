// Stand-in for Minecraft: a player's 36 slots; slot 0-8 is the hotbar.
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer {
    public final Player player;
    private int selected;

    public Inventory(Player player) {
        super(36);
        this.player = player;
    }

    public ItemStack getSelectedItem() {
        return getItem(selected);
    }

    public void setSelectedItem(ItemStack stack) {
        setItem(selected, stack);
    }

    /** Merges into matching stacks first, then fills empty slots; false when some of it did not fit. */
    public boolean add(ItemStack stack) {
        for (int i = 0; i < getContainerSize() && !stack.isEmpty(); i++) {
            ItemStack slot = getItem(i);
            if (ItemStack.isSameItemSameComponents(slot, stack) && slot.getCount() < slot.getMaxStackSize()) {
                int moved = Math.min(stack.getCount(), slot.getMaxStackSize() - slot.getCount());
                slot.grow(moved);
                stack.shrink(moved);
            }
        }
        for (int i = 0; i < getContainerSize() && !stack.isEmpty(); i++) {
            if (getItem(i).isEmpty()) {
                setItem(i, stack.copy());
                stack.setCount(0);
            }
        }
        return stack.isEmpty();
    }
}
