/*
 * Draws a pedigree as a tree of cards in four columns, laid out from the current screen size on
 * every frame. The payload's nodes list is indexed like a binary heap: index 0 is the animal, and
 * the node at index i has its parent slots at 2i+1 and 2i+2. column() and the row offset map an
 * index to a card position. extractBackground draws the panel, the title and the column headers
 * first, then the connectors, and then the cards over them. While it draws the cards, it records
 * the known card under the mouse, and a tooltip from details is shown for that card.
 */
package com.norsaren.client.screen;

import com.norsaren.genetics.Aging;
import com.norsaren.genetics.StudBook;
import com.norsaren.item.GeneticSample;
import com.norsaren.network.PedigreePayload;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/** Pedigree tree over four generations, with hover tooltips for known ancestors. */
public class PedigreeScreen extends Screen {
  private static final int COLUMNS = 4;
  private static final int GAP = 18;
  /** Card text is rendered at this scale. */
  private static final float TEXT_SCALE = 0.75F;

  /** Panel, card, line and text colours. */
  private static final int PANEL = 0xF0E9DCC0;
  private static final int PANEL_BORDER = 0xFF6B4F2A;
  private static final int BOX = 0xFFF7EEDA;
  private static final int BOX_UNKNOWN = 0xFFD9D0BF;
  private static final int BORDER = 0xFF8A6A3D;
  private static final int BORDER_ROOT = 0xFFD4A017;
  private static final int BORDER_DEFECT = 0xFFB03030;
  private static final int LINE = 0xFF6B4F2A;
  private static final int TEXT = 0xFF3B2A14;
  private static final int TEXT_DIM = 0xFF7A6A55;

  private final PedigreePayload payload;

  public PedigreeScreen(PedigreePayload payload) {
    super(Component.translatable("bloodlines.pedigree.title"));
    this.payload = payload;
  }

  @Override
  public boolean isPauseScreen() {
    return false;
  }

  private int boxWidth() {
    // Four cards and three gaps share the width minus a 40-pixel margin, up to 120 each; a width
    // of 427 gives (427 - 94) / 4 = 83.
    return Math.min(120, (this.width - 40 - GAP * (COLUMNS - 1)) / COLUMNS);
  }

  private int treeHeight() {
    // The tree gets up to 208 pixels; a height of 240 gives 180.
    return Math.min(208, this.height - 60);
  }

  private int left() {
    // Centres the full row of cards: 4 * 83 + 54 = 386, so left is (427 - 386) / 2 = 20.
    return (this.width - (boxWidth() * COLUMNS + GAP * (COLUMNS - 1))) / 2;
  }

  private int top() {
    // The extra 8 pixels push the tree below the title and headers; with a height of 240, top is
    // 30 + 8 = 38.
    return (this.height - treeHeight()) / 2 + 8;
  }

  /** Cards in the last column are shorter: they show only the name. */
  private static int boxHeight(int column) {
    return column == COLUMNS - 1 ? 14 : 22;
  }

  private int boxX(int column) {
    return left() + column * (boxWidth() + GAP);
  }

  private int boxCenterY(int column, int row) {
    int count = 1 << column;
    // Each column is split into 2^column equal bands and a card is centred in its band. With a
    // tree height of 180 and top 38, column 1, row 0 is centred at 38 + 45 = 83.
    return top() + Math.round((row + 0.5F) * treeHeight() / count);
  }

  @Override
  public void extractBackground(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
    super.extractBackground(g, mouseX, mouseY, partialTick);
    int x0 = left() - 12;
    int y0 = top() - 26;
    int x1 = left() + boxWidth() * COLUMNS + GAP * (COLUMNS - 1) + 12;
    int y1 = top() + treeHeight() + 10;
    g.fill(x0, y0, x1, y1, PANEL);
    g.outline(x0, y0, x1 - x0, y1 - y0, PANEL_BORDER);

    // Title with the root animal's name.
    StudBook.Entry root = this.payload.nodes().getFirst();
    Component name = PedigreePayload.isKnown(root)
        ? GeneticSample.displayName(root.species(), root.name(), root.id())
        : Component.literal("?");
    g.centeredText(this.font, Component.translatable("bloodlines.pedigree.screen_title", name),
        this.width / 2, y0 + 7, TEXT);

    String[] headers = {
        "bloodlines.pedigree.animal",
        "bloodlines.pedigree.parents",
        "bloodlines.pedigree.grandparents",
        "bloodlines.pedigree.great_grandparents"};
    for (int c = 0; c < COLUMNS; c++) {
      scaledText(g, Component.translatable(headers[c]), boxX(c), top() - 10, TEXT_DIM, boxWidth());
    }

    // Connectors: two lines fan out of every slot that has parent slots towards them,
    // drawn first so the cards cover the joins.
    for (int index = 0; 2 * index + 2 < PedigreePayload.NODES; index++) {
      int column = column(index);
      // The row counts from the first index of the column; index 4 is in column 2, which starts at
      // 3, so its row is 1.
      int row = index - ((1 << column) - 1);
      int fromX = boxX(column) + boxWidth();
      int fromY = boxCenterY(column, row);
      // Each connector bends halfway across the gap. It runs right from the child, then vertically
      // to the parent's centre, then right to the parent card.
      int midX = fromX + GAP / 2;
      for (int p = 0; p < 2; p++) {
        int parentRow = row * 2 + p;
        int toY = boxCenterY(column + 1, parentRow);
        g.fill(fromX, fromY, midX, fromY + 1, LINE);
        // The vertical segment runs from the higher y to the lower one, with +1 so the bottom
        // corner pixel joins the horizontal line.
        g.fill(midX, Math.min(fromY, toY), midX + 1, Math.max(fromY, toY) + 1, LINE);
        g.fill(midX, toY, boxX(column + 1), toY + 1, LINE);
      }
    }

    StudBook.Entry hovered = null;
    for (int index = 0; index < PedigreePayload.NODES; index++) {
      int column = column(index);
      int row = index - ((1 << column) - 1);
      int bx = boxX(column);
      int bh = boxHeight(column);
      int by = boxCenterY(column, row) - bh / 2;
      StudBook.Entry entry = this.payload.nodes().get(index);
      boolean known = PedigreePayload.isKnown(entry);
      // Border precedence: the root is always gold; a known animal with defects is red; every
      // other card uses the plain border.
      int border = index == 0 ? BORDER_ROOT : !known || entry.defects().isEmpty()
          ? BORDER : BORDER_DEFECT;
      g.fill(bx, by, bx + boxWidth(), by + bh, known ? BOX : BOX_UNKNOWN);
      g.outline(bx, by, boxWidth(), bh, border);
      if (index == 0) {
        // The root card is outlined twice for a thicker frame.
        g.outline(bx - 1, by - 1, boxWidth() + 2, bh + 2, border);
      }
      if (known) {
        scaledText(g, GeneticSample.displayName(entry.species(), entry.name(), entry.id()),
            bx + 3, by + 3, TEXT, boxWidth() - 6);
        // Cards in the last column are only 14 pixels high, so the traits line is left out there.
        if (column < COLUMNS - 1) {
          scaledText(g, shortTraits(entry), bx + 3, by + 12, TEXT_DIM, boxWidth() - 6);
        }
      } else {
        // Centres the placeholder: (22 - 6) / 2 = 8, or (14 - 6) / 2 = 4 on short cards.
        scaledText(g, Component.translatable("bloodlines.pedigree.unknown"),
            bx + 3, by + (bh - 6) / 2, TEXT_DIM, boxWidth() - 6);
      }
      // Only known cards produce a tooltip; unknown slots have no details to show.
      if (known && mouseX >= bx && mouseX < bx + boxWidth() && mouseY >= by && mouseY < by + bh) {
        hovered = entry;
      }
    }

    if (hovered != null) {
      g.setTooltipForNextFrame(this.font, details(hovered), Optional.empty(), mouseX, mouseY);
    }
  }

  private static int column(int index) {
    // This is floor(log2(index + 1)): index 0 is column 0, indexes 1-2 are column 1, 3-6 column 2
    // and 7-14 column 3.
    return 31 - Integer.numberOfLeadingZeros(index + 1);
  }

  /** Draws text at TEXT_SCALE, cut with an ellipsis to fit maxWidth in scaled units. */
  private void scaledText(GuiGraphicsExtractor g, Component text, int x, int y, int color, int maxWidth) {
    // maxWidth is in screen pixels and is converted to unscaled font units; 77 pixels allow
    // round(77 / 0.75) = 103.
    int scaledWidth = Math.round(maxWidth / TEXT_SCALE);
    String plain = text.getString();
    if (this.font.width(plain) > scaledWidth) {
      // Room for the ellipsis is reserved before cutting. The shortened text is rebuilt as a plain
      // literal, so the original styling is lost.
      plain = this.font.plainSubstrByWidth(plain, scaledWidth - this.font.width("…")) + "…";
      text = Component.literal(plain);
    }
    g.pose().pushMatrix();
    g.pose().translate(x, y);
    g.pose().scale(TEXT_SCALE, TEXT_SCALE);
    g.text(this.font, text, 0, 0, color, false);
    g.pose().popMatrix();
  }

  private static Component shortTraits(StudBook.Entry entry) {
    if (entry.traits().isEmpty() && entry.defects().isEmpty()) {
      return Component.translatable("bloodlines.sample.no_traits");
    }
    MutableComponent list = Component.empty();
    boolean first = true;
    // Defects are listed before traits, separated by commas; first suppresses the comma before the
    // very first entry of either list.
    for (String defect : entry.defects()) {
      if (!first) list.append(", ");
      list.append(Component.translatable("bloodlines.defect." + defect));
      first = false;
    }
    for (String trait : entry.traits()) {
      if (!first) list.append(", ");
      list.append(Component.translatable("bloodlines.trait." + trait));
      first = false;
    }
    return list;
  }

  private List<Component> details(StudBook.Entry entry) {
    List<Component> lines = new ArrayList<>();
    lines.add(GeneticSample.displayName(entry.species(), entry.name(), entry.id()).copy()
        .withStyle(ChatFormatting.GOLD));
    if (!entry.origin().isEmpty()) {
      lines.add(Component.translatable("bloodlines.sample.origin",
              Component.translatable("bloodlines.breed." + entry.origin()))
          .withStyle(ChatFormatting.GRAY));
    }
    // An unknown birth time (-1) hides the age line. Age counts 24000 ticks per day, so 50000 ticks
    // show 2, and it is clamped at 0.
    if (entry.bornAt() != -1L) {
      long days = Math.max(0, this.payload.gameTime() - entry.bornAt()) / Aging.TICKS_PER_DAY;
      lines.add(Component.translatable("bloodlines.pedigree.age", days).withStyle(ChatFormatting.GRAY));
    }
    lines.add(Component.translatable("bloodlines.sample.pedigree",
            entry.generation(), String.format(Locale.ROOT, "%.1f%%", entry.inbreeding() * 100F))
        .withStyle(ChatFormatting.GRAY));
    for (String trait : entry.traits()) {
      lines.add(Component.literal("• ").append(Component.translatable("bloodlines.trait." + trait))
          .withStyle(ChatFormatting.GREEN));
    }
    for (String defect : entry.defects()) {
      lines.add(Component.literal("• ").append(Component.translatable("bloodlines.defect." + defect))
          .withStyle(ChatFormatting.RED));
    }
    return lines;
  }
}
