// Stand-in for Minecraft: chat colours and styles.
package net.minecraft;

public enum ChatFormatting {
    DARK_RED, GOLD, GRAY, DARK_GRAY, GREEN, AQUA, RED, LIGHT_PURPLE, YELLOW, WHITE, ITALIC
}
