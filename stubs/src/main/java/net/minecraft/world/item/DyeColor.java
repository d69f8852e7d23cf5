// Stand-in for Minecraft: the sixteen dye colours.
package net.minecraft.world.item;

import java.util.Locale;

/**
 * byName throws on an unknown name, unlike Minecraft's byName, which returns a given default.
 */
public enum DyeColor {
    WHITE, ORANGE, MAGENTA, LIGHT_BLUE, YELLOW, LIME, PINK, GRAY, LIGHT_GRAY, CYAN, PURPLE, BLUE, BROWN, GREEN, RED, BLACK;

    public String getSerializedName() {
        return name().toLowerCase(Locale.ROOT);
    }

    public static DyeColor byName(String name) {
        return valueOf(name.toUpperCase(Locale.ROOT));
    }
}
