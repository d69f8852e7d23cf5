// Stand-in for Minecraft: the client's screen slot, in a window of fixed GUI size.
package net.minecraft.client.gui;

import net.minecraft.client.gui.screens.Screen;

public class Gui {
    public static final int WIDTH = 480;
    public static final int HEIGHT = 270;
    public Screen screen;

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(WIDTH, HEIGHT);
        }
    }
}
