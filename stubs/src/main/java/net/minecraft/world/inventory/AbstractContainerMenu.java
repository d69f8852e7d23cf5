// Stand-in for Minecraft: a menu: slots over containers, synced numbers, and the player's clicks on slots.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> slots = NonNullList.create();
    private final List<ContainerData> dataSlots = new ArrayList<>();
    private final MenuType<?> menuType;
    public final int containerId;
    private ItemStack carried = ItemStack.EMPTY;
    private ContainerSynchronizer synchronizer;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        return menuType;
    }

    protected static void checkContainerSize(Container container, int size) {
        if (container.getContainerSize() < size) {
            throw new IllegalArgumentException("Container size " + container.getContainerSize() + " is smaller than expected " + size);
        }
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    /** The 27 inventory slots in three rows, then the hotbar 4 pixels below them. */
    protected void addStandardInventorySlots(Container inventory, int left, int top) {
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) addSlot(new Slot(inventory, col + row * 9 + 9, left + col * 18, top + row * 18));
        }
        for (int col = 0; col < 9; col++) addSlot(new Slot(inventory, col, left + col * 18, top + 58));
    }

    protected void addDataSlots(ContainerData data) {
        dataSlots.add(data);
    }

    public Slot getSlot(int index) {
        return slots.get(index);
    }

    public ItemStack getCarried() {
        return carried;
    }

    public void setSynchronizer(ContainerSynchronizer synchronizer) {
        this.synchronizer = synchronizer;
    }

    /** Sends every slot and number to the client. */
    public void broadcastChanges() {
        if (synchronizer == null) return;
        // Sends every slot and every number on each call here. Minecraft sends only what changed
        // since the last call, and it also syncs the carried stack.
        for (Slot slot : slots) synchronizer.sendSlotChange(this, slot.index, slot.getItem());
        int id = 0;
        for (ContainerData data : dataSlots) {
            for (int i = 0; i < data.getCount(); i++) synchronizer.sendDataChange(this, id++, data.get(i));
        }
    }

    /** The client's side of the sync. */
    public void setItem(int slot, int stateId, ItemStack stack) {
        // The state id is ignored here, unlike Minecraft, which stores it for the next sync.
        getSlot(slot).set(stack);
    }

    public void setData(int id, int value) {
        for (ContainerData data : dataSlots) {
            if (id < data.getCount()) {
                data.set(id, value);
                return;
            }
            id -= data.getCount();
        }
    }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);

    /** A click on a slot: pick up or put down the carried stack, or shift-click to move it across. */
    public void clicked(int slotId, int button, ClickType type, Player player) {
        // The button is ignored here, so a right click also moves the whole stack. In Minecraft a
        // right click takes half or puts down one item, and there are more click types.
        Slot slot = getSlot(slotId);
        if (type == ClickType.QUICK_MOVE) {
            quickMoveStack(player, slotId);
            return;
        }
        ItemStack inSlot = slot.getItem();
        if (carried.isEmpty()) {
            carried = slot.remove(inSlot.getCount());
        } else if (slot.mayPlace(carried)) {
            if (inSlot.isEmpty() || ItemStack.isSameItemSameComponents(inSlot, carried)) {
                int moved = Math.min(carried.getCount(), slot.getMaxStackSize(carried) - inSlot.getCount());
                if (moved > 0) {
                    ItemStack placed = carried.split(moved);
                    if (!inSlot.isEmpty()) placed.grow(inSlot.getCount());
                    slot.setByPlayer(placed);
                }
            } else if (carried.getCount() <= slot.getMaxStackSize(carried)) {
                slot.setByPlayer(carried);
                carried = inSlot;
            }
        }
    }

    /** Moves a stack into the slots from start (inclusive) to end, merging first, then into empty slots. */
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            for (int n = 0; n < end - start && !stack.isEmpty(); n++) {
                Slot slot = slots.get(reverse ? end - 1 - n : start + n);
                ItemStack target = slot.getItem();
                int room = slot.getMaxStackSize(stack) - target.getCount();
                if (pass == 0 && !target.isEmpty() && ItemStack.isSameItemSameComponents(target, stack) && room > 0) {
                    int amount = Math.min(room, stack.getCount());
                    target.grow(amount);
                    stack.shrink(amount);
                    slot.setChanged();
                    moved = true;
                } else if (pass == 1 && target.isEmpty() && slot.mayPlace(stack)) {
                    slot.setByPlayer(stack.split(Math.min(stack.getCount(), slot.getMaxStackSize(stack))));
                    moved = true;
                }
            }
        }
        return moved;
    }

    /** Closing the menu gives the carried stack back to the player. */
    public void removed(Player player) {
        if (!carried.isEmpty()) {
            // What does not fit is lost here. Minecraft drops the rest in the world, or drops the
            // whole stack if the player is dead or removed.
            player.addItem(carried);
            carried = ItemStack.EMPTY;
        }
    }
}
