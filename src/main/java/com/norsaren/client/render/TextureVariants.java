package com.norsaren.client.render;

import com.norsaren.Bloodlines;
import com.mojang.blaze3d.platform.NativeImage;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.StringJoiner;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.Identifier;

/**
 * Recolored copies of an animal's texture: coat colour genes, white markings, greying with age and
 * an odd eye. Each copy is painted once per texture and key and registered as a dynamic texture.
 */
public final class TextureVariants {

    /**
     * What to paint. {@code pattern} (0–7) picks where the white markings go; {@code oddEye} (0–3)
     * picks the odd eye's colour, with -1 and an empty species for none.
     */
    public record Key(boolean albino, boolean melanistic, int spotting, int pattern, int oddEye, int grey, String species) {

        public static final Key NONE = new Key(false, false, 0, 0, -1, 0, "");

        /** Nothing to paint. The pattern alone changes nothing, so it is not checked. */
        public boolean isNone() {
            return !albino && !melanistic && spotting == 0 && oddEye < 0 && grey == 0;
        }

        /** Without spotting the pattern is unused, so those keys share one texture. */
        private Key normalized() {
            return spotting == 0 && pattern != 0 ? new Key(albino, melanistic, 0, 0, oddEye, grey, species) : this;
        }

        /** A readable id path segment, e.g. "albino_spotting2_5_eye1_minecraft.cow". */
        private String code() {
            StringJoiner code = new StringJoiner("_");
            if (albino) code.add("albino");
            if (melanistic) code.add("melanistic");
            if (spotting > 0) code.add("spotting" + spotting).add(String.valueOf(pattern));
            if (grey > 0) code.add("grey" + grey);
            if (oddEye >= 0) code.add("eye" + oddEye).add(species.replace(':', '.'));
            return code.toString();
        }
    }

    /** Iris colours for the odd eye: blue, green, amber, brown. */
    private static final int[] IRIS = {0xFF3B7DD8, 0xFF4FA34A, 0xFFD9A23A, 0xFF6B4226};
    private static final int WHITE = 0xF2;

    private record Variant(Identifier texture, Key key) {
    }

    private static final Map<Variant, Identifier> CACHE = new HashMap<>();

    private TextureVariants() {
    }

    /** The id of {@code texture} recolored for {@code key}; painted and registered on first use. */
    public static Identifier get(Identifier texture, Key key) {
        return CACHE.computeIfAbsent(new Variant(texture, key.normalized()), TextureVariants::create);
    }

    private static Identifier create(Variant variant) {
        Identifier texture = variant.texture();
        // Read from the packs: the texture manager keeps a loaded texture on the GPU only.
        NativeImage image;
        try (InputStream in = Minecraft.getInstance().getResourceManager().open(texture)) {
            image = NativeImage.read(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        paint(image, variant.key());
        Identifier id = Bloodlines.id("variant/" + texture.getNamespace() + "/"
                + texture.getPath().replace(".png", "") + "/" + variant.key().code());
        Minecraft.getInstance().getTextureManager().register(id, new DynamicTexture(id::toString, image));
        return id;
    }

    private static void paint(NativeImage image, Key key) {
        int width = image.getWidth();
        // Markings as round patches in texture space, measured in texture widths: spotting 1 gives
        // many small spots, 2 (piebald) a few large patches. The pattern seeds where they fall.
        Random random = new Random(key.pattern());
        int count = key.spotting() == 2 ? 6 : key.spotting() == 1 ? 14 : 0;
        float radius = key.spotting() == 2 ? 0.16F : 0.045F;
        float aspect = (float) image.getHeight() / width;
        float[][] spots = new float[count][];
        for (int i = 0; i < count; i++) {
            spots[i] = new float[] {random.nextFloat(), random.nextFloat() * aspect};
        }
        // Greying pulls the coat towards a light grey: a quarter of the way when old, half when elderly.
        float greying = key.grey() == 2 ? 0.5F : key.grey() == 1 ? 0.25F : 0F;

        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < width; x++) {
                int argb = image.getPixel(x, y);
                // Transparent pixels are not part of the coat.
                if (argb >>> 24 == 0) {
                    continue;
                }
                int[] rgb = {argb >> 16 & 0xFF, argb >> 8 & 0xFF, argb & 0xFF};
                if (inSpot(spots, radius, (x + 0.5F) / width, (y + 0.5F) / width)) {
                    rgb[0] = rgb[1] = rgb[2] = WHITE;
                } else {
                    for (int c = 0; c < 3; c++) {
                        // Albinism wins over melanism: without pigment there is nothing to darken.
                        if (key.albino()) {
                            rgb[c] += Math.round((245 - rgb[c]) * 0.8F);
                        } else if (key.melanistic()) {
                            rgb[c] = Math.round(rgb[c] * 0.3F);
                        }
                    }
                    if (greying > 0F) {
                        int grey = (luma(rgb) + 200) / 2;
                        for (int c = 0; c < 3; c++) {
                            rgb[c] += Math.round((grey - rgb[c]) * greying);
                        }
                    }
                }
                image.setPixel(x, y, argb & 0xFF000000 | rgb[0] << 16 | rgb[1] << 8 | rgb[2]);
            }
        }

        if (key.oddEye() >= 0) {
            EyePixels.Eye eye = EyePixels.get(key.species());
            // The eye pixels are given for a sheet of the reference width; each covers this many pixels here.
            float scale = (float) width / eye.referenceWidth();
            for (int[] pixel : eye.pixels()) {
                int x0 = (int) (pixel[0] * scale);
                int y0 = (int) (pixel[1] * scale);
                for (int y = y0; y < Math.max(y0 + 1, (int) ((pixel[1] + 1) * scale)); y++) {
                    for (int x = x0; x < Math.max(x0 + 1, (int) ((pixel[0] + 1) * scale)); x++) {
                        image.setPixel(x, y, IRIS[key.oddEye()]);
                    }
                }
            }
        }
    }

    private static boolean inSpot(float[][] spots, float radius, float u, float v) {
        for (float[] spot : spots) {
            float du = u - spot[0];
            float dv = v - spot[1];
            if (du * du + dv * dv < radius * radius) {
                return true;
            }
        }
        return false;
    }

    private static int luma(int[] rgb) {
        return (rgb[0] * 299 + rgb[1] * 587 + rgb[2] * 114) / 1000;
    }
}
