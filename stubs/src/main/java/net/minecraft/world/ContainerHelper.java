// Stand-in for Minecraft: saves and loads a container's slots.
package net.minecraft.world;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.JsonOps;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public final class ContainerHelper {
    private ContainerHelper() {}

    public static void saveAllItems(ValueOutput output, NonNullList<ItemStack> items) {
        JsonArray list = new JsonArray();
        for (int slot = 0; slot < items.size(); slot++) {
            if (items.get(slot).isEmpty()) continue;
            JsonObject entry = ItemStack.CODEC.encodeStart(JsonOps.INSTANCE, items.get(slot)).getOrThrow().getAsJsonObject();
            entry.addProperty("Slot", slot);
            list.add(entry);
        }
        output.json().add("Items", list);
    }

    public static void loadAllItems(ValueInput input, NonNullList<ItemStack> items) {
        JsonElement list = input.json().get("Items");
        if (list == null) return;
        for (JsonElement entry : list.getAsJsonArray()) {
            int slot = entry.getAsJsonObject().get("Slot").getAsInt();
            // Only the upper bound is checked; the game also skips slots below zero rather than
            // failing.
            if (slot < items.size()) items.set(slot, ItemStack.CODEC.parse(JsonOps.INSTANCE, entry).getOrThrow());
        }
    }
}
