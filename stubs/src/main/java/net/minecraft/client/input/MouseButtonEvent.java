// Stand-in for Minecraft: a mouse click at a GUI position, with its button and modifier keys (GLFW bits).
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button, int modifiers) {
    public boolean hasShiftDown() {
        return (modifiers & 1) != 0;
    }
}
