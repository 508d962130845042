/*
 * Builds an L-shaped corridor from two legs. Leg A runs along X between startX and endX at
 * z=startZ, and leg B runs along Z between startZ and endZ at x=endX, so they meet at (endX,
 * startZ). Each leg is a 3-wide, 5-high walkway wrapped in floor, ceiling and walls. postProcess
 * carves both legs, then paints both shells, then decorates both, so painting already sees the
 * other leg's open space. Open and blocked rectangles exclude areas from painting or from
 * everything. All fields are saved to NBT so the same layout is rebuilt after reload.
 */
package net.valreren.catacombs.worldgen.piece;

import net.minecraft.core.BlockPos;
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
import net.valreren.catacombs.registry.ModStructures;
import net.valreren.catacombs.worldgen.theme.LevelTheme;
import net.valreren.catacombs.worldgen.util.CatacombsLoot;
import net.valreren.catacombs.worldgen.util.Painter;

/**
 * An L-bend corridor: two perpendicular hollow legs joined at a corner.
 */
public class CorridorPiece extends CatacombsPiece {

    /**
     * Walls sit one cell beyond this, at offsets -2 and +2 from a leg's centre line.
     */
    private static final int HALF_WIDTH = 1; // 3 wide total
    private static final int HEIGHT = 5; // interior height

    private final int startX;
    private final int startZ;
    private final int endX;
    private final int endZ;
    private final int[] openRects; // x0, z0, x1, z1 rects left unpainted
    private final int[] blockedRects; // x0, z0, x1, z1 rects neither carved nor painted

    /**
     * The bounding box is computed from the leg endpoints and floorY rather than passed in.
     */
    public CorridorPiece(int genDepth, int depth, long seed, int floorY, int startX,
            int startZ, int endX, int endZ, int[] openRects, int[] blockedRects) {
        super(ModStructures.CORRIDOR.get(), genDepth, box(floorY, startX, startZ, endX, endZ),
                depth, seed);
        this.startX = startX;
        this.startZ = startZ;
        this.endX = endX;
        this.endZ = endZ;
        this.openRects = openRects;
        this.blockedRects = blockedRects;
    }

    /**
     * Reads back the keys written by addAdditionalSaveData; absent Open or Blocked arrays come
     * back empty, meaning no rects.
     */
    public CorridorPiece(CompoundTag tag) {
        super(ModStructures.CORRIDOR.get(), tag);
        this.startX = tag.getInt("SX");
        this.startZ = tag.getInt("SZ");
        this.endX = tag.getInt("EX");
        this.endZ = tag.getInt("EZ");
        this.openRects = tag.getIntArray("Open");
        this.blockedRects = tag.getIntArray("Blocked");
    }

    @Override
    protected void addAdditionalSaveData(StructurePieceSerializationContext context, CompoundTag tag) {
        super.addAdditionalSaveData(context, tag);
        tag.putInt("SX", startX);
        tag.putInt("SZ", startZ);
        tag.putInt("EX", endX);
        tag.putInt("EZ", endZ);
        tag.putIntArray("Open", openRects);
        tag.putIntArray("Blocked", blockedRects);
    }

    /**
     * Pads leg A in Z around startZ and leg B in X around endX by half-width plus one wall cell.
     * Example: start (0,0), end (10,20), pad 2 gives X 0..12, Z -2..20, Y floorY..floorY+6.
     */
    private static BoundingBox box(int floorY, int startX, int startZ, int endX, int endZ) {
        int pad = HALF_WIDTH + 1;
        int minX = Math.min(Math.min(startX, endX), endX - pad);
        int maxX = Math.max(Math.max(startX, endX), endX + pad);
        int minZ = Math.min(Math.min(startZ, endZ), startZ - pad);
        int maxZ = Math.max(Math.max(startZ, endZ), startZ + pad);
        return new BoundingBox(minX, floorY, minZ, maxX, floorY + HEIGHT + 1, maxZ);
    }

    @Override
    public void postProcess(WorldGenLevel level, StructureManager structureManager,
            ChunkGenerator generator, RandomSource random, BoundingBox chunkBox, ChunkPos chunkPos,
            BlockPos pos) {
        Painter painter = painter(level, chunkBox);
        LevelTheme theme = theme();
        // floorY is the box's minY, set by box(). With floorY 40 the walkway spans y 41..45 and
        // the ceiling sits at 46.
        int floorY = getBoundingBox().minY();
        int ceilY = floorY + HEIGHT + 1;

        int aMinX = Math.min(startX, endX);
        int aMaxX = Math.max(startX, endX);
        int bMinZ = Math.min(startZ, endZ);
        int bMaxZ = Math.max(startZ, endZ);

        // Leg A runs along X (centred at z=startZ); leg B along Z (centred at x=endX).
        carveLeg(painter, aMinX, aMaxX, startZ, true, floorY);
        carveLeg(painter, bMinZ, bMaxZ, endX, false, floorY);
        // Painting comes after both legs are carved; wall cells that are already air are skipped,
        // so the corner stays open instead of being walled by the other leg.
        paintLeg(painter, theme, aMinX, aMaxX, startZ, true, floorY, ceilY);
        paintLeg(painter, theme, bMinZ, bMaxZ, endX, false, floorY, ceilY);
        // Decoration runs last, so its non-air checks on wall cells see the finished shell.
        decorate(painter, theme, aMinX, aMaxX, startZ, true, floorY, ceilY);
        decorate(painter, theme, bMinZ, bMaxZ, endX, false, floorY, ceilY);
    }

    /**
     * Fills each walkway column (centre -1..+1) from floorY+1 to floorY+HEIGHT with cave air; only
     * blocked rects are skipped, so open rects are still carved.
     */
    private void carveLeg(Painter painter, int from, int to, int centre, boolean alongX, int floorY) {
        for (int i = from; i <= to; i++) {
            for (int off = -HALF_WIDTH; off <= HALF_WIDTH; off++) {
                int x = alongX ? i : centre + off;
                int z = alongX ? centre + off : i;
                if (isBlocked(x, z)) {
                    continue;
                }
                painter.fill(x, floorY + 1, z, x, floorY + HEIGHT, z, Blocks.CAVE_AIR.defaultBlockState());
            }
        }
    }

    private void paintLeg(Painter painter, LevelTheme theme, int from, int to, int centre,
            boolean alongX, int floorY, int ceilY) {
        BlockState floor = theme.floor().defaultBlockState();
        BlockState accent = theme.accent().defaultBlockState();
        BlockState ceiling = theme.ceiling().defaultBlockState();
        for (int i = from; i <= to; i++) {
            // Offsets reach one cell past the walkway, covering five cells across: walls at -2 and
            // +2, walkway from -1 to 1.
            for (int off = -HALF_WIDTH - 1; off <= HALF_WIDTH + 1; off++) {
                int x = alongX ? i : centre + off;
                int z = alongX ? centre + off : i;
                if (isProtected(x, z) || isBlocked(x, z)) {
                    continue;
                }
                if (!isCarved(x, floorY, z)) {
                    // About an 18% chance per cell, by painter.chance, swaps the plain floor for
                    // the accent block; the ceiling below uses the same rule.
                    painter.set(x, floorY, z, painter.chance(x, floorY, z, 0.18F) ? accent : floor);
                }
                if (!isCarved(x, ceilY, z)) {
                    painter.set(x, ceilY, z, painter.chance(x, ceilY, z, 0.18F) ? accent : ceiling);
                }
                // Only the two outer offsets are walls; they span the full interior height between
                // floor and ceiling.
                if (Math.abs(off) > HALF_WIDTH) {
                    for (int y = floorY + 1; y <= ceilY - 1; y++) {
                        // This skips wall cells that lie inside the other leg's walkway or are
                        // already open (a crossing corridor's walkway, the shaft from the chapel),
                        // which keeps the corner and crossings open.
                        if (!isCarved(x, y, z) && !painter.get(x, y, z).isAir()) {
                            painter.set(x, y, z, wallState(painter, theme, x, y, z));
                        }
                    }
                }
            }
        }
    }

    /**
     * True only for walkway cells of either leg inside the carved height; with floorY 40, cells at
     * y 40 or 46 are never carved.
     */
    private boolean isCarved(int x, int y, int z) {
        int floorY = getBoundingBox().minY();
        if (y < floorY + 1 || y > floorY + HEIGHT) {
            return false;
        }
        boolean inA = x >= Math.min(startX, endX) && x <= Math.max(startX, endX)
                && Math.abs(z - startZ) <= HALF_WIDTH;
        boolean inB = z >= Math.min(startZ, endZ) && z <= Math.max(startZ, endZ)
                && Math.abs(x - endX) <= HALF_WIDTH;
        return inA || inB;
    }

    /** Inside an open rect — no floor, ceiling, wall or decor is painted here. */
    private boolean isProtected(int x, int z) {
        return inRects(openRects, x, z);
    }

    /** Inside a blocked rect — the tunnel is never carved or painted here. */
    private boolean isBlocked(int x, int z) {
        return inRects(blockedRects, x, z);
    }

    private static boolean inRects(int[] rects, int x, int z) {
        // Rects are flat groups of four (x0, z0, x1, z1), inclusive at both ends; a trailing group
        // shorter than four is ignored, and an empty array matches nothing.
        for (int i = 0; i + 3 < rects.length; i += 4) {
            if (x >= rects[i] && x <= rects[i + 2] && z >= rects[i + 1] && z <= rects[i + 3]) {
                return true;
            }
        }
        return false;
    }

    private BlockState wallState(Painter painter, LevelTheme theme, int x, int y, int z) {
        // A single noise value chooses the material: below 0.13 the accent, from 0.13 to under
        // 0.18 the secondary block, otherwise the plain wall.
        float n = painter.noise(x, y, z);
        if (n < 0.13F) {
            return theme.accent().defaultBlockState();
        }
        if (n < 0.18F) {
            return theme.secondary().defaultBlockState();
        }
        return theme.wall().defaultBlockState();
    }

    /**
     * Places pillars, lights, chains, traps and urns along a leg, plus cobwebs
     * on the shallowest level.
     */
    private void decorate(Painter painter, LevelTheme theme, int from, int to, int centre,
            boolean alongX, int floorY, int ceilY) {
        BlockState light = theme.light().defaultBlockState();
        BlockState pillar = theme.pillar().defaultBlockState();
        // Lights are rarer from depth 3 down: 20% per slot instead of 32%.
        float lightChance = depth >= 3 ? 0.20F : 0.32F;

        // Slots start three cells in from each end and repeat every six. A leg from 0 to 20 gets
        // slots at 3, 9 and 15; a leg spanning fewer than six cells gets none.
        for (int i = from + 3; i <= to - 3; i += 6) {
            // Pillar at each side of the walkway.
            int ax = alongX ? i : centre - HALF_WIDTH - 1;
            int az = alongX ? centre - HALF_WIDTH - 1 : i;
            int bx = alongX ? i : centre + HALF_WIDTH + 1;
            int bz = alongX ? centre + HALF_WIDTH + 1 : i;
            // No pillar goes where this wall cell is inside the other leg's walkway or is already
            // open.
            if (!isProtected(ax, az) && !isBlocked(ax, az) && !isCarved(ax, floorY + 1, az)
                    && !painter.get(ax, floorY + 1, az).isAir()) {
                // The pillar is two blocks tall at the wall base, with an ornament placed just
                // below the ceiling.
                painter.set(ax, floorY + 1, az, pillar);
                painter.set(ax, floorY + 2, az, pillar);
                painter.set(ax, ceilY - 1, az, theme.ornament().defaultBlockState());
            }
            if (!isProtected(bx, bz) && !isBlocked(bx, bz) && !isCarved(bx, floorY + 1, bz)
                    && !painter.get(bx, floorY + 1, bz).isAir()) {
                painter.set(bx, floorY + 1, bz, pillar);
                painter.set(bx, floorY + 2, bz, pillar);
                painter.set(bx, ceilY - 1, bz, theme.ornament().defaultBlockState());
            }

            // Light beside the centre line, chain pendants and traps on it.
            int lx = alongX ? i : centre - 1;
            int lz = alongX ? centre - 1 : i;
            // The light sits at floorY+3, one cell to the negative side of the centre line, and
            // only fills air.
            if (painter.chance(lx, floorY + 3, lz, lightChance)) {
                painter.setIfAir(lx, floorY + 3, lz, light);
            }
            int cx = alongX ? i : centre;
            int cz = alongX ? centre : i;
            if (painter.chance(cx, ceilY, cz, 0.20F)) {
                // Chain length is 2 plus painter.range at the ceiling cell with bound 3, hanging
                // from just below the ceiling.
                hangChains(painter, cx, ceilY - 1, 2 + painter.range(cx, ceilY, cz, 3), cz);
            }
            // Traps appear from depth 1 down, never inside open or blocked rects, and replace the
            // floor block on the centre line; a second roll one block up picks flame or spike.
            if (depth >= 1 && !isProtected(cx, cz) && !isBlocked(cx, cz)
                    && painter.chance(cx, floorY, cz, 0.09F)) {
                placeTrap(painter, cx, floorY, cz, painter.chance(cx, floorY + 1, cz, 0.5F));
            }
            // Occasional urn set into a side wall.
            if (painter.chance(cx + 1, floorY, cz + 1, 0.12F)) {
                int nx = alongX ? i : centre + HALF_WIDTH + 1;
                int nz = alongX ? centre + HALF_WIDTH + 1 : i;
                // The niche is cut into the positive-side wall: two cells are cleared and the urn
                // fills the lower one, leaving an opening above it.
                if (!isProtected(nx, nz) && !isBlocked(nx, nz)) {
                    painter.air(nx, floorY + 1, nz);
                    painter.air(nx, floorY + 2, nz);
                    placeUrn(painter, nx, floorY + 1, nz, CatacombsLoot.URN);
                }
            }
        }

        // At depth 0 only, each centre-line cell just below the ceiling has a 5% roll for a
        // cobweb, placed only into air.
        if (depth == 0) {
            for (int i = from; i <= to; i++) {
                int x = alongX ? i : centre;
                int z = alongX ? centre : i;
                if (painter.chance(x, ceilY - 1, z, 0.05F)) {
                    painter.setIfAir(x, ceilY - 1, z, Blocks.COBWEB.defaultBlockState());
                }
            }
        }
    }
}
