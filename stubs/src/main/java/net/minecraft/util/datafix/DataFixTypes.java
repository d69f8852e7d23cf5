// Stand-in for Minecraft: the kinds of saved data the game upgrades between versions (none in the stand-in).
package net.minecraft.util.datafix;

public enum DataFixTypes {
}
