// Stand-in for Minecraft: the English language, loaded from every assets/<namespace>/lang/en_us.json on the class path.
package net.minecraft.locale;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.packs.resources.ResourceManager;

public final class Language {
    private static Language instance;
    private final Map<String, String> strings = new HashMap<>();

    private Language() {
        ResourceManager.list("assets", "lang/en_us.json").values().forEach(bytes -> {
            JsonObject json = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
            json.entrySet().forEach(e -> strings.put(e.getKey(), e.getValue().getAsString()));
        });
    }

    public static Language getInstance() {
        if (instance == null) instance = new Language();
        return instance;
    }

    /** The text for a key, or the key itself when no language has it. */
    public String getOrDefault(String key) {
        return strings.getOrDefault(key, key);
    }

    public boolean has(String key) {
        return strings.containsKey(key);
    }
}
