// Stand-in for Minecraft: a screen for a menu: its panel centred, its labels, and slot clicks sent to the game mode.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen implements MenuAccess<T> {
    private static final int LABEL_COLOR = 0xFF404040;
    protected final T menu;
    protected final Component playerInventoryTitle = Component.translatable("container.inventory");
    protected final int imageWidth;
    protected final int imageHeight;
    protected int leftPos;
    protected int topPos;
    protected int titleLabelX = 8;
    protected int titleLabelY = 6;
    protected int inventoryLabelX = 8;
    protected int inventoryLabelY;

    protected AbstractContainerScreen(T menu, Inventory inventory, Component title, int imageWidth, int imageHeight) {
        super(title);
        this.menu = menu;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.inventoryLabelY = imageHeight - 94;
    }

    @Override
    protected void init() {
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // Only the dim background and the two labels are drawn; the game also draws the panel,
        // slots and items.
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        graphics.pose().pushMatrix();
        graphics.pose().translate(leftPos, topPos);
        graphics.text(font, title, titleLabelX, titleLabelY, LABEL_COLOR, false);
        graphics.text(font, playerInventoryTitle, inventoryLabelX, inventoryLabelY, LABEL_COLOR, false);
        graphics.pose().popMatrix();
    }

    /** A click on a slot picks up or places; with shift it moves the stack across (QUICK_MOVE). */
    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Only PICKUP and QUICK_MOVE are sent here, with no dragging, double-click collecting or
        // throwing outside the panel as in the game.
        for (Slot slot : menu.slots) {
            double x = event.x() - leftPos - slot.x;
            double y = event.y() - topPos - slot.y;
            if (x >= -1 && x < 17 && y >= -1 && y < 17) {
                minecraft.gameMode.handleInventoryMouseClick(menu.containerId, slot.index, event.button(),
                        event.hasShiftDown() ? ClickType.QUICK_MOVE : ClickType.PICKUP, minecraft.player);
                return true;
            }
        }
        return false;
    }

    @Override
    public T getMenu() {
        return menu;
    }
}
