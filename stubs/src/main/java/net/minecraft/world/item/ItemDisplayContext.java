// Stand-in for Minecraft: where an item model is shown.
package net.minecraft.world.item;

public enum ItemDisplayContext {
    FIXED, GUI, GROUND
}
