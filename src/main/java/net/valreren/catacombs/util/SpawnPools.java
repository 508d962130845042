/*
 * Maps a dungeon depth to spawns: pick draws one entity type from that depth's weighted pool, and
 * miniboss returns a fixed type per depth. Both first pass the depth through clampDepth, so any
 * int is accepted. POOLS is built in the static initializer, so each ModEntities get call runs
 * when this class is first loaded.
 */
package net.valreren.catacombs.util;

import java.util.List;

import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.valreren.catacombs.registry.ModEntities;

/**
 * Weighted demon spawn pools, one per dungeon depth. Depths outside the table are clamped to
 * the nearest pool.
 */
public final class SpawnPools {

    /**
     * Weight is a relative share within one pool, not a percentage.
     */
    public record Entry(EntityType<?> type, int weight) {
    }

    /**
     * Indexed by depth, so list order sets which pool each depth uses; six pools give depths 0 to
     * 5.
     */
    private static final List<List<Entry>> POOLS = List.of(
            // Level 0
            List.of(
                    new Entry(ModEntities.DAMNED.get(), 6),
                    new Entry(ModEntities.CATACOMB_DEMON.get(), 4)),
            // Level 1
            List.of(
                    new Entry(ModEntities.DAMNED.get(), 4),
                    new Entry(ModEntities.CATACOMB_DEMON.get(), 4),
                    new Entry(ModEntities.INFERNAL_JAILER.get(), 2),
                    new Entry(ModEntities.EXECUTIONER.get(), 2)),
            // Level 2
            List.of(
                    new Entry(ModEntities.CATACOMB_DEMON.get(), 3),
                    new Entry(ModEntities.EXECUTIONER.get(), 3),
                    new Entry(ModEntities.FALLEN_KNIGHT.get(), 3),
                    new Entry(ModEntities.FLAME_LORD.get(), 2),
                    new Entry(ModEntities.INFERNAL_JAILER.get(), 2)),
            // Level 3
            List.of(
                    new Entry(ModEntities.FALLEN_KNIGHT.get(), 3),
                    new Entry(ModEntities.FLAME_LORD.get(), 3),
                    new Entry(ModEntities.ABYSS_GUARDIAN.get(), 2),
                    new Entry(ModEntities.EXECUTIONER.get(), 2)),
            // Level 4
            List.of(
                    new Entry(ModEntities.FLAME_LORD.get(), 3),
                    new Entry(ModEntities.FALLEN_KNIGHT.get(), 3),
                    new Entry(ModEntities.ABYSS_GUARDIAN.get(), 2),
                    new Entry(ModEntities.THRONE_GUARDIAN.get(), 1),
                    new Entry(ModEntities.FALLEN_ANGEL.get(), 1)),
            // Level 5
            List.of(
                    new Entry(ModEntities.TREACHERY_KNIGHT.get(), 4),
                    new Entry(ModEntities.FALLEN_ANGEL.get(), 2),
                    new Entry(ModEntities.THRONE_GUARDIAN.get(), 2),
                    new Entry(ModEntities.ABYSS_GUARDIAN.get(), 1)));

    private SpawnPools() {
    }

    /** The mini-boss for the given depth. */
    public static EntityType<?> miniboss(int depth) {
        // Because of the clamp, depth -3 gives Charon and depth 9 falls to 5 and gives Astaroth.
        return switch (clampDepth(depth)) {
            case 0, 1 -> ModEntities.CHARON.get();
            case 2 -> ModEntities.BEELZEBUB.get();
            case 3 -> ModEntities.ABADDON.get();
            case 4 -> ModEntities.BELIAL.get();
            default -> ModEntities.ASTAROTH.get();
        };
    }

    /**
     * Sums the pool's weights, rolls in [0, total), then subtracts weights in list order until the
     * roll goes negative. At depth 0 the total is 10: rolls 0 to 5 give Damned, rolls 6 to 9 give
     * Catacomb Demon.
     */
    public static EntityType<?> pick(int depth, RandomSource random) {
        List<Entry> pool = POOLS.get(clampDepth(depth));
        int total = 0;
        for (Entry entry : pool) {
            total += entry.weight();
        }
        int roll = random.nextInt(total);
        for (Entry entry : pool) {
            roll -= entry.weight();
            if (roll < 0) {
                return entry.type();
            }
        }
        // With the shown positive weights, the loop always returns first, since the roll is below
        // the total.
        return pool.get(0).type();
    }

    /**
     * Six with the shown table; the deepest valid depth is one less.
     */
    public static int levelCount() {
        return POOLS.size();
    }

    private static int clampDepth(int depth) {
        return Mth.clamp(depth, 0, POOLS.size() - 1);
    }
}
