// Stand-in for Minecraft 1.21.1 (host): only what The Catacombs calls.
package net.minecraft.locale;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** en_us strings read from assets/<namespace>/lang/en_us.json on the class path. */
public final class Language {
    private static Language instance = load(List.of("minecraft"));
    private final Map<String, String> strings;

    private Language(Map<String, String> strings) {
        this.strings = strings;
    }

    public static Language getInstance() { return instance; }

    /** Reads the language files of the given namespaces (the host passes the loaded mods). */
    public static Language load(Collection<String> namespaces) {
        Map<String, String> strings = new HashMap<>();
        try {
            for (String ns : namespaces) {
                Enumeration<URL> files = Language.class.getClassLoader().getResources("assets/" + ns + "/lang/en_us.json");
                while (files.hasMoreElements()) {
                    try (Reader r = new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8)) {
                        JsonObject json = JsonParser.parseReader(r).getAsJsonObject();
                        // Values are stored as written; the game's loader also rewrites %d and %f
                        // style specifiers to %s, which this stub does not.
                        json.entrySet().forEach(e -> strings.put(e.getKey(), e.getValue().getAsString()));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        instance = new Language(strings);
        return instance;
    }

    public boolean has(String key) { return strings.containsKey(key); }

    public String getOrDefault(String key) { return strings.getOrDefault(key, key); }
}
