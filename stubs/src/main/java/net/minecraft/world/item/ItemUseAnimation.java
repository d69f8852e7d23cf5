// Stand-in for Minecraft: the animation of an item held in use.
package net.minecraft.world.item;

public enum ItemUseAnimation {
    NONE, BRUSH
}
