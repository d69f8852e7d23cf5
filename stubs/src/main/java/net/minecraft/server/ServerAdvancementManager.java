// Stand-in for Minecraft: the advancements loaded from data/<namespace>/advancement/ on the class path.
package net.minecraft.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;

public final class ServerAdvancementManager {
    private final Map<Identifier, AdvancementHolder> advancements = new HashMap<>();

    ServerAdvancementManager() {
        ResourceManager.list("data", "advancement/").forEach((file, bytes) -> {
            String path = file.getPath();
            Identifier id = file.withPath(path.substring("advancement/".length(), path.length() - ".json".length()));
            JsonObject json = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject display = json.has("display") ? json.getAsJsonObject("display") : new JsonObject();
            advancements.put(id, new AdvancementHolder(id, new Advancement(json.getAsJsonObject("criteria").keySet(),
                    text(display, "title"), text(display, "description"))));
        });
    }

    private static Component text(JsonObject display, String key) {
        if (!display.has(key)) return Component.empty();
        JsonObject text = display.getAsJsonObject(key);
        // The game decodes any text component here; this stub reads only a translate key, dropping
        // its arguments, or else a literal text field.
        return text.has("translate") ? Component.translatable(text.get("translate").getAsString())
                : Component.literal(text.get("text").getAsString());
    }

    public AdvancementHolder get(Identifier id) {
        return advancements.get(id);
    }
}
