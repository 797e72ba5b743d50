// Stand-in for Minecraft's net.minecraft.locale.Language: the en_us translations of every assets/*/lang/en_us.json on the classpath.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public final class Language {
    private static Language instance;

    private final Map<String, String> table;

    private Language(Map<String, String> table) {
        this.table = table;
    }

    /** Loaded once, on first use. */
    public static synchronized Language getInstance() {
        if (instance == null) instance = new Language(load());
        return instance;
    }

    public boolean has(String key) {
        return table.containsKey(key);
    }

    /** The translation; a missing key gives the key itself. */
    public String getOrDefault(String key) {
        return table.getOrDefault(key, key);
    }

    private static Map<String, String> load() {
        Map<String, String> table = new LinkedHashMap<>();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) loader = Language.class.getClassLoader();
        try {
            for (URL root : Collections.list(loader.getResources("assets"))) {
                List<Path> files = new ArrayList<>();
                try (Stream<Path> dirs = Files.list(Paths.get(root.toURI()))) {
                    dirs.sorted().forEach(ns -> files.add(ns.resolve("lang/en_us.json")));
                }
                for (Path f : files) {
                    if (Files.isRegularFile(f)) {
                        try (InputStream in = Files.newInputStream(f)) {
                            read(in, table);
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Could not load the lang files", e);
        }
        return table;
    }

    private static void read(InputStream in, Map<String, String> table) throws IOException {
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            // Values are stored as written, while Minecraft's loader turns %d and %f style format
            // codes into %s as it reads a lang file.
            for (Map.Entry<String, JsonElement> e : json.entrySet()) table.put(e.getKey(), e.getValue().getAsString());
        }
    }
}
