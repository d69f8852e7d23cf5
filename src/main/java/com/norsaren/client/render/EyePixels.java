/*
 * Maps a species registry id to the pixels of one eye on its texture sheet, for drawing the odd
 * eye of heterochromia. The renderer's variant key calls supports to decide whether the odd eye is
 * drawn at all. get returns null for any species not in the map.
 */
package com.norsaren.client.render;

import java.util.Map;

/**
 * Where each species' eye pixels sit on its texture sheet, at a reference texture width.
 */
public final class EyePixels {

    /**
     * Eye pixels as [column, row] pairs on a sheet of {@code referenceWidth}.
     */
    public record Eye(int referenceWidth, int[][] pixels) {
    }

    /**
     * Each shared constant serves several species with the same eye layout, such as cow and
     * mooshroom, or horse, donkey and mule.
     */
    private static final Eye COW = new Eye(64, new int[][] { {12, 9}, {13, 9} });
    private static final Eye CAT = new Eye(64, new int[][] { {8, 6}, {9, 6} });
    private static final Eye HORSE = new Eye(64, new int[][] { {15, 21}, {16, 21} });
    private static final Eye LLAMA = new Eye(128, new int[][] { {12, 10} });

    /**
     * The coordinates only hold on a sheet of the recorded width: 64 for most species, 128 for
     * llamas and 48 for the fox. Map.ofEntries rejects a duplicate key when the class loads, so
     * each species may appear only once.
     */
    private static final Map<String, Eye> EYES = Map.ofEntries(
            Map.entry("minecraft:cow", COW),
            Map.entry("minecraft:mooshroom", COW),
            Map.entry("minecraft:pig", new Eye(64, new int[][] { {14, 11}, {15, 11} })),
            Map.entry("minecraft:sheep", new Eye(64, new int[][] { {12, 10}, {13, 10} })),
            Map.entry("minecraft:chicken", new Eye(64, new int[][] { {6, 4} })),
            Map.entry("minecraft:wolf", new Eye(64, new int[][] { {8, 6}, {9, 6} })),
            Map.entry("minecraft:cat", CAT),
            Map.entry("minecraft:ocelot", CAT),
            Map.entry("minecraft:horse", HORSE),
            Map.entry("minecraft:donkey", HORSE),
            Map.entry("minecraft:mule", HORSE),
            Map.entry("minecraft:llama", LLAMA),
            Map.entry("minecraft:trader_llama", LLAMA),
            Map.entry("minecraft:fox", new Eye(48, new int[][] { {13, 14}, {14, 14}, {15, 14} })),
            Map.entry("minecraft:panda", new Eye(64, new int[][] { {18, 19}, {19, 19} })));

    private EyePixels() {
    }

    public static Eye get(String species) {
        return EYES.get(species);
    }

    public static boolean supports(String species) {
        return EYES.containsKey(species);
    }
}
