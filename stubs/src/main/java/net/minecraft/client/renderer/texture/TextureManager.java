// Stand-in for Minecraft: the textures by id. A texture not registered is loaded on first use from the packs'
// PNGs; the game's own art is not shipped, so a missing one is a blank 64x64 placeholder of one mid grey.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;

public class TextureManager {
    private static final int PLACEHOLDER = 0xFF808080;
    private final Map<Identifier, AbstractTexture> textures = new HashMap<>();

    public void register(Identifier id, AbstractTexture texture) {
        textures.put(id, texture);
    }

    public AbstractTexture getTexture(Identifier id) {
        return textures.computeIfAbsent(id, TextureManager::load);
    }

    private static AbstractTexture load(Identifier id) {
        byte[] png = ResourceManager.read("assets", id);
        NativeImage image;
        if (png != null) {
            try {
                image = NativeImage.read(new ByteArrayInputStream(png));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        } else {
            image = new NativeImage(64, 64, false);
            for (int y = 0; y < 64; y++) {
                for (int x = 0; x < 64; x++) {
                    image.setPixel(x, y, PLACEHOLDER);
                }
            }
        }
        return new DynamicTexture(id::toString, image);
    }
}
