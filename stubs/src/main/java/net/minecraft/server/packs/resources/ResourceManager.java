// Stand-in for Minecraft: the packs' files, read from the class path (folders and jars). The game's own art is not
// shipped, so a missing texture of the game opens as a blank 64x64 placeholder PNG of one mid grey.
package net.minecraft.server.packs.resources;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import net.minecraft.resources.Identifier;

public final class ResourceManager {
    private static final int PLACEHOLDER = 0xFF808080;

    /** One client pack file as a stream (the client's resource manager). */
    public InputStream open(Identifier id) throws IOException {
        byte[] bytes = read("assets", id);
        if (bytes != null) {
            return new ByteArrayInputStream(bytes);
        }
        if (!id.getNamespace().equals("minecraft") || !id.getPath().startsWith("textures/")) {
            throw new FileNotFoundException(id.toString());
        }
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, PLACEHOLDER);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return new ByteArrayInputStream(png.toByteArray());
    }

    /**
     * Every file under {@code <root>/<namespace>/<folder>} whose path within the namespace starts
     * with {@code prefix}, keyed by namespace and that path.
     */
    public static Map<Identifier, byte[]> list(String root, String prefix) {
        Map<Identifier, byte[]> found = new TreeMap<>();
        try {
            Enumeration<URL> roots = ResourceManager.class.getClassLoader().getResources(root);
            for (URL url : Collections.list(roots)) {
                if (url.getProtocol().equals("jar")) {
                    var jar = ((JarURLConnection) url.openConnection()).getJarFile();
                    for (var entry : Collections.list(jar.entries())) {
                        add(found, root, entry.getName(), prefix, () -> jar.getInputStream(entry).readAllBytes());
                    }
                } else {
                    Path base = Path.of(url.toURI()).getParent();
                    try (Stream<Path> files = Files.walk(base.resolve(root))) {
                        for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                            add(found, root, base.relativize(file).toString().replace('\\', '/'), prefix,
                                    () -> Files.readAllBytes(file));
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return found;
    }

    /** One file of a pack, or null when no pack has it. */
    public static byte[] read(String root, Identifier id) {
        try (InputStream in = ResourceManager.class.getClassLoader()
                .getResourceAsStream(root + "/" + id.getNamespace() + "/" + id.getPath())) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private interface Reader {
        byte[] read() throws IOException;
    }

    private static void add(Map<Identifier, byte[]> found, String root, String name, String prefix, Reader reader)
            throws IOException {
        String[] parts = name.split("/", 3);
        if (parts.length == 3 && parts[0].equals(root) && parts[2].startsWith(prefix) && !name.endsWith("/")) {
            found.putIfAbsent(Identifier.fromNamespaceAndPath(parts[1], parts[2]), reader.read());
        }
    }
}
