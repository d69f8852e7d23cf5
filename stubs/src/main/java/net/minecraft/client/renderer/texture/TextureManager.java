// Stand-in for Minecraft: the textures registered by id (pack files are read through the resource manager).
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public class TextureManager {
    private final Map<Identifier, AbstractTexture> textures = new HashMap<>();

    public void register(Identifier id, AbstractTexture texture) {
        textures.put(id, texture);
    }

    public AbstractTexture getTexture(Identifier id) {
        return textures.get(id);
    }
}
