/*
 * Draws the analysis table's menu: a background texture, a progress bar under each of the two
 * sample slots, three tabs and a scrollable report panel. Each frame, extractBackground reads both
 * slot samples and picks a tab on its own until the player clicks one. It then asks lines for the
 * report text, which is rebuilt only when its cache key changes, and draws the window of lines
 * that fits the panel. mouseClicked switches tabs and resets the scroll. mouseScrolled moves the
 * scroll one line at a time, and the next frame's clamp keeps it in range.
 */
package com.norsaren.client.screen;

import com.norsaren.Bloodlines;
import com.norsaren.genetics.OffspringPredictor;
import com.norsaren.item.GeneticReport;
import com.norsaren.item.GeneticSample;
import com.norsaren.menu.AnalysisTableMenu;
import com.norsaren.registry.ModComponents;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;

/** The table: two sample slots (with progress bars) and a report panel that switches
 *  between the two read-outs and the offspring prediction. */
public class AnalysisTableScreen extends AbstractContainerScreen<AnalysisTableMenu> {
  private static final Identifier TEXTURE = Bloodlines.id("textures/gui/analysis_table.png");
  private static final int WIDTH = 256;
  private static final int HEIGHT = 222;

  private static final int TAB_Y = 44;
  private static final int TAB_HEIGHT = 12;
  /**
   * Left edges of the three tabs, in the same order as the Tab constants; mouseClicked turns index
   * i into Tab.values()[i].
   */
  private static final int[] TAB_X = {8, 90, 172};
  private static final int TAB_WIDTH = 76;
  private static final int MONITOR_X = 10, MONITOR_Y = 60, MONITOR_WIDTH = 236, MONITOR_HEIGHT = 66;
  private static final float TEXT_SCALE = 0.75F;
  /** Line height in monitor pixels; scaled text renders at exactly this rate on screen. */
  private static final int LINE_HEIGHT = 7;

  private enum Tab { SAMPLE_A, OFFSPRING, SAMPLE_B }

  private Tab tab = Tab.OFFSPRING;
  /**
   * Set by the first tab click and never cleared, so the automatic tab choice stops for the rest
   * of this screen's life.
   */
  private boolean tabChosenByPlayer;
  /**
   * Index of the first report line shown; mouseScrolled may push it out of range, and the next
   * frame clamps it back.
   */
  private int scroll;

  private String cachedKey = "";
  private List<FormattedCharSequence> cachedLines = List.of();

  public AnalysisTableScreen(AnalysisTableMenu menu, Inventory inventory, Component title) {
    super(menu, inventory, title, WIDTH, HEIGHT);
    this.inventoryLabelX = AnalysisTableMenu.INVENTORY_X;
    this.inventoryLabelY = HEIGHT - 92;
    // Centres the title on the 256-pixel panel; a title 100 pixels wide starts at x 78.
    this.titleLabelX = (WIDTH - this.font.width(title)) / 2;
    this.titleLabelY = 6;
  }

  @Override
  public void extractBackground(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
    super.extractBackground(g, mouseX, mouseY, partialTick);

    int x = this.leftPos;
    int y = this.topPos;
    g.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, x, y, 0.0F, 0.0F, WIDTH, HEIGHT, 256, 256);

    // Progress bars for the two sample slots.
    progressBar(g, x + AnalysisTableMenu.SLOT_A_X - 1, y + 40, this.menu.progress(0));
    progressBar(g, x + AnalysisTableMenu.SLOT_B_X - 1, y + 40, this.menu.progress(1));

    GeneticSample a = sample(0);
    GeneticSample b = sample(1);
    // Automatic choice: both samples give OFFSPRING, only B gives SAMPLE_B, only A gives SAMPLE_A,
    // and neither falls back to OFFSPRING.
    if (!tabChosenByPlayer) {
      this.tab = a != null && b != null ? Tab.OFFSPRING
          : b != null ? Tab.SAMPLE_B : a != null ? Tab.SAMPLE_A : Tab.OFFSPRING;
    }

    Component[] labels = {
        Component.translatable("bloodlines.table.tab.a"),
        Component.translatable("bloodlines.table.tab.offspring"),
        Component.translatable("bloodlines.table.tab.b")
    };
    for (int i = 0; i < 3; i++) {
      boolean selected = this.tab.ordinal() == i;
      boolean hovered = inside(mouseX, mouseY, x + TAB_X[i], y + TAB_Y, TAB_WIDTH, TAB_HEIGHT);
      int fill = selected ? 0xFF2E6B4F : hovered ? 0xFF4A4A4A : 0xFF333333;
      g.fill(x + TAB_X[i], y + TAB_Y, x + TAB_X[i] + TAB_WIDTH, y + TAB_Y + TAB_HEIGHT, fill);
      g.outline(x + TAB_X[i], y + TAB_Y, TAB_WIDTH, TAB_HEIGHT, selected ? 0xFF7CFFB0 : 0xFF111111);
      g.centeredText(this.font, labels[i], x + TAB_X[i] + TAB_WIDTH / 2, y + TAB_Y + 2,
          selected ? 0xFFFFFFFF : 0xFFAAAAAA);
    }

    // Report panel, drawn at a reduced text scale.
    List<FormattedCharSequence> lines = lines(a, b);
    // 66 / 7 gives 9 visible lines.
    int visible = MONITOR_HEIGHT / LINE_HEIGHT;
    // With 15 lines, scroll is held in 0..6 so the last page is never padded with blanks.
    this.scroll = Mth.clamp(this.scroll, 0, Math.max(0, lines.size() - visible));
    g.pose().pushMatrix();
    g.pose().translate(x + MONITOR_X + 3, y + MONITOR_Y + 2);
    g.pose().scale(TEXT_SCALE, TEXT_SCALE);
    for (int i = 0; i < visible && this.scroll + i < lines.size(); i++) {
      g.text(this.font, lines.get(this.scroll + i), 0, Math.round(i * LINE_HEIGHT / TEXT_SCALE),
          0xFFB8F5C8, false);
    }
    g.pose().popMatrix();

    // Minimal scroll bar.
    if (lines.size() > visible) {
      int track = MONITOR_HEIGHT - 4;
      // The thumb is proportional to the visible share but never shorter than 8 pixels; 15 lines
      // give 62 * 9 / 15 = 37.
      int thumb = Math.max(8, track * visible / lines.size());
      // Max(1, ...) avoids a division by zero. With 15 lines and scroll 6, thumbY is 25 * 6 / 6 =
      // 25, putting the thumb at the bottom of the track.
      int thumbY = (track - thumb) * this.scroll / Math.max(1, lines.size() - visible);
      int sx = x + MONITOR_X + MONITOR_WIDTH - 3;
      g.fill(sx, y + MONITOR_Y + 2, sx + 2, y + MONITOR_Y + 2 + track, 0xFF1E3326);
      g.fill(sx, y + MONITOR_Y + 2 + thumbY, sx + 2, y + MONITOR_Y + 2 + thumbY + thumb, 0xFF7CFFB0);
    }
  }

  private void progressBar(GuiGraphicsExtractor g, int x, int y, float progress) {
    g.fill(x, y, x + 18, y + 3, 0xFF222222);
    if (progress > 0.0F) {
      // The fill is proportional to the 18-pixel slot width; progress 0.5 fills 9 pixels.
      g.fill(x, y, x + Math.round(18 * progress), y + 3, 0xFF4CD97B);
    }
  }

  private GeneticSample sample(int slot) {
    // Gives null when the slot's stack has no sample component; every caller treats null as an
    // empty slot.
    return this.menu.sample(slot).get(ModComponents.GENETIC_SAMPLE);
  }

  private List<FormattedCharSequence> lines(GeneticSample a, GeneticSample b) {
    // Progress is rounded to twentieths, so the text is rebuilt in 5% steps. For example, 0.43 and
    // 0.47 both give 9, and the percentage shown stays the same between them.
    String key = this.tab + "|" + describe(a) + "|" + describe(b) + "|"
        + Math.round(this.menu.progress(0) * 20) + "|" + Math.round(this.menu.progress(1) * 20);
    if (key.equals(this.cachedKey)) {
      return this.cachedLines;
    }
    this.cachedKey = key;

    List<Component> components = switch (this.tab) {
      case SAMPLE_A -> sampleLines(a, 0);
      case OFFSPRING -> offspringLines(a, b);
      case SAMPLE_B -> sampleLines(b, 1);
    };
    List<FormattedCharSequence> lines = new ArrayList<>();
    // 228 / 0.75 gives 304 font units, which render 228 pixels wide after scaling.
    int wrapWidth = Math.round((MONITOR_WIDTH - 8) / TEXT_SCALE);
    for (Component component : components) {
      lines.addAll(this.font.split(component, wrapWidth));
    }
    this.cachedLines = lines;
    return lines;
  }

  private static String describe(GeneticSample sample) {
    // Only the animal id and analysed flag take part in the cache key, not the rest of the sample.
    return sample == null ? "-" : sample.animalId() + ":" + sample.analyzed();
  }

  private List<Component> sampleLines(GeneticSample sample, int slot) {
    if (sample == null) {
      return List.of(Component.translatable("bloodlines.table.empty_slot").withStyle(ChatFormatting.GRAY));
    }
    if (!sample.analyzed()) {
      return List.of(sample.displayName(), Component.translatable("bloodlines.table.analysing",
          Math.round(this.menu.progress(slot) * 100) + "%").withStyle(ChatFormatting.YELLOW));
    }
    return GeneticReport.chatReport(sample);
  }

  private List<Component> offspringLines(GeneticSample a, GeneticSample b) {
    // The checks run in order: both samples present and analysed, then the same species, then
    // different animals. Only then is a prediction made.
    if (a == null || b == null || !a.analyzed() || !b.analyzed()) {
      return List.of(Component.translatable("bloodlines.table.need_two").withStyle(ChatFormatting.GRAY));
    }
    if (!a.species().equals(b.species())) {
      return List.of(Component.translatable("bloodlines.compare.other_species").withStyle(ChatFormatting.RED));
    }
    if (a.animalId().equals(b.animalId())) {
      return List.of(Component.translatable("bloodlines.table.same_animal").withStyle(ChatFormatting.RED));
    }
    return GeneticReport.prediction(a, b,
        OffspringPredictor.predict(a.animalId(), a.data(), b.animalId(), b.data(), a.species()));
  }

  @Override
  public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
    for (int i = 0; i < 3; i++) {
      if (inside(event.x(), event.y(), this.leftPos + TAB_X[i], this.topPos + TAB_Y, TAB_WIDTH, TAB_HEIGHT)) {
        this.tab = Tab.values()[i];
        this.tabChosenByPlayer = true;
        this.scroll = 0;
        return true;
      }
    }
    return super.mouseClicked(event, doubleClick);
  }

  @Override
  public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
    if (inside(mouseX, mouseY, this.leftPos + MONITOR_X, this.topPos + MONITOR_Y, MONITOR_WIDTH, MONITOR_HEIGHT)) {
      // Only the sign of the wheel delta counts, so each event moves exactly one line; scrolling
      // up (positive) moves towards the top.
      this.scroll -= (int) Math.signum(scrollY);
      return true;
    }
    return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
  }

  private static boolean inside(double mx, double my, int x, int y, int w, int h) {
    // The bounds are half-open: a point on the right or bottom edge is outside.
    return mx >= x && mx < x + w && my >= y && my < y + h;
  }
}
