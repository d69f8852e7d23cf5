// Stand-in for Minecraft: the game's items the mod and the animals use.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/**
 * Registers only shears, egg, wheat, seeds and the sixteen wools, where Minecraft registers every
 * item.
 */
public final class Items {
    public static final Item SHEARS = register("shears", new Item.Properties().durability(238));
    public static final Item EGG = register("egg", new Item.Properties().stacksTo(16));
    public static final Item WHEAT = register("wheat", new Item.Properties());
    public static final Item WHEAT_SEEDS = register("wheat_seeds", new Item.Properties());

    static {
        for (DyeColor color : DyeColor.values()) register(color.getSerializedName() + "_wool", new Item.Properties());
    }

    private Items() {}

    private static Item register(String name, Item.Properties properties) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name));
        return Registry.register(BuiltInRegistries.ITEM, key, new Item(properties.setId(key)));
    }
}
