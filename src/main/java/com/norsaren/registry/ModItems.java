package com.norsaren.registry;

import com.norsaren.Bloodlines;
import com.norsaren.item.BloodSampleItem;
import com.norsaren.item.EarTagItem;
import com.norsaren.item.PedigreeBookItem;
import com.norsaren.item.SyringeItem;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;

public final class ModItems {

    /** Worn by one point per draw. */
    public static final Item SYRINGE = register("syringe", new SyringeItem(new Item.Properties().durability(64)));

    /** One sample to a stack, so each carries its own animal. */
    public static final Item BLOOD_SAMPLE = register("blood_sample", new BloodSampleItem(new Item.Properties().stacksTo(1)));

    public static final Item EAR_TAG = register("ear_tag", new EarTagItem(new Item.Properties()));

    public static final Item PEDIGREE_BOOK = register("pedigree_book", new PedigreeBookItem(new Item.Properties().stacksTo(1)));

    public static final Item ANALYSIS_TABLE = register("analysis_table",
            new BlockItem(ModBlocks.ANALYSIS_TABLE, new Item.Properties()));

    private ModItems() {}

    private static Item register(String name, Item item) {
        return Registry.register(BuiltInRegistries.ITEM, Bloodlines.id(name), item);
    }

    // Loads the class so the static registrations above run.
    public static void init() {
    }
}
