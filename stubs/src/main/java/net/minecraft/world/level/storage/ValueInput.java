// Stand-in for Minecraft: reads saved data, here from a JSON object.
package net.minecraft.world.level.storage;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;

import java.util.Optional;

public final class ValueInput {
    private final JsonObject json;

    public ValueInput(JsonObject json) {
        this.json = json;
    }

    public JsonObject json() {
        return json;
    }

    public <T> Optional<T> read(String key, Codec<T> codec) {
        JsonElement value = json.get(key);
        return value == null ? Optional.empty() : codec.parse(JsonOps.INSTANCE, value).result();
    }

    /**
     * Unlike Minecraft, whose getters ending in Or give the fallback when the stored value has the
     * wrong type, Gson's getAs calls here can throw on such a value.
     */
    public String getStringOr(String key, String fallback) {
        return json.has(key) ? json.get(key).getAsString() : fallback;
    }

    public int getIntOr(String key, int fallback) {
        return json.has(key) ? json.get(key).getAsInt() : fallback;
    }

    public float getFloatOr(String key, float fallback) {
        return json.has(key) ? json.get(key).getAsFloat() : fallback;
    }

    public double getDoubleOr(String key, double fallback) {
        return json.has(key) ? json.get(key).getAsDouble() : fallback;
    }

    public boolean getBooleanOr(String key, boolean fallback) {
        return json.has(key) ? json.get(key).getAsBoolean() : fallback;
    }

    public Optional<ValueInput> child(String key) {
        return json.has(key) ? Optional.of(new ValueInput(json.getAsJsonObject(key))) : Optional.empty();
    }
}
