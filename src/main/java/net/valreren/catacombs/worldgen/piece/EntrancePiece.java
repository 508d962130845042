package net.valreren.catacombs.worldgen.piece;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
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
import net.valreren.catacombs.registry.ModBlocks;
import net.valreren.catacombs.registry.ModStructures;
import net.valreren.catacombs.worldgen.theme.LevelTheme;
import net.valreren.catacombs.worldgen.util.CatacombsLoot;
import net.valreren.catacombs.worldgen.util.Painter;

/**
 * The Entrance: a ruined chapel at the surface above a shaft that leads down into the
 * catacombs.
 */
public class EntrancePiece extends CatacombsPiece {

    /** halfwidth of the piece's bounding box. */
    private static final int RADIUS = 6;
    /** halfwidth of the square chapel and the shaft below it. */
    private static final int CHAPEL_RADIUS = 6;

    private final int surfaceY;
    private final int bottomY;

    /**
     * The box is centred on centerX/centerZ and spans from two blocks below bottomY to 14 above
     * surfaceY. That leaves room for the brazier at surfaceY + 12 and the air cleared up to
     * surfaceY + 13. Because RADIUS equals CHAPEL_RADIUS, the chapel walls and the shaft lining
     * sit on the box's outermost columns.
     */
    public EntrancePiece(int genDepth, int centerX, int centerZ, int surfaceY, int bottomY, long seed) {
        super(ModStructures.ENTRANCE.get(), genDepth, new BoundingBox(
                centerX - RADIUS, bottomY - 2, centerZ - RADIUS,
                centerX + RADIUS, surfaceY + 14, centerZ + RADIUS), 0, seed);
        this.surfaceY = surfaceY;
        this.bottomY = bottomY;
    }

    /**
     * These keys must match the ones written in addAdditionalSaveData. A missing key reads as 0.
     */
    public EntrancePiece(CompoundTag tag) {
        super(ModStructures.ENTRANCE.get(), tag);
        this.surfaceY = tag.getInt("SurfaceY");
        this.bottomY = tag.getInt("BottomY");
    }

    @Override
    protected void addAdditionalSaveData(StructurePieceSerializationContext context, CompoundTag tag) {
        super.addAdditionalSaveData(context, tag);
        tag.putInt("SurfaceY", surfaceY);
        tag.putInt("BottomY", bottomY);
    }

    @Override
    public void postProcess(WorldGenLevel level, StructureManager structureManager, ChunkGenerator generator,
                            RandomSource random, BoundingBox chunkBox, ChunkPos chunkPos, BlockPos pos) {
        Painter painter = painter(level, chunkBox);
        BoundingBox box = getBoundingBox();
        // The box is symmetric, so this recovers centerX exactly: (c - 6 + c + 6) / 2 = c, for
        // negative c too.
        int cx = (box.minX() + box.maxX()) / 2;
        int cz = (box.minZ() + box.maxZ()) / 2;

        // The chapel must go first. buildShaft cuts a 9x9 opening through the floor the chapel
        // lays at surfaceY, so in the other order that floor would cover the shaft.
        buildChapel(painter, cx, cz);
        buildShaft(painter, cx, cz);
    }

    /** The ruined chapel at the surface. */
    private void buildChapel(Painter painter, int cx, int cz) {
        LevelTheme theme = LevelTheme.UPPER_CATACOMBS;
        BlockState wall = theme.wall().defaultBlockState();
        BlockState accent = theme.accent().defaultBlockState();
        BlockState mossy = theme.secondary().defaultBlockState();

        int x1 = cx - CHAPEL_RADIUS;
        int x2 = cx + CHAPEL_RADIUS;
        int z1 = cz - CHAPEL_RADIUS;
        int z2 = cz + CHAPEL_RADIUS;

        // Clear the interior and lay a ruined floor.
        painter.fill(x1, surfaceY + 1, z1, x2, surfaceY + 13, z2, Blocks.AIR.defaultBlockState());
        painter.forEachInRect(x1, z1, x2, z2, (x, z) -> {
            float n = painter.noise(x, surfaceY, z);
            // Noise below 0.25 gives moss, 0.25 up to 0.4 gives accent, and anything higher gives
            // plain floor.
            painter.set(x, surfaceY, z, n < 0.25f ? mossy : n < 0.4f ? accent : theme.floor().defaultBlockState());
        });

        // Walls rise a few blocks, with more sections missing the higher they go.
        for (int y = surfaceY + 1; y <= surfaceY + 5; y++) {
            // Copied so the lambda captures an effectively final value.
            int yy = y;
            painter.forEachInRect(x1, z1, x2, z2, (x, z) -> {
                boolean onWall = x == x1 || x == x2 || z == z1 || z == z2;
                if (!onWall) {
                    return;
                }
                // Each course adds 0.14. One block above the floor, a block is lost only where
                // noise exceeds 0.61; five above, it is lost wherever noise exceeds 0.05.
                float collapse = painter.noise(x, yy, z) + (yy - surfaceY) * 0.14f;
                if (collapse > 0.75f) {
                    return; // ruined away
                }
                painter.set(x, yy, z, painter.chance(x, yy, z, 0.30f) ? accent : wall);
            });
        }

        // The broken doorway in the north wall.
        painter.hollow(cx - 1, surfaceY + 1, z1, cx + 1, surfaceY + 3, z1);

        // Two pillars flanking the doorway.
        painter.fill(cx - 3, surfaceY + 1, z1 + 1, cx - 3, surfaceY + 4, z1 + 1, theme.pillar().defaultBlockState());
        painter.fill(cx + 3, surfaceY + 1, z1 + 1, cx + 3, surfaceY + 3, z1 + 1, theme.pillar().defaultBlockState());

        // The altar and its offerings, on the row of floor south of the 9x9 shaft opening.
        painter.set(cx, surfaceY + 1, z2 - 1, ModBlocks.SACRIFICIAL_ALTAR.get());
        placeChest(painter, cx + 2, surfaceY + 1, z2 - 1, Direction.WEST, CatacombsLoot.ENTRANCE);
        placeUrn(painter, cx - 2, surfaceY + 1, z2 - 1, CatacombsLoot.URN);

        // Soul candles beside the altar.
        painter.setIfAir(cx - 1, surfaceY + 1, z2 - 1, ModBlocks.SOUL_CANDLE.get().defaultBlockState());
        painter.setIfAir(cx + 1, surfaceY + 1, z2 - 1, ModBlocks.SOUL_CANDLE.get().defaultBlockState());

        // Statues flanking the altar.
        placeStatue(painter, cx - 4, surfaceY + 1, z2 - 1, Direction.SOUTH, false);
        placeStatue(painter, cx + 4, surfaceY + 1, z2 - 1, Direction.SOUTH, false);

        // Crumbling corner watchtower, topped with a brazier.
        int towerX = x1 + 1;
        int towerZ = z1 + 1;
        for (int y = surfaceY + 1; y <= surfaceY + 11; y++) {
            // The tower decays more gently than the walls, at 0.055 per course. The first course
            // drops where noise exceeds 0.865 and the eleventh where it exceeds 0.315. A dropped
            // course leaves a gap and the courses above it are still tried.
            float collapse = painter.noise(towerX, y, towerZ) + (y - surfaceY) * 0.055f;
            if (collapse > 0.92f) {
                continue;
            }
            painter.set(towerX, y, towerZ, wall);
            painter.set(towerX + 1, y, towerZ, painter.chance(towerX + 1, y, towerZ, 0.30f) ? accent : wall);
            painter.set(towerX, y, towerZ + 1, painter.chance(towerX, y, towerZ + 1, 0.30f) ? accent : wall);
            painter.set(towerX + 1, y, towerZ + 1, mossy);
        }
        painter.setIfAir(towerX, surfaceY + 12, towerZ, ModBlocks.BRAZIER.get().defaultBlockState());

        // Chains hanging from the tower.
        hangChains(painter, towerX + 2, surfaceY + 9, 4, towerZ + 1);
    }

    /** The shaft that leads from the chapel down into the catacombs. */
    private void buildShaft(Painter painter, int cx, int cz) {
        LevelTheme theme = LevelTheme.UPPER_CATACOMBS;
        BlockState wall = theme.wall().defaultBlockState();
        BlockState accent = theme.accent().defaultBlockState();
        int x1 = cx - CHAPEL_RADIUS, x2 = cx + CHAPEL_RADIUS;
        int z1 = cz - CHAPEL_RADIUS, z2 = cz + CHAPEL_RADIUS;

        // Open the chapel floor over the shaft and clear the shaft itself.
        painter.hollow(cx - 4, surfaceY, cz - 4, cx + 4, surfaceY, cz + 4);
        // This leaves the outer ring of columns and the bottomY layer for the lining and the
        // floor.
        painter.hollow(x1 + 1, bottomY + 1, z1 + 1, x2 - 1, surfaceY - 1, z2 - 1);

        // The lining covers bottomY up to surfaceY - 1; surfaceY and everything above belong to
        // the chapel.
        for (int y = bottomY; y < surfaceY; y++) {
            for (int x = x1; x <= x2; x++) {
                painter.set(x, y, z1, painter.chance(x, y, z1, 0.16f) ? accent : wall);
                painter.set(x, y, z2, painter.chance(x, y, z2, 0.16f) ? accent : wall);
            }
            for (int z = z1; z <= z2; z++) {
                painter.set(x1, y, z, painter.chance(x1, y, z, 0.16f) ? accent : wall);
                painter.set(x2, y, z, painter.chance(x2, y, z, 0.16f) ? accent : wall);
            }
        }
        // Runs after the lining and overwrites its bottom course across the whole footprint.
        painter.fill(x1, bottomY, z1, x2, bottomY, z2, theme.floor().defaultBlockState());

        // A spiral ramp from the chapel floor to the bottom, so the descent is climbable both
        // ways, with a railing and the odd soul candle.
        int ring = 5;
        // Matches ringPosition's lap of 8 × ring blocks, which is 40 steps for ring 5. The inner
        // step is the outer one moved one block toward the centre.
        int perimeter = ring * 8;
        // Each step drops one block, so the last step, i = steps, lands on bottomY.
        int steps = surfaceY - bottomY;
        for (int i = 0; i <= steps; i++) {
            int y = surfaceY - i;
            int[] outer = StairwellPiece.ringPosition(i % perimeter, ring);
            int[] inner = StairwellPiece.innerPosition(outer, ring);
            painter.set(cx + outer[0], y, cz + outer[1], theme.floor().defaultBlockState());
            painter.set(cx + inner[0], y, cz + inner[1], theme.floor().defaultBlockState());
            painter.fill(cx + outer[0], y + 1, cz + outer[1], cx + outer[0], y + 3, cz + outer[1],
                    Blocks.CAVE_AIR.defaultBlockState());
            // The railing goes in after this step's headroom fill, so the fill does not clear it.
            if (i % 2 == 0) {
                painter.setIfAir(cx + outer[0], y + 1, cz + outer[1], theme.wallBlock().defaultBlockState());
            }
            if (i % 8 == 0) {
                painter.setIfAir(cx + inner[0], y + 1, cz + inner[1],
                        ModBlocks.SOUL_CANDLE.get().defaultBlockState());
            }
        }

        // Chains down the middle of the shaft.
        hangChains(painter, cx, surfaceY - 1, Math.min(24, surfaceY - bottomY), cz);

        placeSpawner(painter, cx + 2, bottomY + 1, cz + 2);
    }
}
