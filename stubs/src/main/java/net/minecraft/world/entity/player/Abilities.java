// Stand-in for Minecraft: a player's abilities.
package net.minecraft.world.entity.player;

public class Abilities {
    /** Creative mode: items are not used up or worn. */
    public boolean instabuild;
}
