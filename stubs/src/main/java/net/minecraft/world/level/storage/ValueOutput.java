// Stand-in for Minecraft: writes saved data, here into a JSON object.
package net.minecraft.world.level.storage;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;

public final class ValueOutput {
    private final JsonObject json;

    public ValueOutput(JsonObject json) {
        this.json = json;
    }

    public JsonObject json() {
        return json;
    }

    /**
     * An encoding error throws here through getOrThrow, whereas Minecraft reports it to its
     * problem reporter and stores nothing.
     */
    public <T> void store(String key, Codec<T> codec, T value) {
        json.add(key, codec.encodeStart(JsonOps.INSTANCE, value).getOrThrow());
    }

    public void putString(String key, String value) {
        json.addProperty(key, value);
    }

    public void putInt(String key, int value) {
        json.addProperty(key, value);
    }

    public void putFloat(String key, float value) {
        json.addProperty(key, value);
    }

    public void putDouble(String key, double value) {
        json.addProperty(key, value);
    }

    public void putBoolean(String key, boolean value) {
        json.addProperty(key, value);
    }

    public ValueOutput child(String key) {
        JsonObject child = new JsonObject();
        json.add(key, child);
        return new ValueOutput(child);
    }
}
