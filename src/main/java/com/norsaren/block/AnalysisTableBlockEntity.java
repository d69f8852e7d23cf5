/*
 * Block entity for a two-slot table that turns unanalysed genetic samples into analysed ones. On
 * each server tick, a per-slot counter rises while its slot holds an unanalysed sample. When the
 * counter reaches ANALYSIS_TICKS, the sample component is swapped for its analysed form and a
 * sound plays. The counters are shared with AnalysisTableMenu through a ContainerData view, so the
 * screen reads the same values the tick writes. Items are saved and loaded, but the counters are
 * not, so a reload restarts any analysis in progress.
 */
package com.norsaren.block;

import com.norsaren.item.GeneticSample;
import com.norsaren.menu.AnalysisTableMenu;
import com.norsaren.registry.ModBlockEntities;
import com.norsaren.registry.ModComponents;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.Containers;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * Two-slot sample table. Each slot analyses the genetic sample it holds over
 * {@link #ANALYSIS_TICKS} ticks; the per-slot progress is synced to the menu.
 */
public class AnalysisTableBlockEntity extends BaseContainerBlockEntity {

    /**
     * SLOTS sets the item list size, the progress array, the synced data count and the container
     * size together.
     */
    public static final int SLOTS = 2;
    /** 3 seconds per sample, in game ticks. */
    public static final int ANALYSIS_TICKS = 60;

    private NonNullList<ItemStack> items = NonNullList.withSize(SLOTS, ItemStack.EMPTY);
    /**
     * Each index matches an item slot. Between ticks a value stays between 0 and ANALYSIS_TICKS -
     * 1, because reaching the limit resets it to 0.
     */
    private final int[] progress = new int[SLOTS];

    /** Menu-synced view of both slots' analysis progress. */
    private final ContainerData data = new ContainerData() {
        @Override
        public int get(int index) {
            // The index must be 0 or 1; anything else throws ArrayIndexOutOfBoundsException.
            return progress[index];
        }

        @Override
        public void set(int index, int value) {
            // Writes straight into the array the tick uses, so a stored value is what the next
            // tick continues from.
            progress[index] = value;
        }

        @Override
        public int getCount() {
            return SLOTS;
        }
    };

    public AnalysisTableBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.ANALYSIS_TABLE, pos, state);
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, AnalysisTableBlockEntity table) {
        for (int slot = 0; slot < SLOTS; slot++) {
            ItemStack stack = table.items.get(slot);
            GeneticSample sample = stack.get(ModComponents.GENETIC_SAMPLE);
            // An empty slot, a stack with no sample or an already analysed sample resets the
            // counter. A sample taken out mid-analysis therefore starts from zero when put back.
            if (sample == null || sample.analyzed()) {
                table.progress[slot] = 0;
                continue;
            }
            table.progress[slot]++;
            // A fresh sample reaches 60 on its sixtieth tick, which is three seconds at 20 ticks
            // per second.
            if (table.progress[slot] >= ANALYSIS_TICKS) {
                table.progress[slot] = 0;
                // The stack is the one held in items, so changing its component in place updates
                // the container itself. setChanged then marks the block entity as needing a save.
                stack.set(ModComponents.GENETIC_SAMPLE, sample.asAnalyzed());
                // A null player sends the sound to every nearby listener, at volume 0.8 and pitch
                // 1.4.
                level.playSound(null, pos, SoundEvents.BREWING_STAND_BREW, SoundSource.BLOCKS, 0.8f, 1.4f);
                table.setChanged();
            }
        }
    }

    public static boolean isSample(ItemStack stack) {
        return stack.has(ModComponents.GENETIC_SAMPLE);
    }

    @Override
    protected Component getDefaultName() {
        return Component.translatable("block.bloodlines.analysis_table");
    }

    @Override
    protected NonNullList<ItemStack> getItems() {
        return items;
    }

    @Override
    protected void setItems(NonNullList<ItemStack> items) {
        this.items = items;
    }

    @Override
    public int getContainerSize() {
        return SLOTS;
    }

    @Override
    public int getMaxStackSize() {
        // One item per slot, so each slot analyses exactly one sample.
        return 1;
    }

    @Override
    public boolean canPlaceItem(int slot, ItemStack stack) {
        // The slot index is ignored: either slot accepts any stack that carries the genetic sample
        // component.
        return isSample(stack);
    }

    @Override
    protected AbstractContainerMenu createMenu(int containerId, Inventory inventory) {
        return new AnalysisTableMenu(containerId, inventory, this, data);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // A fresh empty list is made first, so slots missing from the saved data load as empty
        // instead of keeping old stacks.
        this.items = NonNullList.withSize(SLOTS, ItemStack.EMPTY);
        ContainerHelper.loadAllItems(input, this.items);
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        ContainerHelper.saveAllItems(output, this.items);
    }

    @Override
    public void preRemoveSideEffects(BlockPos pos, BlockState state) {
        if (this.level != null) {
            // Contents are dropped only when a level is attached, and before the superclass
            // removal logic runs.
            Containers.dropContents(this.level, pos, this);
        }
        super.preRemoveSideEffects(pos, state);
    }
}
