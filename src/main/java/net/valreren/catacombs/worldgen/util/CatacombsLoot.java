/*
 * Builds the loot table keys for catacomb containers: a six-entry array of per-level chest tables
 * chosen by depth, plus single keys for special container kinds. Every key is created through of,
 * which puts the path in the loot table registry using Catacombs.id.
 */
package net.valreren.catacombs.worldgen.util;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;
import net.valreren.catacombs.Catacombs;

/**
 * Loot table keys for the catacombs: one table per descent level, plus tables for special containers.
 */
public final class CatacombsLoot {

    /** Level 1 … level 6, indexed by catacomb depth. */
    public static final ResourceKey<LootTable>[] LEVEL_CHESTS =
            table("chests/level_1", "chests/level_2", "chests/level_3",
                    "chests/level_4", "chests/level_5", "chests/level_6");

    public static final ResourceKey<LootTable> URN = of("chests/urn");
    public static final ResourceKey<LootTable> SARCOPHAGUS = of("chests/sarcophagus");
    public static final ResourceKey<LootTable> TREASURY = of("chests/treasury");
    public static final ResourceKey<LootTable> SECRET_VAULT = of("chests/secret_vault");
    public static final ResourceKey<LootTable> LIBRARY = of("chests/library");
    public static final ResourceKey<LootTable> THRONE_ROOM = of("chests/throne_room");
    public static final ResourceKey<LootTable> ENTRANCE = of("chests/entrance");

    private CatacombsLoot() {}

    public static ResourceKey<LootTable> forDepth(int depth) {
        // This clamps the same way as LevelTheme.byDepth, so depth 2 gives chests/level_3, while
        // -1 and 10 fall back to level_1 and level_6.
        return LEVEL_CHESTS[Math.max(0, Math.min(LEVEL_CHESTS.length - 1, depth))];
    }

    private static ResourceKey<LootTable> of(String path) {
        return ResourceKey.create(Registries.LOOT_TABLE, Catacombs.id(path));
    }

    /**
     * Java cannot create a generic array directly, so a raw ResourceKey array is filled and
     * returned through an unchecked conversion.
     */
    @SuppressWarnings("unchecked")
    private static ResourceKey<LootTable>[] table(String... paths) {
        ResourceKey<LootTable>[] keys = new ResourceKey[paths.length];
        for (int i = 0; i < paths.length; i++) keys[i] = of(paths[i]);
        return keys;
    }
}
