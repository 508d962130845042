package net.valreren.catacombs.worldgen.util;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.levelgen.structure.BoundingBox;

/**
 * Direct {@link WorldGenLevel} painter.
 *
 * <p>Every write clips to two boxes: the chunk box it was given and the world's build height.
 *
 * <p>{@link #chance} and friends read deterministic noise from (seed ⊕ position), so the result for a
 * position never depends on which chunk is being painted.
 */
public final class Painter {

    private final WorldGenLevel level;
    private final BoundingBox clip;
    private final long seed;
    /**
     * One shared cursor is rewritten by every read, write and inRange call, so a Painter must not
     * be used from two threads at once.
     */
    private final BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
    private final int minY;
    private final int maxY;

    public Painter(WorldGenLevel level, BoundingBox chunkBox, long seed) {
        this.level = level;
        this.clip = chunkBox;
        this.seed = seed;
        this.minY = level.getMinBuildHeight() + 1;   //  keeps off the bottom layer
        // Build height is exclusive at the top, so getMaxBuildHeight() - 1 is the highest
        // placeable y.
        this.maxY = level.getMaxBuildHeight() - 1;
    }

    public WorldGenLevel level() {
        return level;
    }

    public long seed() {
        return seed;
    }

    /** True when (x, y, z) is writable — height-safe and inside the chunk box. */
    public boolean inRange(int x, int y, int z) {
        return y >= minY && y <= maxY && clip.isInside(cursor.set(x, y, z));
    }

    /** Sets without neighbour updates. */
    public void set(int x, int y, int z, BlockState state) {
        // Out-of-range writes are dropped, not queued. The part beyond this chunk box is painted
        // when its own chunk runs, and that only lines up because the noise depends on position,
        // not on the chunk.
        if (!inRange(x, y, z)) return;
        level.setBlock(cursor.set(x, y, z), state, Block.UPDATE_CLIENTS);
    }

    public void set(int x, int y, int z, Block block) {
        set(x, y, z, block.defaultBlockState());
    }

    public void air(int x, int y, int z) {
        set(x, y, z, Blocks.CAVE_AIR.defaultBlockState());
    }

    /**
     * Unlike the writers, reads are not clipped to the chunk box or the build height.
     */
    public BlockState get(int x, int y, int z) {
        return level.getBlockState(cursor.set(x, y, z));
    }

    /** Fills the box, clipped to the chunk box and build height. */
    public void fill(int x1, int y1, int z1, int x2, int y2, int z2, BlockState state) {
        int minX = Math.max(Math.min(x1, x2), clip.minX());
        int maxX = Math.min(Math.max(x1, x2), clip.maxX());
        int loZ = Math.max(Math.min(z1, z2), clip.minZ());
        int hiZ = Math.min(Math.max(z1, z2), clip.maxZ());
        // Y is clipped twice, once by the chunk box and once by minY/maxY.
        int loY = Math.max(Math.max(Math.min(y1, y2), clip.minY()), minY);
        int hiY = Math.min(Math.min(Math.max(y1, y2), clip.maxY()), maxY);
        // Corners may come in any order. Example: x from 20 to 5 with a clip of 16..31 fills x
        // 16..20. A box wholly outside the clip returns here.
        if (minX > maxX || loY > hiY || loZ > hiZ) return;
        for (int y = loY; y <= hiY; y++)
            for (int z = loZ; z <= hiZ; z++)
                for (int x = minX; x <= maxX; x++)
                    level.setBlock(cursor.set(x, y, z), state, Block.UPDATE_CLIENTS);
    }

    public void fill(int x1, int y1, int z1, int x2, int y2, int z2, Block block) {
        fill(x1, y1, z1, x2, y2, z2, block.defaultBlockState());
    }

    /** Fills with air. */
    public void hollow(int x1, int y1, int z1, int x2, int y2, int z2) {
        fill(x1, y1, z1, x2, y2, z2, Blocks.CAVE_AIR.defaultBlockState());
    }

    /** Walls of the box — six fills, no interior. */
    public void shell(int x1, int y1, int z1, int x2, int y2, int z2, BlockState state) {
        // Faces share edges and corners, which are written up to three times with the same state.
        // With x1 == x2 the two x faces are the same slab.
        fill(x1, y1, z1, x2, y1, z2, state);
        fill(x1, y2, z1, x2, y2, z2, state);
        fill(x1, y1, z1, x1, y2, z2, state);
        fill(x2, y1, z1, x2, y2, z2, state);
        fill(x1, y1, z1, x2, y2, z1, state);
        fill(x1, y1, z2, x2, y2, z2, state);
    }

    /** Visits every (x, z) of the rect that lies inside the chunk box. */
    public void forEachInRect(int x1, int z1, int x2, int z2, RectConsumer consumer) {
        // Only x and z are clipped, so the consumer must still check height, for example through
        // set or inRange.
        int minX = Math.max(Math.min(x1, x2), clip.minX());
        int maxX = Math.min(Math.max(x1, x2), clip.maxX());
        int minZ = Math.max(Math.min(z1, z2), clip.minZ());
        int maxZ = Math.min(Math.max(z1, z2), clip.maxZ());
        for (int z = minZ; z <= maxZ; z++)
            for (int x = minX; x <= maxX; x++)
                consumer.accept(x, z);
    }

    // ================================================================ //
    //  deterministic randomness — coordinates in, verdict out
    // ================================================================ //

    /** 0..1 from (seed ⊕ position). Same answer for the same seed and position. */
    public float noise(int x, int y, int z) {
        long h = seed ^ 0x9E3779B97F4A7C15L;
        h ^= (long) x * 0x2545F4914F6CDD1DL;
        // The rotations between coordinate steps make (x, y) and (y, x) hash differently. The
        // three shift-multiply rounds after z spread every input bit across the result.
        h = Long.rotateLeft(h, 31);
        h ^= (long) y * 0x9E3779B97F4A7C15L;
        h = Long.rotateLeft(h, 17);
        h ^= (long) z * 0xC2B2AE3D27D4EB4FL;
        h ^= h >>> 33;
        h *= 0xFF51AFD7ED558CCDL;
        h ^= h >>> 33;
        h *= 0xC4CEB9FE1A85EC53L;
        h ^= h >>> 33;
        // The top 24 bits fit a float mantissa exactly, giving a value in [0, 1).
        return (h >>> 40) / (float) (1 << 24);
    }

    /** Decider: true with roughly {@code probability} odds, positionally. */
    public boolean chance(int x, int y, int z, float probability) {
        // Probability 0 never passes. chance, range and pick at the same position share one noise
        // value, so decisions meant to be independent need different coordinates.
        return noise(x, y, z) < probability;
    }

    /** Integer in [0, bound), positionally. */
    public int range(int x, int y, int z, int bound) {
        // The result is truncated: noise 0.74 with bound 4 gives 2.
        return (int) (noise(x, y, z) * bound);
    }

    public BlockState pick(int x, int y, int z, BlockState... options) {
        // Each option is equally likely, and an empty array throws.
        return options[range(x, y, z, options.length)];
    }

    /** Places only where the block is currently air. */
    public void setIfAir(int x, int y, int z, BlockState state) {
        if (!inRange(x, y, z)) return;
        // isAir is also true for cave air, so this fills space carved by hollow.
        if (level.getBlockState(cursor.set(x, y, z)).isAir()) {
            level.setBlock(cursor.set(x, y, z), state, Block.UPDATE_CLIENTS);
        }
    }

    /** Sets the horizontal facing if the state has that property. */
    public static BlockState facing(BlockState state, Direction direction) {
        return state.trySetValue(BlockStateProperties.HORIZONTAL_FACING, direction);
    }

    @FunctionalInterface
    public interface RectConsumer {
        void accept(int x, int z);
    }
}
