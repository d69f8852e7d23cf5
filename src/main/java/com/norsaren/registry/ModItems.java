package com.norsaren.registry;

import com.norsaren.Bloodlines;
import com.norsaren.item.BloodSampleItem;
import com.norsaren.item.EarTagItem;
import com.norsaren.item.PedigreeBookItem;
import com.norsaren.item.SyringeItem;

import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;

public final class ModItems {

    /** Worn by one point per draw. */
    public static final Item SYRINGE = register("syringe", SyringeItem::new, new Item.Properties().durability(64));

    /** One sample to a stack, so each carries its own animal. */
    public static final Item BLOOD_SAMPLE = register("blood_sample", BloodSampleItem::new, new Item.Properties().stacksTo(1));

    public static final Item EAR_TAG = register("ear_tag", EarTagItem::new, new Item.Properties());

    public static final Item PEDIGREE_BOOK = register("pedigree_book", PedigreeBookItem::new, new Item.Properties().stacksTo(1));

    /** Named after its block. */
    public static final Item ANALYSIS_TABLE = register("analysis_table",
            properties -> new BlockItem(ModBlocks.ANALYSIS_TABLE, properties), new Item.Properties().useBlockDescriptionPrefix());

    private ModItems() {}

    /** As the game registers its items: the properties carry the item's id. */
    private static Item register(String name, Function<Item.Properties, Item> factory, Item.Properties properties) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Bloodlines.id(name));
        return Registry.register(BuiltInRegistries.ITEM, key, factory.apply(properties.setId(key)));
    }

    // Loads the class so the static registrations above run.
    public static void init() {
    }
}
