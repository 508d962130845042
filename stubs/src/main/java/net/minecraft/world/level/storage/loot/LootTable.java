// Stand-in for Minecraft 1.21.1 (host): only what The Catacombs calls.
package net.minecraft.world.level.storage.loot;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * A chest loot table read from data/&lt;ns&gt;/loot_table/&lt;path&gt;.json: each pool rolls its weighted
 * item (or empty) entries, with set_count, into random empty slots.
 */
public final class LootTable {
    private LootTable() {}

    public static JsonObject read(ResourceKey<LootTable> key) {
        String file = "data/" + key.location().getNamespace() + "/loot_table/" + key.location().getPath() + ".json";
        try (InputStream in = LootTable.class.getClassLoader().getResourceAsStream(file)) {
            if (in == null) throw new IllegalArgumentException("No loot table " + key.location());
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void fill(ResourceKey<LootTable> key, long seed, Container container) {
        RandomSource random = RandomSource.create(seed);
        List<ItemStack> rolled = new ArrayList<>();
        // Only rolls, entries, weights and set_count are read. Minecraft also applies bonus rolls,
        // conditions, luck-scaled quality and all other functions, and expands tag and
        // nested-table entries, which yield nothing here.
        for (JsonElement p : read(key).getAsJsonArray("pools")) {
            JsonObject pool = p.getAsJsonObject();
            int rolls = number(pool.get("rolls"), random);
            List<JsonObject> entries = new ArrayList<>();
            int total = 0;
            for (JsonElement e : pool.getAsJsonArray("entries")) {
                entries.add(e.getAsJsonObject());
                total += weight(e.getAsJsonObject());
            }
            for (int i = 0; i < rolls && total > 0; i++) {
                int roll = random.nextInt(total);
                for (JsonObject entry : entries) {
                    roll -= weight(entry);
                    if (roll < 0) {
                        ItemStack stack = stack(entry, random);
                        if (!stack.isEmpty()) rolled.add(stack);
                        break;
                    }
                }
            }
        }
        List<Integer> empty = new ArrayList<>();
        for (int i = 0; i < container.getContainerSize(); i++) if (container.getItem(i).isEmpty()) empty.add(i);
        for (ItemStack stack : rolled) {
            if (empty.isEmpty()) break;
            // Minecraft splits rolled stacks over the empty slots and shuffles the slots first.
            // Here each stack goes whole into one random empty slot, and stacks left over when
            // none remain are dropped.
            container.setItem(empty.remove(random.nextInt(empty.size())), stack);
        }
    }

    private static int weight(JsonObject entry) {
        return entry.has("weight") ? entry.get("weight").getAsInt() : 1;
    }

    private static ItemStack stack(JsonObject entry, RandomSource random) {
        if (!entry.get("type").getAsString().equals("minecraft:item")) return ItemStack.EMPTY;
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(entry.get("name").getAsString()));
        if (item == null) throw new IllegalStateException("Unknown item in loot table: " + entry.get("name"));
        int count = 1;
        if (entry.has("functions")) {
            for (JsonElement f : entry.getAsJsonArray("functions")) {
                JsonObject function = f.getAsJsonObject();
                if (function.get("function").getAsString().equals("minecraft:set_count")) {
                    count = number(function.get("count"), random);
                }
            }
        }
        return new ItemStack(item, count);
    }

    /** A constant, or {"min", "max"} drawn uniformly. */
    private static int number(JsonElement value, RandomSource random) {
        if (value.isJsonPrimitive()) return value.getAsInt();
        JsonObject range = value.getAsJsonObject();
        int min = (int) Math.floor(range.get("min").getAsDouble());
        int max = (int) Math.floor(range.get("max").getAsDouble());
        return min + random.nextInt(max - min + 1);
    }
}
