// Stand-in for Minecraft: fills the game's own registries before anything else runs.
package net.minecraft.server;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Items;

public final class Bootstrap {
    private static boolean done;

    private Bootstrap() {}

    public static void bootStrap() {
        if (done) return;
        done = true;
        EntityType.getKey(EntityType.COW);
        Items.SHEARS.getDefaultMaxStackSize();
    }
}
