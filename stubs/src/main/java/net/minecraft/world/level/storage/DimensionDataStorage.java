// Stand-in for Minecraft: a level's saved data, one JSON file each under the world's data folder.
package net.minecraft.world.level.storage;

import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

/**
 * Keeps each type's data as a plain JSON file, unlike Minecraft's compressed NBT .dat files.
 */
public final class DimensionDataStorage {
    private final Path folder;
    private final Map<SavedDataType<?>, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(Path folder) {
        this.folder = folder;
    }

    private Path file(SavedDataType<?> type) {
        return folder.resolve(type.id().getNamespace()).resolve(type.id().getPath() + ".json");
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) {
        return (T) cache.computeIfAbsent(type, t -> {
            Path file = file(type);
            if (!Files.exists(file)) return type.constructor().get();
            try {
                // Decodes the JSON as it stands and ignores the type's dataFixType, where
                // Minecraft runs saved data through its data fixer first.
                return type.codec().parse(JsonOps.INSTANCE, JsonParser.parseString(Files.readString(file))).getOrThrow();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    public void save() {
        cache.forEach((type, data) -> {
            if (data.isDirty()) write(type, data);
        });
    }

    @SuppressWarnings("unchecked")
    private <T extends SavedData> void write(SavedDataType<T> type, SavedData data) {
        try {
            Path file = file(type);
            Files.createDirectories(file.getParent());
            Files.writeString(file, type.codec().encodeStart(JsonOps.INSTANCE, (T) data).getOrThrow().toString());
            data.setDirty(false);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
