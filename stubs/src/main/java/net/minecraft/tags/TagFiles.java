// Stand-in for Minecraft 1.21.1 (host): only what The Catacombs calls.
package net.minecraft.tags;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;

/**
 * Tag membership, read from data/&lt;ns&gt;/tags/&lt;registry&gt;/&lt;name&gt;.json on the class path; vanilla tags the
 * mod names have fixed members instead.
 */
public final class TagFiles {
    private static final Map<TagKey<?>, Set<ResourceLocation>> MEMBERS = new HashMap<>();

    private TagFiles() {}

    static <T> TagKey<T> fixed(TagKey<T> tag, String... ids) {
        Set<ResourceLocation> set = new HashSet<>();
        for (String id : ids) set.add(ResourceLocation.parse(id));
        MEMBERS.put(tag, set);
        return tag;
    }

    public static boolean contains(TagKey<?> tag, ResourceLocation id) {
        return id != null && members(tag).contains(id);
    }

    public static synchronized Set<ResourceLocation> members(TagKey<?> tag) {
        Set<ResourceLocation> known = MEMBERS.get(tag);
        if (known != null) return known;
        Set<ResourceLocation> set = new HashSet<>();
        MEMBERS.put(tag, set);
        String file = "data/" + tag.location().getNamespace() + "/tags/" + tag.registry().location().getPath() + "/"
                + tag.location().getPath() + ".json";
        // Only the first matching file on the class path is read, while vanilla merges the files
        // of every data pack for the same tag.
        try (InputStream in = TagFiles.class.getClassLoader().getResourceAsStream(file)) {
            if (in == null) return set;
            for (JsonElement e : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonArray("values")) {
                // An object entry's required flag is not read here, so an optional entry is always
                // added.
                String id = e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString();
                if (id.startsWith("#")) {
                    set.addAll(members(new TagKey<>(tag.registry(), ResourceLocation.parse(id.substring(1)))));
                } else {
                    set.add(ResourceLocation.parse(id));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return set;
    }
}
