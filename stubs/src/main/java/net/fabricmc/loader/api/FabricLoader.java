// Stand-in for Fabric Loader: the loader's public face, the config folder and the mod's entrypoints.
package net.fabricmc.loader.api;

import com.google.gson.JsonArray;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.fabricmc.loader.impl.LoaderAgent;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        try {
            return Files.createDirectories(Path.of(System.getProperty("fabric.gameDir", "")).toAbsolutePath().resolve("config"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        JsonArray names = LoaderAgent.modJson().getAsJsonObject("entrypoints").getAsJsonArray(key);
        return names == null ? List.of() : names.asList().stream().map(name -> {
            try {
                // Only class-name strings from this one mod's file work here; Fabric Loader also
                // takes object entries and field or method references, and gathers every mod's
                // entrypoints.
                return type.cast(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create entrypoint " + name, e);
            }
        }).toList();
    }
}
