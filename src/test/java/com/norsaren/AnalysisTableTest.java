/*
 * Drives the analysis table through its open screen the way a player would. Samples are drawn from
 * spawned animals with the syringe and clicked into the two sample slots at slot centres, and
 * results are read back from each rendered frame. Monitor text, the selected tab's label and the
 * progress fills are told apart only by draw kind and colour. open() sets screen, left and top, so
 * it must run after every Game.start or reload before click, tab or monitor are used.
 */
package com.norsaren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norsaren.registry.ModComponents;
import com.norsaren.registry.ModItems;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.GuiGraphicsExtractor.Drawn;
import net.minecraft.client.gui.GuiGraphicsExtractor.Kind;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class AnalysisTableTest {
    private static final BlockPos TABLE = new BlockPos(0, 0, 2);
    /**
     * Menu slot indices: the two sample slots come first, and HOTBAR + i is hotbar slot i, so
     * HOTBAR + 4 is inventory slot 4.
     */
    private static final int SLOT_A = 0, SLOT_B = 1, HOTBAR = 29;
    /**
     * Left edges of the three tabs, relative to the panel; as the assertions use them, tab 0 shows
     * slot A's report, tab 1 the offspring prediction and tab 2 slot B.
     */
    private static final int[] TAB_X = {8, 90, 172};
    private Game g;
    private AbstractContainerScreen<?> screen;
    private int left, top;

    @Test
    void analysesTwoRelatedSamplesAndPredictsTheirOffspring() {
        g = Game.start();
        Animal mother = g.spawn(EntityType.COW, 2, 1), father = g.spawn(EntityType.COW, 2, -1);
        g.hold(new ItemStack(Items.WHEAT, 2));
        g.use(mother);
        g.use(father);
        g.tick(1);
        Animal calf = g.level.getEntitiesOfClass(Animal.class, g.player.getBoundingBox().inflate(8), Animal::isBaby).getFirst();
        sample(calf, mother);
        open();
        // Shift-click sends the calf's sample in hotbar slot 1 to slot A; the mother's sample in
        // slot 2 is picked up and dropped on slot B.
        click(HOTBAR + 1, true);
        click(HOTBAR + 2, false);
        click(SLOT_B, false);
        g.tick(30);
        // Halfway, after 30 ticks, there is one fill in this green per slot, each 9 wide, while
        // the monitor reads 50%; analysis ends after 60 ticks, and the analyse advancement is
        // granted only then.
        assertEquals(List.of(9f, 9f), frame().drawn.stream().filter(d -> d.kind() == Kind.FILL && d.color() == 0xFF4CD97B)
                .map(d -> d.x1() - d.x0()).toList());
        tab(0);
        assertTrue(monitor().endsWith("Analysing… 50%"), monitor());
        assertFalse(g.granted("analyse"));
        g.tick(30);
        assertTrue(screen.getMenu().getSlot(SLOT_A).getItem().get(ModComponents.GENETIC_SAMPLE).analyzed());
        assertTrue(g.granted("analyse") && g.granted("predict"));
        String report = monitor();
        assertTrue(report.startsWith("Genetic report: Cow") && report.contains("Generation 1"), report);
        // One notch of scrolling down moves the report up by one line, so its second line becomes
        // the first one shown.
        screen.mouseScrolled(left + 100, top + 80, 0, -1);
        assertEquals(report.split("\n")[1], monitor().split("\n")[0]);
        tab(1);
        // A parent mated with its own offspring gives young with an inbreeding coefficient of 25%,
        // the figure the prediction must show.
        assertTrue(monitor().contains("Inbreeding 25.0%, defect risk") && monitor().contains("Size: "), monitor());
    }

    @Test
    void onlySamplesGoInOneToASlotAndShiftClickMovesSamplesOnly() {
        start();
        click(HOTBAR + 4, true);
        click(HOTBAR + 4, false);
        // Wheat dropped on slot A is refused and stays on the cursor; the next click puts it back
        // in hotbar slot 4.
        click(SLOT_A, false);
        assertTrue(g.player.containerMenu.getCarried().is(Items.WHEAT) && !isSample(SLOT_A));
        click(HOTBAR + 4, false);
        // A slot holds one sample, so the third shift-click finds both slots full and the pig's
        // sample stays in hotbar slot 3.
        for (int i = 1; i <= 3; i++) click(HOTBAR + i, true);
        assertTrue(isSample(SLOT_A) && isSample(SLOT_B) && isSample(HOTBAR + 3));
        assertTrue(g.player.getInventory().getItem(4).is(Items.WHEAT));
        click(SLOT_A, true);
        assertTrue(!isSample(SLOT_A) && isSample(HOTBAR + 8));
    }

    @Test
    void tabFollowsTheSlotsUntilOneIsClicked() {
        start();
        // With both slots empty, Offspring is selected; until a tab is clicked the selection
        // follows the slots: B alone gives Sample B, both give Offspring, A alone gives Sample A.
        assertEquals("Offspring", selectedTab());
        click(HOTBAR + 1, false);
        click(SLOT_B, false);
        g.tick(1);
        assertEquals("Sample B", selectedTab());
        click(HOTBAR + 2, true);
        g.tick(1);
        assertEquals("Offspring", selectedTab());
        click(SLOT_B, true);
        g.tick(1);
        assertEquals("Sample A", selectedTab());
        tab(2);
        assertEquals("Empty: put in a blood sample.", monitor());
        // Because tab 2 was clicked by hand, filling slot B again keeps Sample B selected instead
        // of moving to Offspring.
        click(HOTBAR + 8, true);
        g.tick(1);
        assertTrue(isSample(SLOT_A) && isSample(SLOT_B));
        assertEquals("Sample B", selectedTab());
    }

    @Test
    void sameAnimalTwiceAndTwoSpeciesGiveTheirMessages() {
        start();
        click(HOTBAR + 1, true);
        click(HOTBAR + 2, true);
        // Hotbar slots 1 and 2 hold two samples of the same cow, and slot 3 holds the pig's.
        g.tick(60);
        assertEquals("Both samples come from the same animal.", monitor());
        // Dropping the pig's sample on slot B swaps it with the cow's; a pair from two species
        // still grants analyse but never predict.
        click(HOTBAR + 3, false);
        click(SLOT_B, false);
        g.tick(60);
        assertEquals("A different species: there is nothing to compare.", monitor());
        assertTrue(g.granted("analyse"));
        assertFalse(g.granted("predict"));
    }

    @Test
    void aSaveKeepsTheSamplesAndBreakingSpillsThem() {
        start();
        click(HOTBAR + 1, true);
        click(HOTBAR + 3, true);
        g.tick(60);
        // After the reload, open() runs again so that screen, left and top point at the new game's
        // screen.
        g = g.reload();
        open();
        g.tick(1);
        assertEquals("A different species: there is nothing to compare.", monitor());
        g.player.destroyBlock(TABLE);
        List<ItemStack> spilled = g.level.getEntitiesOfClass(ItemEntity.class, g.player.getBoundingBox().inflate(8),
                e -> true).stream().map(ItemEntity::getItem).toList();
        assertEquals(2, spilled.stream().filter(s -> s.has(ModComponents.GENETIC_SAMPLE)).count());
        // The table drops through its loot table, named after its block.
        assertTrue(spilled.stream().anyMatch(s -> s.is(ModItems.ANALYSIS_TABLE) && s.getHoverName().getString().equals("Analysis Table")));
    }

    /** A cow sampled twice and a pig, in hotbar slots 1-3, wheat in slot 4; the table placed and opened. */
    private void start() {
        g = Game.start();
        Animal cow = g.spawn(EntityType.COW, 2, 1), pig = g.spawn(EntityType.PIG, 2, -1);
        sample(cow, cow, pig);
        g.player.getInventory().setItem(4, new ItemStack(Items.WHEAT));
        open();
    }

    private void sample(Animal... animals) {
        for (Animal animal : animals) {
            g.hold(new ItemStack(ModItems.SYRINGE));
            g.use(animal);
        }
    }

    private void open() {
        g.hold(new ItemStack(ModItems.ANALYSIS_TABLE));
        // When nothing is at TABLE yet, using the item on the top face of the block below places
        // the table; the second use then opens its menu.
        if (g.level.getBlockState(TABLE) == null) g.player.useItemOn(InteractionHand.MAIN_HAND, TABLE.relative(Direction.DOWN), Direction.UP);
        g.player.useItemOn(InteractionHand.MAIN_HAND, TABLE, Direction.UP);
        screen = (AbstractContainerScreen<?>) Minecraft.getInstance().gui.screen;
        // The first blit in the frame is the panel background, and its corner is the origin for
        // every slot and tab click.
        Drawn panel = frame().drawn.stream().filter(d -> d.kind() == Kind.BLIT).findFirst().orElseThrow();
        left = (int) panel.x0();
        top = (int) panel.y0();
    }

    private boolean isSample(int slot) {
        return g.player.containerMenu.getSlot(slot).getItem().has(ModComponents.GENETIC_SAMPLE);
    }

    private void click(int slot, boolean shift) {
        var s = g.player.containerMenu.getSlot(slot);
        // Clicks the centre of the 16-pixel slot with the left button; modifier value 1 is the
        // shift bit.
        screen.mouseClicked(new MouseButtonEvent(left + s.x + 8, top + s.y + 8, 0, shift ? 1 : 0), false);
    }

    private void tab(int i) {
        screen.mouseClicked(new MouseButtonEvent(left + TAB_X[i] + 10, top + 50, 0, 0), false);
    }

    private GuiGraphicsExtractor frame() {
        return screen.extractFrame(0, 0);
    }

    private String selectedTab() {
        // The selected tab's label is the first text drawn in pure white.
        return frame().drawn.stream().filter(d -> d.kind() == Kind.TEXT && d.color() == 0xFFFFFFFF).findFirst().orElseThrow().text();
    }

    private String monitor() {
        // The monitor's lines are all the text drawn in its pale green, joined by newlines.
        return String.join("\n", frame().drawn.stream().filter(d -> d.kind() == Kind.TEXT && d.color() == 0xFFB8F5C8).map(Drawn::text).toList());
    }
}
