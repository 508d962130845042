package net.valreren.catacombs.worldgen.piece;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.valreren.catacombs.registry.ModStructures;
import net.valreren.catacombs.worldgen.theme.LevelTheme;
import net.valreren.catacombs.worldgen.util.CatacombsLoot;
import net.valreren.catacombs.worldgen.util.Painter;

/**
 * A vertical connector between two levels of the catacombs.
 *
 * <p>It is a spiral ramp from the top down to the base floor, lit as it descends and walled
 * in the upper level's stone above its midpoint and the lower level's below it, with a low
 * parapet around the top.
 */
public class StairwellPiece extends CatacombsPiece {

    private final int topY;
    private final int bottomY;

    /** Half-width of the stairwell. */
    private final int radius;

    /**
     * radius is used here as given. The box spans bottomY - 1 to topY + 8, and its outer columns
     * hold the lining.
     */
    public StairwellPiece(int genDepth, int centerX, int centerZ, int topY, int bottomY,
                          int depth, long seed, int radius) {
        super(ModStructures.STAIRWELL.get(), genDepth,
                new BoundingBox(centerX - radius, bottomY - 1, centerZ - radius,
                        centerX + radius, topY + 8, centerZ + radius),
                depth, seed);
        this.topY = topY;
        this.bottomY = bottomY;
        this.radius = radius;
    }

    public StairwellPiece(CompoundTag tag) {
        super(ModStructures.STAIRWELL.get(), tag);
        this.topY = tag.getInt("TopY");
        this.bottomY = tag.getInt("BottomY");
        // Clamped so the inner ramp ring (radius - 2) stays at least 1. An outer ring of 0 gives
        // ringPosition a lap of 0, and floorMod then throws ArithmeticException. A missing key
        // reads 0 and so becomes 3.
        this.radius = Math.max(3, tag.getInt("Radius"));
    }

    @Override
    protected void addAdditionalSaveData(StructurePieceSerializationContext context, CompoundTag tag) {
        super.addAdditionalSaveData(context, tag);
        tag.putInt("TopY", topY);
        tag.putInt("BottomY", bottomY);
        tag.putInt("Radius", radius);
    }

    @Override
    public void postProcess(WorldGenLevel level, StructureManager structureManager, ChunkGenerator generator,
                            RandomSource random, BoundingBox chunkBox, ChunkPos chunkPos, BlockPos pos) {
        Painter painter = painter(level, chunkBox);
        BoundingBox box = getBoundingBox();
        int cx = (box.minX() + box.maxX()) / 2;
        int cz = (box.minZ() + box.maxZ()) / 2;

        // upper belongs to this piece's depth and lower to the level below it.
        LevelTheme upper = LevelTheme.byDepth(depth);
        LevelTheme lower = LevelTheme.byDepth(depth + 1);
        // Height at which the lining and ramp switch from the upper level's theme to the lower's.
        int blendY = (topY + bottomY) / 2;

        // Clear the shaft inside its walls.
        painter.hollow(box.minX() + 1, bottomY + 1, box.minZ() + 1, box.maxX() - 1, topY + 7, box.maxZ() - 1);
        // Open the top of the well.
        painter.hollow(box.minX() + 1, topY, box.minZ() + 1, box.maxX() - 1, topY, box.maxZ() - 1);

        // Runs after the hollowing, which leaves the box's outer columns for the lining.
        lineShaft(painter, box, upper, lower, blendY);

        buildRamp(painter, cx, cz, upper, lower, blendY);
        buildParapet(painter, box, upper);
        decorate(painter, cx, cz, upper, lower);
    }

    /**
     * Line the shaft's walls, each course in the stone of the level it belongs to.
     */
    private void lineShaft(Painter painter, BoundingBox box, LevelTheme upper, LevelTheme lower, int blendY) {
        // Courses stop below topY; the parapet stands at topY + 1.
        for (int y = bottomY; y < topY; y++) {
            // For example, topY 40 and bottomY 11 give blendY 25: courses 25 to 39 use upper and
            // courses 11 to 24 use lower. The ramp switches theme at the same height.
            LevelTheme theme = y >= blendY ? upper : lower;
            BlockState wall = theme.wall().defaultBlockState();
            BlockState accent = theme.accent().defaultBlockState();
            for (int x = box.minX(); x <= box.maxX(); x++) {
                painter.set(x, y, box.minZ(), painter.chance(x, y, box.minZ(), 0.16f) ? accent : wall);
                painter.set(x, y, box.maxZ(), painter.chance(x, y, box.maxZ(), 0.16f) ? accent : wall);
            }
            for (int z = box.minZ(); z <= box.maxZ(); z++) {
                painter.set(box.minX(), y, z, painter.chance(box.minX(), y, z, 0.16f) ? accent : wall);
                painter.set(box.maxX(), y, z, painter.chance(box.maxX(), y, z, 0.16f) ? accent : wall);
            }
        }
        // Floor at the base, in the lower level's stone.
        painter.fill(box.minX(), bottomY, box.minZ(), box.maxX(), bottomY, box.maxZ(),
                lower.floor().defaultBlockState());
    }

    /**
     * Carve the spiral ramp, two blocks wide, with a railing on its inner edge.
     */
    private void buildRamp(Painter painter, int cx, int cz, LevelTheme upper, LevelTheme lower, int blendY) {
        // The outer ring lies one block inside the lining and the inner ring two. Radius 5 gives
        // rings 4 and 3 and a lap of 32 steps.
        int ring = radius - 1;
        int perimeter = ring * 8;
        int steps = topY - bottomY;

        for (int i = 0; i <= steps; i++) {
            // Each step drops one block, so step i = steps lands on bottomY.
            int y = topY - i;
            LevelTheme theme = y >= blendY ? upper : lower;
            int[] outer = ringPosition(i % perimeter, ring);
            int[] inner = innerPosition(outer, ring);

            // One step on the outer ring and one on the inner ring.
            int x = cx + outer[0];
            int z = cz + outer[1];
            painter.set(x, y, z, theme.floor().defaultBlockState());
            painter.set(cx + inner[0], y, cz + inner[1], theme.floor().defaultBlockState());

            // Headroom above both.
            painter.fill(x, y + 1, z, x, y + 4, z, Blocks.CAVE_AIR.defaultBlockState());
            painter.fill(cx + inner[0], y + 1, cz + inner[1], cx + inner[0], y + 4, cz + inner[1],
                    Blocks.CAVE_AIR.defaultBlockState());

            // Handrail and the odd lamp, so it isn't walked in the dark.
            if (i % 2 == 0) {
                // Placed after the headroom fill so that fill does not clear it.
                painter.setIfAir(cx + inner[0], y + 1, cz + inner[1],
                        theme.wallBlock().defaultBlockState());
            }
            // One lamp per full lap, beside the outer step. The top step, i = 0, gets none.
            if (i % perimeter == 0 && i > 0) {
                painter.setIfAir(x, y + 1, z, theme.light().defaultBlockState());
            }
        }
    }

    /**
     * Low wall around the top of the well, with a three-block gap on the north side for the entry.
     */
    private void buildParapet(Painter painter, BoundingBox box, LevelTheme upper) {
        BlockState parapet = upper.wallBlock().defaultBlockState();
        // The gap covers minX + 1 to minX + 3. Column minX keeps its block because the west-side
        // loop also fills it.
        int entryX = box.minX() + 1;
        for (int x = box.minX(); x <= box.maxX(); x++) {
            if (x < entryX || x > entryX + 2) {
                // setIfAir leaves blocks that are already there untouched.
                painter.setIfAir(x, topY + 1, box.minZ(), parapet);
            }
            painter.setIfAir(x, topY + 1, box.maxZ(), parapet);
        }
        for (int z = box.minZ(); z <= box.maxZ(); z++) {
            painter.setIfAir(box.minX(), topY + 1, z, parapet);
            painter.setIfAir(box.maxX(), topY + 1, z, parapet);
        }
    }

    /** Map a step index onto the perimeter of a square ring, so the path spirals it. */
    public static int[] ringPosition(int index, int radius) {
        // Radius 2 gives side 4 and a lap of 16. Index 0 is (-2, -2), then the path runs along -z
        // to (2, -2) at 4, along +x to (2, 2) at 8, along +z to (-2, 2) at 12, and back up -x to
        // (-2, -1) at 15. Index 16 wraps to the start, and each corner is visited once.
        int side = radius * 2;
        int total = side * 4;
        // floorMod also maps negative or oversized indices into one lap.
        int i = Math.floorMod(index, total);
        if (i < side) {
            return new int[] {-radius + i, -radius};
        }
        i -= side;
        if (i < side) {
            return new int[] {radius, -radius + i};
        }
        i -= side;
        if (i < side) {
            return new int[] {radius - i, radius};
        }
        i -= side;
        return new int[] {-radius, radius - i};
    }

    /** The inner step beside an outer step of the ring: one block toward the centre. */
    public static int[] innerPosition(int[] outer, int ring) {
        return new int[] {Mth.clamp(outer[0], 1 - ring, ring - 1), Mth.clamp(outer[1], 1 - ring, ring - 1)};
    }

    /** Chains down the well, and a spawner, chest and lamp at its foot. */
    private void decorate(Painter painter, int cx, int cz, LevelTheme upper, LevelTheme lower) {
        hangChains(painter, cx, topY + 6, topY - bottomY + 6, cz);
        // At radius 3 the inner ring has radius 1, whose corners are (1, 1) and (-1, -1), so these
        // chains would hang through the ramp.
        if (radius > 3) {
            hangChains(painter, cx + 1, topY + 6, (topY - bottomY) / 2, cz + 1);
            hangChains(painter, cx - 1, topY + 6, (topY - bottomY) / 2 + 3, cz - 1);
        }
        placeSpawner(painter, cx + 2, bottomY + 1, cz + 2);
        // The loot belongs to the level below, depth + 1.
        placeChest(painter, cx - 2, bottomY + 1, cz - 2, Direction.EAST,
                CatacombsLoot.forDepth(depth + 1));
        // A lamp at the foot of the well.
        painter.setIfAir(cx + radius - 1, bottomY + 1, cz, lower.light().defaultBlockState());
    }
}
