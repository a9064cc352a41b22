// Part of the NeoForge loader stand-in: lists the resources on the classpath (the game's resource and data packs).
package net.neoforged.fml.loading;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.jar.JarFile;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public final class ClasspathResources {
    private ClasspathResources() {
    }

    /** Every resource whose path matches the pattern, by path, from the class loader's folders and jars. */
    public static Map<String, URL> find(String pathPattern) {
        Pattern pattern = Pattern.compile(pathPattern);
        Map<String, URL> found = new TreeMap<>();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        try {
            for (URL root : Collections.list(loader.getResources(""))) {
                if (root.getProtocol().equals("file")) {
                    Path folder = Path.of(root.toURI());
                    try (Stream<Path> files = Files.walk(folder)) {
                        for (Path file : (Iterable<Path>) files::iterator) {
                            String path = folder.relativize(file).toString().replace(java.io.File.separatorChar, '/');
                            if (pattern.matcher(path).matches()) {
                                found.putIfAbsent(path, file.toUri().toURL());
                            }
                        }
                    }
                }
            }
            for (URL manifest : Collections.list(loader.getResources(JarFile.MANIFEST_NAME))) {
                if (manifest.openConnection() instanceof JarURLConnection connection) {
                    try (JarFile jar = new JarFile(Path.of(connection.getJarFileURL().toURI()).toFile())) {
                        String base = "jar:" + connection.getJarFileURL() + "!/";
                        for (var entry : Collections.list(jar.entries())) {
                            if (pattern.matcher(entry.getName()).matches()) {
                                found.putIfAbsent(entry.getName(), new URL(base + entry.getName()));
                            }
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

    /** Every JSON object whose path matches the pattern, by path. */
    public static Map<String, JsonObject> readJson(String pathPattern) {
        Map<String, JsonObject> files = new LinkedHashMap<>();
        for (Map.Entry<String, URL> entry : find(pathPattern).entrySet()) {
            try (Reader reader = new InputStreamReader(entry.getValue().openStream(), StandardCharsets.UTF_8)) {
                files.put(entry.getKey(), JsonParser.parseReader(reader).getAsJsonObject());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return files;
    }
}
