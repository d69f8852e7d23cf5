/*
 * Menu for the analysis table: two sample-only slots plus the player's inventory, with each slot's
 * analysis progress synced to the client through ContainerData. The short constructor builds a
 * local container and data array of the same size, which the menu's sync then fills; the full
 * constructor takes the storage it is handed. On the server, broadcastChanges also inspects both
 * samples each time it runs and grants advancements. The startOpen call in the constructor is
 * paired with stopOpen in removed.
 */
package com.norsaren.menu;

import com.norsaren.BloodlinesAdvancements;
import com.norsaren.block.AnalysisTableBlockEntity;
import com.norsaren.item.GeneticSample;
import com.norsaren.registry.ModComponents;
import com.norsaren.registry.ModMenus;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/** Two sample slots. Progress flows over a one-way {@link ContainerData} sync. */
public class AnalysisTableMenu extends AbstractContainerMenu {
    public static final int SLOT_A_X = 17;
    public static final int SLOT_B_X = 223;
    public static final int SLOT_Y = 21;
    public static final int INVENTORY_X = 48;
    public static final int INVENTORY_Y = 140;

    private final Container container;
    private final ContainerData data;
    private final Player player;

    /**
     * One data value per sample slot, so data index i holds the progress of slot i.
     */
    public AnalysisTableMenu(int containerId, Inventory inventory) {
        this(containerId, inventory, new SimpleContainer(AnalysisTableBlockEntity.SLOTS),
                new SimpleContainerData(AnalysisTableBlockEntity.SLOTS));
    }

    public AnalysisTableMenu(int containerId, Inventory inventory, Container container,
            ContainerData data) {
        super(ModMenus.ANALYSIS_TABLE, containerId);
        // Rejects a container with fewer than SLOTS slots, since the two slots below index into it
        // directly at 0 and 1.
        checkContainerSize(container, AnalysisTableBlockEntity.SLOTS);
        this.container = container;
        this.data = data;
        this.player = inventory.player;
        container.startOpen(player);

        addSlot(new SampleSlot(container, 0, SLOT_A_X, SLOT_Y));
        addSlot(new SampleSlot(container, 1, SLOT_B_X, SLOT_Y));

        addStandardInventorySlots(inventory, INVENTORY_X, INVENTORY_Y);
        // Registers the data values so the server's progress counts reach the client on each sync.
        addDataSlots(data);
    }

    public ItemStack sample(int index) {
        return container.getItem(index);
    }

    /**
     * Turns the synced tick count into a fraction: a count of half of ANALYSIS_TICKS gives 0.5,
     * and a full count gives 1.0.
     */
    public float progress(int index) {
        return data.get(index) / (float) AnalysisTableBlockEntity.ANALYSIS_TICKS;
    }

    /** "Analyse" only counts once a sample is actually done — not just sitting in a slot. */
    @Override
    public void broadcastChanges() {
        super.broadcastChanges();
        // Advancements are granted only on the server; on the client the player is not a
        // ServerPlayer, so the method stops here.
        if (!(player instanceof ServerPlayer serverPlayer)) return;

        GeneticSample a = container.getItem(0).get(ModComponents.GENETIC_SAMPLE);
        GeneticSample b = container.getItem(1).get(ModComponents.GENETIC_SAMPLE);

        // ANALYSE needs at least one slot holding a sample whose component is marked analysed; an
        // unanalysed sample, or an item without the component, counts for nothing.
        if ((a != null && a.analyzed()) || (b != null && b.analyzed())) {
            BloodlinesAdvancements.award(serverPlayer, BloodlinesAdvancements.ANALYSE);
        }
        // PREDICT needs both samples analysed, of the same species and from two different animals,
        // so two samples of one animal do not qualify.
        if (a != null && b != null && a.analyzed() && b.analyzed()
                && a.species().equals(b.species())
                && !a.animalId().equals(b.animalId())) {
            BloodlinesAdvancements.award(serverPlayer, BloodlinesAdvancements.PREDICT);
        }
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();

        final int tableSlots = AnalysisTableBlockEntity.SLOTS;
        // Slots 0 and 1 are the table and every higher index is the player's inventory. Table
        // items go back to the inventory, filled from its end. Inventory items go to the table
        // only when they are samples.
        if (index < tableSlots) {
            if (!moveItemStackTo(stack, tableSlots, slots.size(), true)) return ItemStack.EMPTY;
        } else {
            if (!AnalysisTableBlockEntity.isSample(stack)) return ItemStack.EMPTY;
            if (!moveItemStackTo(stack, 0, tableSlots, false)) return ItemStack.EMPTY;
        }

        // A fully moved stack clears the source slot, while a partly moved one only marks it
        // changed. Returning the copy reports that something moved; EMPTY ends the shift-click.
        if (stack.isEmpty()) {
            slot.setByPlayer(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        return original;
    }

    @Override
    public boolean stillValid(Player player) {
        return container.stillValid(player);
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        container.stopOpen(player);
    }

    private static class SampleSlot extends Slot {
        SampleSlot(Container container, int index, int x, int y) {
            super(container, index, x, y);
        }

        @Override
        public boolean mayPlace(ItemStack stack) {
            // moveItemStackTo also checks mayPlace, so this test guards both clicking and
            // shift-clicking.
            return AnalysisTableBlockEntity.isSample(stack);
        }

        @Override
        public int getMaxStackSize() {
            return 1; // samples don't stack
        }
    }
}
