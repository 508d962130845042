/*
 * Generates one themed catacomb room inside its bounding box, and saves and loads the room's
 * archetype. postProcess first builds the shell: it hollows the interior, then lays
 * noise-weathered walls, floor and ceiling. It then furnishes the room in a fixed order: an
 * optional pillar grid, archetype decor chosen by a switch on roomType, optional arches, wall
 * lights, and, for most archetypes, extra spawners. Each later step writes over what the earlier
 * ones placed. Variation comes from the painter's noise, chance and range calls, sampled at block
 * coordinates; the RandomSource passed to postProcess is not used. Some steps deliberately write
 * outside the box: the arena pit, the chasm shaft, the flooded pools and the arch alcoves.
 */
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
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.valreren.catacombs.CatacombsConfig;
import net.valreren.catacombs.registry.ModBlocks;
import net.valreren.catacombs.registry.ModEntities;
import net.valreren.catacombs.registry.ModStructures;
import net.valreren.catacombs.util.SpawnPools;
import net.valreren.catacombs.worldgen.layout.RoomType;
import net.valreren.catacombs.worldgen.theme.LevelTheme;
import net.valreren.catacombs.worldgen.util.CatacombsLoot;
import net.valreren.catacombs.worldgen.util.Painter;

/**
 * A themed chamber. The room's archetype and the depth's {@link LevelTheme} decide both the structure
 * (pillar grids, alcoves, niches, ritual patterns) and the dressing (loot chests, mob spawners, traps,
 * specialty blocks).
 */
public class RoomPiece extends CatacombsPiece {

    /**
     * Archetype fixed at construction. It selects the decor method, and whether the room gets
     * pillars, arches and extra spawners. It is persisted by ordinal, so reordering the RoomType
     * constants changes what saved rooms load as.
     */
    private final RoomType roomType;

    /**
     * Creation path: passes the ROOM piece type plus the layout's generation depth, box, level
     * depth and seed to the shared piece state.
     */
    public RoomPiece(int genDepth, BoundingBox box, int depth, long seed, RoomType roomType) {
        super(ModStructures.ROOM.get(), genDepth, box, depth, seed);
        this.roomType = roomType;
    }

    /**
     * Load path, the counterpart of addAdditionalSaveData. The shared fields are restored by the
     * super constructor from the same tag.
     */
    public RoomPiece(CompoundTag tag) {
        super(ModStructures.ROOM.get(), tag);
        // floorMod keeps any stored int inside the enum's range instead of throwing. With N
        // constants, a stored N + 2 loads as index 2 and a stored -1 loads as index N - 1. A
        // missing key reads as 0, giving the first constant.
        this.roomType = RoomType.values()[Math.floorMod(tag.getInt("RoomType"), RoomType.values().length)];
    }

    @Override
    protected void addAdditionalSaveData(StructurePieceSerializationContext ctx, CompoundTag tag) {
        super.addAdditionalSaveData(ctx, tag);
        // Stored as the enum ordinal, under the key the load constructor reads back.
        tag.putInt("RoomType", roomType.ordinal());
    }

    public RoomType roomType() {
        return roomType;
    }

    /**
     * Minecraft calls postProcess once for each chunk the piece overlaps. The painter is built
     * with that call's chunkBox, so each call redraws the whole room plan against the chunk
     * currently being generated.
     */
    @Override
    public void postProcess(WorldGenLevel level, StructureManager structureManager, ChunkGenerator generator,
                            RandomSource random, BoundingBox chunkBox, ChunkPos chunkPos, BlockPos piecePos) {
        Painter p = painter(level, chunkBox);
        LevelTheme theme = theme();
        BoundingBox box = getBoundingBox();
        int x1 = box.minX();
        int z1 = box.minZ();
        int x2 = box.maxX();
        int z2 = box.maxZ();
        int fy = box.minY(); // floor row
        int cy = box.maxY(); // ceiling row

        // Shell before furnishing is required. The decor methods overwrite floor tiles, wall
        // blocks and air inside the hollowed volume, and running them first would let the shell
        // erase them.
        buildShell(p, theme, x1, fy, z1, x2, cy, z2);
        furnish(p, theme, x1, fy, z1, x2, cy, z2);
    }

    // ────────────────────────────────────────── shell ──────────────────────────────────────────

    private void buildShell(Painter p, LevelTheme t, int x1, int fy, int z1, int x2, int cy, int z2) {
        // Theme blocks are resolved once to default states and reused for every position.
        BlockState wall = t.wall().defaultBlockState();
        BlockState accent = t.accent().defaultBlockState();
        BlockState secondary = t.secondary().defaultBlockState();
        BlockState floor = t.floor().defaultBlockState();
        BlockState ceiling = t.ceiling().defaultBlockState();

        // open it up first — everything else is carved/laid back into this volume
        p.hollow(x1 + 1, fy + 1, z1 + 1, x2 - 1, cy - 1, z2 - 1);

        // perimeter walls, band by band
        for (int y = fy; y <= cy; y++) {
            // Every row from the floor row to the ceiling row is ringed. The ring's corners and
            // edges on the floor and ceiling rows are overwritten again by the rect pass below,
            // which covers the full x1..x2 by z1..z2 area.
            paintWallRing(p, x1, x2, z1, z2, y, wall, accent, secondary);
        }

        // floor & ceiling with heavy mottling
        p.forEachInRect(x1, z1, x2, z2, (x, z) -> {
            // Floor mix: noise below 0.16 gives accent and 0.16 up to 0.24 gives secondary;
            // everything else is plain floor. For example, n = 0.20 yields secondary. The ceiling
            // uses its own sample and one cut: below 0.20 gives accent.
            float n = p.noise(x, fy, z);
            p.set(x, fy, z, n < 0.16f ? accent : n < 0.24f ? secondary : floor);
            float cn = p.noise(x, cy, z);
            p.set(x, cy, z, cn < 0.20f ? accent : ceiling);
        });
    }

    /**
     * Paints one horizontal band of the perimeter. The two loops both write the four corner
     * columns, each time with the same coordinates passed to weathered.
     */
    private void paintWallRing(Painter p, int x1, int x2, int z1, int z2, int y,
                               BlockState wall, BlockState accent, BlockState secondary) {
        for (int x = x1; x <= x2; x++) {
            p.set(x, y, z1, weathered(p, x, y, z1, wall, accent, secondary));
            p.set(x, y, z2, weathered(p, x, y, z2, wall, accent, secondary));
        }
        for (int z = z1; z <= z2; z++) {
            p.set(x1, y, z, weathered(p, x1, y, z, wall, accent, secondary));
            p.set(x2, y, z, weathered(p, x2, y, z, wall, accent, secondary));
        }
    }

    /**
     * Picks a wall block from noise at the exact position: below 0.14 gives accent, 0.14 up to
     * 0.20 gives secondary, otherwise plain wall. So n = 0.17 gives secondary and n = 0.5 gives
     * wall.
     */
    private BlockState weathered(Painter p, int x, int y, int z,
                                 BlockState wall, BlockState accent, BlockState secondary) {
        float n = p.noise(x, y, z);
        if (n < 0.14f) return accent;
        if (n < 0.20f) return secondary;
        return wall;
    }

    // ────────────────────────────────────────── furnishing ────────────────────────────────────

    private void furnish(Painter p, LevelTheme t, int x1, int fy, int z1, int x2, int cy, int z2) {
        int w = x2 - x1;
        int h = z2 - z1;
        // Centre by integer division. Java truncates toward zero, so with negative coordinates the
        // centre lands on the higher block. For example, x1 = -13 and x2 = 0 give -6, not -7. For
        // x1 = 100 and x2 = 112 it is 106.
        int cx = (x1 + x2) / 2;
        int cz = (z1 + z2) / 2;

        // pillar grids only where no setpiece needs the open floor
        // w and h are max minus min, one less than the block count. A 13-block-wide room gives w =
        // 12, the smallest that gets pillars.
        if (w >= 12 && h >= 12 && supportsPillars()) {
            // Placed before the archetype decor, so setpieces drawn afterward replace any pillar
            // blocks in their way.
            placePillarGrid(p, t, x1, fy, z1, x2, cy, z2);
        }

        // Archetypes without a case here, including the hall itself, fall through to decorateHall.
        // Shrine, sacrifice and secret vault only receive the centre, so their setpieces are sized
        // from the centre outward, not fitted to the walls.
        switch (roomType) {
            case CRYPT -> decorateCrypt(p, t, x1, fy, z1, x2, cy, z2);
            case PRISON -> decoratePrison(p, t, x1, fy, z1, x2, cy, z2);
            case TORTURE_CHAMBER -> decorateTorture(p, t, x1, fy, z1, x2, cy, z2);
            case LIBRARY -> decorateLibrary(p, t, x1, fy, z1, x2, cy, z2);
            case SHRINE -> decorateShrine(p, t, cx, fy, cz);
            case TEMPLE -> decorateTemple(p, t, x1, fy, z1, x2, cy, z2);
            case SACRIFICE -> decorateSacrifice(p, t, cx, fy, cz, cy);
            case TREASURY -> decorateTreasury(p, t, x1, fy, z1, x2, z2);
            case ARENA -> decorateArena(p, t, x1, fy, z1, x2, cy, z2);
            case CHASM -> decorateChasm(p, t, x1, fy, z1, x2, cy, z2);
            case FLOODED -> decorateFlooded(p, t, x1, fy, z1, x2, z2);
            case RUINS -> decorateRuins(p, t, x1, fy, z1, x2, cy, z2);
            case BARRACKS -> decorateBarracks(p, t, x1, fy, z1, x2, z2);
            case SECRET_VAULT -> decorateSecretVault(p, t, cx, fy, cz);
            case MINIBOSS_ARENA -> decorateMinibossArena(p, t, x1, fy, z1, x2, cy, z2);
            case LANDING -> decorateLanding(p, t, x1, fy, z1, x2, cy, z2);
            default -> decorateHall(p, t, x1, fy, z1, x2, cy, z2);
        }

        // alcoves/arches — skip cramped rooms and the vaults
        if (roomType != RoomType.SECRET_VAULT && roomType != RoomType.TREASURY && w >= 10 && h >= 10) {
            // Runs after the decor and reaches two blocks past the walls, so alcoves can open into
            // whatever lies outside the box.
            carveArches(p, x1, fy, z1, x2, z2);
        }

        // Applies to every archetype.
        scatterLights(p, t, x1, fy, z1, x2, cy, z2);

        if (roomType != RoomType.SECRET_VAULT && roomType != RoomType.LANDING) {
            // The secret vault and the landing get no extra spawners. Every other archetype may
            // get up to two more on top of any placed by its own decor.
            scatterPopulation(p, x1, fy, z1, x2, z2);
        }
    }

    /** Rooms with open-floor setpieces get no pillar grid. */
    private boolean supportsPillars() {
        // Lists the archetypes that lay out the whole floor themselves (pit, chasm, ring or a
        // small central dais). Any archetype not listed allows pillars.
        return switch (roomType) {
            case SECRET_VAULT, CHASM, ARENA, MINIBOSS_ARENA -> false;
            default -> true;
        };
    }

    // ───────────────────────────────── architecture ──────────────────────────────────

    private void placePillarGrid(Painter p, LevelTheme t, int x1, int fy, int z1, int x2, int cy, int z2) {
        // Columns start four blocks in from each wall and repeat every six. For x1 = 0 and x2 = 20
        // that is x = 4, 10 and 16. At the 13-block minimum, x1 = 0 and x2 = 12 give only x = 4,
        // since 10 exceeds x2 - 4 = 8.
        BlockState pillar = t.pillar().defaultBlockState();
        for (int x = x1 + 4; x <= x2 - 4; x += 6) {
            for (int z = z1 + 4; z <= z2 - 4; z += 6) {
                if (p.noise(x, fy, z) < 0.25f) continue; // collapsed pillar
                p.fill(x, fy + 1, z, x, cy - 1, z, pillar);
                // The capital overwrites the top block of the column just filled, so a column is
                // pillar blocks from fy + 1 to cy - 2 with ornament at cy - 1.
                p.set(x, cy - 1, z, t.ornament().defaultBlockState()); // capital
                // a fallen slab at some pillar bases
                if (p.noise(x, fy + 1, z) < 0.35f) {
                    // The slab goes on the east side of the base, drawn from a second noise sample
                    // one block higher than the collapse test.
                    p.setIfAir(x + 1, fy + 1, z, t.slab().defaultBlockState());
                }
            }
        }
    }

    // ──────────────────────────────── archetype decor ────────────────────────────────

    private void decorateHall(Painter p, LevelTheme t, int x1, int fy, int z1, int x2, int cy, int z2) {
        // Hall: a 3% chance of rubble per cell, over the area kept two blocks clear of the walls,
        // plus sparse ceiling chains at 2% density.
        BlockState rubble = t.rubble().defaultBlockState();
        p.forEachInRect(x1 + 2, z1 + 2, x2 - 2, z2 - 2, (x, z) -> {
            if (p.chance(x, fy + 1, z, 0.03f)) p.setIfAir(x, fy + 1, z, rubble);
        });
        hangCeilingChains(p, x1, cy, z1, x2, z2, 0.02f);
    }

    /**
     * Sarcophagus rows run every 3 blocks in z, with slots every 4 in x. A slot within one block
     * of the centre column is skipped, leaving a 3-wide aisle. For x1 = 0 and x2 = 12 (centre 6)
     * the slots are 2, 6 and 10, and 6 is dropped.
     */
    private void decorateCrypt(Painter p, LevelTheme t, int x1, int fy, int z1, int x2, int cy, int z2) {
        // rows of sarcophagi
        for (int z = z1 + 2; z <= z2 - 2; z += 3) {
            for (int x = x1 + 2; x <= x2 - 2; x += 4) {
                if (Math.abs(x - (x1 + x2) / 2) < 2) continue; // keep the nave clear
                if (p.chance(x, fy, z, 0.55f)) {
                    placeSarcophagus(p, x, fy + 1, z, Direction.NORTH, CatacombsLoot.SARCOPHAGUS);
                } else if (p.chance(x, fy, z + 1, 0.30f)) {
                    // Reached only when the sarcophagus roll fails. It then rolls 30% from a
                    // separate sample one block south.
                    p.setIfAir(x, fy + 1, z, ModBlocks.BONE_PILE.get().defaultBlockState());
                }
            }
        }
        // wall niches with canopic urns
        for (int x = x1 + 2; x <= x2 - 2; x += 3) {
            // Niches are cut into the first interior row inside the north and south walls, every 3
            // blocks, starting one block above the floor.
            carveNiche(p, x, fy + 2, z1 + 1, Direction.SOUTH, t);
            carveNiche(p, x, fy + 2, z2 - 1, Direction.NORTH, t);
        }
        // cobwebs
        p.forEachInRect(x1 + 1, z1 + 1, x2 - 1, z2 - 1, (x, z) -> {
            // Cobwebs sit just under the ceiling, at 5% per interior cell.
            if (p.chance(x, cy - 1, z, 0.05f)) p.setIfAir(x, cy - 1, z, Blocks.COBWEB.defaultBlockState());
        });
    }

    /**
     * Leaves the spot untouched 45% of the time. Otherwise it clears two blocks stacked
     * vertically, puts an urn in the lower one, and puts the theme light in the upper one through
     * setIfAir.
     */
    private void carveNiche(Painter p, int x, int y, int z, Direction facing, LevelTheme t) {
        if (p.chance(x, y, z, 0.45f)) return; // cramped or sealed
        p.air(x, y, z);
        p.air(x, y + 1, z);
        placeUrn(p, x, y, z, CatacombsLoot.URN);
        p.setIfAir(x, y + 1, z, t.light().defaultBlockState());
    }

    /**
     * Cells line the north wall. Each is 4 blocks wide, with a partition wall in the fifth column,
     * and runs from z1 + 1 to z1 + 4, where the bars stand. The loop stops at x2 - 5 so the last
     * partition, at x + 4, stays inside the east wall. For x1 = 0 and x2 = 16 the cells start at
     * 1, 6 and 11, with partitions at 5, 10 and 15.
     */
    private void decoratePrison(Painter p, LevelTheme t, int x1, int fy, int z1, int x2, int cy, int z2) {
        BlockState bars = ModBlocks.RUSTED_BARS.get().defaultBlockState();
        BlockState wall = t.wall().defaultBlockState();
        // along the north wall, cells open off the room
        int cellDepth = 4;
        for (int x = x1 + 1; x <= x2 - 5; x += 5) {
            int cx1 = x;
            int cx2 = x + 3;
            // cell partitions
            p.fill(cx2 + 1, fy + 1, z1 + 1, cx2 + 1, cy - 1, z1 + cellDepth, wall);
            // bar the open fronts
            for (int bx = cx1; bx <= cx2; bx++) {
                p.set(bx, fy + 1, z1 + cellDepth, bars);
                p.set(bx, fy + 2, z1 + cellDepth, bars);
                p.set(bx, fy + 3, z1 + cellDepth, bars);
            }
            // some cells have broken bars
            if (p.chance(cx1, fy, z1, 0.33f)) {
                // A broken cell loses the bars in its second column, in the bottom two rows only,
                // leaving a gap.
                p.air(cx1 + 1, fy + 1, z1 + cellDepth); // broken bars
                p.air(cx1 + 1, fy + 2, z1 + cellDepth);
            }
            // chains to the ceiling
            hangChains(p, cx1 + 1, cy - 1, 3, z1 + 2);
            if (p.chance(cx1, fy + 1, z1 + 2, 0.5f)) {
                spawnGuard(p, cx1 + 2, fy + 1, z1 + 2, ModEntities.DAMNED.get(), true);
            }
            // an urn inside each cell
            placeUrn(p, cx1 + 2, fy + 1, z1 + 3, CatacombsLoot.URN);
        }
        // jailer and spawner near the south wall
        spawnGuard(p, (x1 + x2) / 2, fy + 1, z2 - 3, ModEntities.INFERNAL_JAILER.get(), true);
        // The spawner is three blocks in from the south-east corner.
        placeSpawner(p, x2 - 3, fy + 1, z2 - 3);
    }

    /**
     * Racks sit on a 5-block grid kept three blocks from the walls, each placed with a 50% chance.
     * The facing is north when range returns 0, otherwise east. Blood stone replaces the floor
     * under the rack and one block east of it.
     */
    private void decorateTorture(Painter p, LevelTheme t, int x1, int fy, int z1, int x2, int cy, int z2) {
        BlockState rack = ModBlocks.TORTURE_RACK.get().defaultBlockState();
        BlockState blood = ModBlocks.BLOOD_STONE.get().defaultBlockState();
        for (int x = x1 + 3; x <= x2 - 3; x += 5) {
            for (int z = z1 + 3; z <= z2 - 3; z += 5) {
                if (p.chance(x, fy, z, 0.5f)) {
                    p.set(x, fy + 1, z, rack.setValue(BlockStateProperties.HORIZONTAL_FACING,
                            p.range(x, fy, z, 2) == 0 ? Direction.NORTH : Direction.EAST));
                    p.set(x, fy, z, blood); // pooled blood under the rack
                    p.set(x + 1, fy, z, blood);
                }
                // Chains hang at every grid point, whether or not a rack was placed there. The
                // count is 2 plus the range result.
                hangChains(p, x, cy - 1, 2 + p.range(x, cy, z, 3), z);
            }
        }
        // hanging cages near the north wall
        for (int x = x1 + 4; x <= x2 - 4; x += 7) {
            // The cage row sits four blocks from the north wall, spaced 7 apart. Each cage is two
            // rusted-bar blocks at cy - 3 and cy - 4, under a two-count chain from cy - 1.
            int z = z1 + 4;
            p.set(x, cy - 3, z, ModBlocks.RUSTED_BARS.get().defaultBlockState());
            p.set(x, cy - 4, z, ModBlocks.RUSTED_BARS.get().defaultBlockState());
            hangChains(p, x, cy - 1, 2, z);
        }
        // the executioner at the centre, the spawner in the south-west corner
        spawnGuard(p, (x1 + x2) / 2, fy + 1, (z1 + z2) / 2, ModEntities.EXECUTIONER.get(), true);
        // South is +z and west is -x, so x1 + 3 and z2 - 3 place the spawner three blocks in from
        // the south-west corner.
        placeSpawner(p, x1 + 3, fy + 1, z2 - 3);
    }

    /**
     * One roll per x column, sampled at the north wall, decides both walls. A gap in the north
     * shelves is therefore always matched by a gap in the south shelves. Shelves are two high.
     */
    private void decorateLibrary(Painter p, LevelTheme t, int x1, int fy, int z1, int x2, int cy, int z2) {
        BlockState shelf = Blocks.BOOKSHELF.defaultBlockState();
        // shelves line the long walls
        for (int x = x1 + 2; x <= x2 - 2; x++) {
            if (p.chance(x, fy, z1, 0.25f)) continue; // gap in the shelves
            p.set(x, fy + 1, z1 + 1, shelf);
            p.set(x, fy + 2, z1 + 1, shelf);
            p.set(x, fy + 1, z2 - 1, shelf);
            p.set(x, fy + 2, z2 - 1, shelf);
        }
        // reading desks (lecterns) with a light beside them and chains above
        for (int x = x1 + 4; x <= x2 - 4; x += 6) {
            for (int z = z1 + 4; z <= z2 - 4; z += 6) {
                p.set(x, fy + 1, z, Blocks.LECTERN.defaultBlockState());
                p.setIfAir(x + 1, fy + 1, z, t.light().defaultBlockState());
                hangChains(p, x, cy - 1, 2, z);
            }
        }
        // The two chests face each other across the room's middle z. The west one uses the fixed
        // library table; the east one uses the depth-based table.
        placeChest(p, x1 + 2, fy + 1, (z1 + z2) / 2, Direction.EAST, CatacombsLoot.LIBRARY);
        placeChest(p, x2 - 2, fy + 1, (z1 + z2) / 2, Direction.WEST, CatacombsLoot.forDepth(depth));
    }

    /**
     * Built around the centre only. The dais is 5 by 5 at fy + 1, with the altar on top at fy + 2
     * and lights on the dais corners. Statues stand at cx ± 3, one block past each dais edge.
     * Their flag is true from depth 5 on.
     */
    private void decorateShrine(Painter p, LevelTheme t, int cx, int fy, int cz) {
        // raised dais at the heart
        p.fill(cx - 2, fy + 1, cz - 2, cx + 2, fy + 1, cz + 2, t.ornament().defaultBlockState());
        p.set(cx, fy + 2, cz, ModBlocks.SACRIFICIAL_ALTAR.get());
        // glowing brackets at the dais corners
        p.set(cx - 2, fy + 2, cz - 2, t.light().defaultBlockState());
        p.set(cx + 2, fy + 2, cz - 2, t.light().defaultBlockState());
        p.set(cx - 2, fy + 2, cz + 2, t.light().defaultBlockState());
        p.set(cx + 2, fy + 2, cz + 2, t.light().defaultBlockState());
        placeStatue(p, cx - 3, fy + 2, cz, Direction.EAST, depth >= 5);
        placeStatue(p, cx + 3, fy + 2, cz, Direction.WEST, depth >= 5);
    }

    /**
     * The sanctuary is two stacked platforms. The lower one covers x1 + 3..x2 - 3 by z2 - 6..z2 -
     * 2 at fy + 1; the upper one is inset by one block on every side, at fy + 2. The altar sits on
     * the upper one at fy + 3, four blocks from the south wall.
     */
    private void decorateTemple(Painter p, LevelTheme t, int x1, int fy, int z1, int x2, int cy, int z2) {
        int cx = (x1 + x2) / 2;
        // raised sanctuary at the far (south) end, two steps up
        int sy0 = fy + 1;
        p.fill(x1 + 3, sy0, z2 - 6, x2 - 3, sy0, z2 - 2, t.ornament().defaultBlockState());
        p.fill(x1 + 4, sy0 + 1, z2 - 5, x2 - 4, sy0 + 1, z2 - 3, t.ornament().defaultBlockState());
        p.set(cx, sy0 + 2, z2 - 4, ModBlocks.SACRIFICIAL_ALTAR.get());
        // statues lining the nave
        for (int z = z1 + 3; z <= z2 - 8; z += 4) {
            // Statue pairs face inward from both long walls, every 4 blocks. They stop at z2 - 8,
            // so the nave ends before the light row at z2 - 7 and the sanctuary at z2 - 6.
            placeStatue(p, x1 + 2, fy + 1, z, Direction.EAST, depth >= 5);
            placeStatue(p, x2 - 2, fy + 1, z, Direction.WEST, depth >= 5);
        }
        // candle shrines before the sanctuary
        p.set(x1 + 3, sy0, z2 - 7, t.light().defaultBlockState());
        p.set(x2 - 3, sy0, z2 - 7, t.light().defaultBlockState());
        // chest beside the altar
        placeChest(p, cx - 2, sy0 + 2, z2 - 4, Direction.NORTH, CatacombsLoot.forDepth(depth));
        // weeping chains
        hangCeilingChains(p, x1, cy, z1, x2, z2, 0.03f);
    }

    /**
     * Built around the centre with fixed sizes, whatever the room's size. The disc reaches 5
     * blocks out, and the spawner and chest are placed 6 out.
     */
    private void decorateSacrifice(Painter p, LevelTheme t, int cx, int fy, int cz, int cy) {
        // blood ritual circle
        BlockState ritual = ModBlocks.RITUAL_STONE.get().defaultBlockState();
        for (int dx = -5; dx <= 5; dx++) {
            for (int dz = -5; dz <= 5; dz++) {
                // Uses squared distance to avoid square roots. d2 from 16 to 25 (radius 4 to 5) is
                // the ritual-stone rim, and below 16 is blood brick. For example, (3, 4) gives 25
                // (rim), (3, 3) gives 18 (rim) and (2, 3) gives 13 (brick). Cells past 25 keep the
                // shell floor.
                int d2 = dx * dx + dz * dz;
                if (d2 <= 25 && d2 >= 16) {
                    p.set(cx + dx, fy, cz + dz, ritual);
                } else if (d2 < 16) {
                    p.set(cx + dx, fy, cz + dz, ModBlocks.BLOOD_BRICKS.get().defaultBlockState());
                }
            }
        }
        p.set(cx, fy + 1, cz, ModBlocks.SACRIFICIAL_ALTAR.get());
        // diagonal statues on the circle's rim, chains above
        for (int i = 0; i < 4; i++) {
            double a = Math.PI / 2 * i + Math.PI / 4;
            // At 45, 135, 225 and 315 degrees, cos and sin times 5 are about ±3.54, which rounds
            // to ±4. The statues therefore land at (±4, ±4), where d2 = 32, just outside the
            // painted rim, not on it.
            int sx = cx + (int) Math.round(Math.cos(a) * 5);
            int sz = cz + (int) Math.round(Math.sin(a) * 5);
            placeStatue(p, sx, fy + 1, sz, Direction.NORTH, depth >= 5);
            hangChains(p, sx, cy - 1, 3, sz);
        }
        // spawner and chest just outside the circle
        placeSpawner(p, cx + 6, fy + 1, cz);
        placeChest(p, cx, fy + 1, cz + 6, Direction.NORTH, CatacombsLoot.forDepth(depth));
    }

    /**
     * The dais is 5 by 5 at fy + 1. The treasury chest goes on its centre, two depth-loot chests
     * on its east and west edges, and two urns on its north and south edges, all at fy + 2.
     */
    private void decorateTreasury(Painter p, LevelTheme t, int x1, int fy, int z1, int x2, int z2) {
        int cx = (x1 + x2) / 2;
        int cz = (z1 + z2) / 2;
        // dais with the great chest
        p.fill(cx - 2, fy + 1, cz - 2, cx + 2, fy + 1, cz + 2, t.ornament().defaultBlockState());
        placeChest(p, cx, fy + 2, cz, Direction.NORTH, CatacombsLoot.TREASURY);
        // lesser chests flanking + urns
        placeChest(p, cx - 2, fy + 2, cz, Direction.EAST, CatacombsLoot.forDepth(depth));
        placeChest(p, cx + 2, fy + 2, cz, Direction.WEST, CatacombsLoot.forDepth(depth));
        placeUrn(p, cx, fy + 2, cz - 2, CatacombsLoot.URN);
        placeUrn(p, cx, fy + 2, cz + 2, CatacombsLoot.URN);
        // pressure traps guarding the aisles
        p.forEachInRect(x1 + 2, z1 + 2, x2 - 2, z2 - 2, (x, z) -> {
            // Skips the 7 by 7 square centred on the dais, so no trap lands on or right beside it.
            // For example, dx = 3 and dz = -2 is skipped, while dx = 4 may get a trap.
            if (Math.abs(x - cx) <= 3 && Math.abs(z - cz) <= 3) return;
            // 12% per cell. The boolean passed to placeTrap comes from a separate 40% roll one
            // block higher.
            if (p.chance(x, fy, z, 0.12f)) placeTrap(p, x, fy, z, p.chance(x, fy + 1, z, 0.4f));
        });
        // The two spawners sit three blocks in from the north-west and south-east corners.
        placeSpawner(p, x1 + 3, fy + 1, z1 + 3);
        placeSpawner(p, x2 - 3, fy + 1, z2 - 3);
    }

    /**
     * fy is the box's lowest row, so the pit reaches below the bounding box. The floor row and the
     * row below it are cleared, and a new floor is laid at fy - 2.
     */
    private void decorateArena(Painter p, LevelTheme t, int x1, int fy, int z1, int x2, int cy, int z2) {
        // sunken fighting pit in the middle, reached by recessed stairs on all four sides
        int pitFloor = fy - 1;
        p.fill(x1 + 3, pitFloor, z1 + 3, x2 - 3, fy, z2 - 3, Blocks.CAVE_AIR.defaultBlockState());
        p.fill(x1 + 3, fy - 2, z1 + 3, x2 - 3, fy - 2, z2 - 3, t.floor().defaultBlockState());
        BlockState step = t.stairs().defaultBlockState();
        for (int x = x1 + 3; x <= x2 - 3; x++) { // north + south stair ranks
            // The stair ranks replace the floor row on the pit's rim, one block outside the
            // cleared area, facing inward. The loops stop one short of each end, so the four rim
            // corners keep the shell floor, and the braziers above them stand there.
            p.set(x, fy, z1 + 2, Painter.facing(step, Direction.SOUTH));
            p.set(x, fy, z2 - 2, Painter.facing(step, Direction.NORTH));
        }
        for (int z = z1 + 3; z <= z2 - 3; z++) { // east + west stair ranks
            p.set(x1 + 2, fy, z, Painter.facing(step, Direction.EAST));
            p.set(x2 - 2, fy, z, Painter.facing(step, Direction.WEST));
        }
        // braziers at the corners, spawner in the pit
        p.set(x1 + 2, fy + 1, z1 + 2, t.light().defaultBlockState());
        p.set(x2 - 2, fy + 1, z1 + 2, t.light().defaultBlockState());
        p.set(x1 + 2, fy + 1, z2 - 2, t.light().defaultBlockState());
        p.set(x2 - 2, fy + 1, z2 - 2, t.light().defaultBlockState());
        // pitFloor is the cleared row just above the new floor at fy - 2, so the spawner stands on
        // the pit bottom.
        placeSpawner(p, (x1 + x2) / 2, pitFloor, (z1 + z2) / 2);
        // the reward on the south rim
        placeChest(p, (x1 + x2) / 2, fy + 1, z2 - 2, Direction.NORTH, CatacombsLoot.forDepth(depth));
    }

    /**
     * When another level exists below, the shaft is dug down to that level's floorY and floored
     * with that theme's floor block. This writes into the next level's height range. Otherwise the
     * shaft is a fixed 14 blocks deep.
     */
    private void decorateChasm(Painter p, LevelTheme t, int x1, int fy, int z1, int x2, int cy, int z2) {
        LevelTheme below = LevelTheme.byDepth(depth + 1);
        boolean deeper = depth + 1 < CatacombsConfig.COMMON.levelCount.get();
        int pitBottom = deeper ? below.floorY() : fy - 14;
        // the void (or the level below) yawns open across the middle
        p.fill(x1 + 2, pitBottom + 1, z1 + 2, x2 - 2, fy, z2 - 2, Blocks.CAVE_AIR.defaultBlockState());
        p.fill(x1 + 2, pitBottom, z1 + 2, x2 - 2, pitBottom,
                z2 - 2, (deeper ? below : t).floor().defaultBlockState());
        // spiral ledge hugging the wall downward from the hall floor
        int cx = (x1 + x2) / 2;
        int cz = (z1 + z2) / 2;
        // The ledge radius is half the shorter span minus 2, but at least 3. For a span of 20 by
        // 16 that is 16 / 2 - 2 = 6, so perimeter = 48.
        int radius = Math.max(3, Math.min(x2 - x1, z2 - z1) / 2 - 2);
        int perimeter = radius * 8;
        // One ledge block per row, from the hall floor down to the pit bottom, with i % perimeter
        // wrapping the ring index on deep shafts. For fy = 40 and pitBottom = 26 there are 15
        // steps, i = 0..14. Three blocks above each step are cleared for headroom.
        for (int i = 0; i <= fy - pitBottom; i++) {
            int y = fy - i;
            int[] xz = StairwellPiece.ringPosition(i % perimeter, radius);
            p.set(cx + xz[0], y, cz + xz[1], t.floor().defaultBlockState());
            p.fill(cx + xz[0], y + 1, cz + xz[1], cx + xz[0], y + 3, cz + xz[1],
                    Blocks.CAVE_AIR.defaultBlockState());
        }
        // a slab bridge at floor height across the middle
        int by = fy;
        int bz = cz;
        // trySetValue leaves the state unchanged if the theme's slab block has no slab type
        // property.
        BlockState slab = t.slab().defaultBlockState().trySetValue(
                BlockStateProperties.SLAB_TYPE,
                SlabType.TOP);
        // The bridge runs the full width along the centre z, including the wall columns, at floor
        // height. Each block then has a 12% chance of being removed, leaving a gap.
        for (int x = x1; x <= x2; x++) {
            p.set(x, by, bz, slab);
            if (p.chance(x, by, bz, 0.12f)) p.air(x, by, bz); // broken plank — leap across the void
        }
        // chains hanging down into the pit
        for (int x = x1 + 3; x <= x2 - 3; x += 4) {
            for (int z = z1 + 3; z <= z2 - 3; z += 5) {
                // Chain spots on the bridge row are skipped, so no chain hangs onto the walkway.
                // The count is 6 plus a range result, which suits the deep shaft.
                if (z != bz) hangChains(p, x, cy - 1, 6 + p.range(x, cy, z, 8), z);
            }
        }
        // on the last level the pit floor holds the theme's liquid
        if (depth >= 2 && !deeper) {
            // Only applies when there is no level below and depth is at least 2. The liquid
            // replaces the pit floor except for a two-block margin inside the dug area.
            p.fill(x1 + 4, pitBottom, z1 + 4, x2 - 4, pitBottom, z2 - 4, t.liquid().defaultBlockState());
        }
    }

    /**
     * Each interior cell has a 65% chance of becoming a pool. Liquid replaces the floor row, and a
     * floor block is laid one below, under the box. Dry cells have a 6% chance of rubble.
     */
    private void decorateFlooded(Painter p, LevelTheme t, int x1, int fy, int z1, int x2, int z2) {
        BlockState liquid = t.liquid().defaultBlockState();
        p.forEachInRect(x1 + 1, z1 + 1, x2 - 1, z2 - 1, (x, z) -> {
            if (p.chance(x, fy, z, 0.65f)) {
                // sunken pool with a floor beneath it
                p.set(x, fy, z, Blocks.CAVE_AIR.defaultBlockState());
                p.set(x, fy - 1, z, t.floor().defaultBlockState());
                p.set(x, fy, z, liquid);
            } else if (p.chance(x, fy + 1, z, 0.06f)) {
                p.setIfAir(x, fy + 1, z, t.rubble().defaultBlockState());
            }
        });
    }

    /**
     * Only perimeter cells, from fy + 3 up to cy - 1, are removed, each with a 28% chance. The
     * lowest two wall rows above the floor stay intact.
     */
    private void decorateRuins(Painter p, LevelTheme t, int x1, int fy, int z1, int x2, int cy, int z2) {
        BlockState rubble = t.rubble().defaultBlockState();
        BlockState accent = t.accent().defaultBlockState();
        // collapse a lot of the walls
        for (int y = fy + 3; y <= cy - 1; y++) {
            final int yy = y;
            p.forEachInRect(x1, z1, x2, z2, (x, z) -> {
                boolean edge = x == x1 || x == x2 || z == z1 || z == z2;
                if (edge && p.chance(x, yy, z, 0.28f)) p.air(x, yy, z);
            });
        }
        // rubble heaps scattered over the floor
        for (int x = x1 + 2; x <= x2 - 2; x += 3) {
            for (int z = z1 + 2; z <= z2 - 2; z += 3) {
                if (p.chance(x, fy, z, 0.35f)) {
                    p.setIfAir(x, fy + 1, z, rubble);
                    if (p.chance(x, fy + 2, z, 0.4f)) p.setIfAir(x, fy + 2, z, accent);
                }
            }
        }
    }

    /**
     * Bunk rows repeat every 3 blocks in z. The west bunk spans x1 + 2..x1 + 4, capped at x2 - 2;
     * the east bunk spans x2 - 4..x2 - 2. In rooms narrower than about 9 blocks the two ranges
     * overlap.
     */
    private void decorateBarracks(Painter p, LevelTheme t, int x1, int fy, int z1, int x2, int z2) {
        BlockState slab = t.slab().defaultBlockState();
        // low plank bunks in rows
        for (int z = z1 + 2; z <= z2 - 2; z += 3) {
            for (int x = x1 + 2; x <= x1 + 4 && x <= x2 - 2; x++) p.set(x, fy + 1, z, slab);
            for (int x = x2 - 4; x <= x2 - 2; x++) p.set(x, fy + 1, z, slab);
        }
        p.set(x1 + 1, fy + 2, (z1 + z2) / 2, t.light().defaultBlockState());
        // knight guard, spawner and a chest
        spawnGuard(p, (x1 + x2) / 2, fy + 1, (z1 + z2) / 2, ModEntities.FALLEN_KNIGHT.get(), true);
        placeSpawner(p, (x1 + x2) / 2, fy + 1, z2 - 3);
        // x2 is east and z1 north, so the chest sits in the north-east corner, facing west into
        // the room.
        placeChest(p, x2 - 2, fy + 1, z1 + 2, Direction.WEST, CatacombsLoot.forDepth(depth));
    }

    /**
     * The dais is 3 by 3 at fy + 1. The chest sits on its centre and the urns on two opposite
     * corners, at fy + 2. The lights are at floor level just east and west of the dais.
     */
    private void decorateSecretVault(Painter p, LevelTheme t, int cx, int fy, int cz) {
        // the great chest stands alone in a small bright chamber
        p.fill(cx - 1, fy + 1, cz - 1, cx + 1, fy + 1, cz + 1, t.ornament().defaultBlockState());
        placeChest(p, cx, fy + 2, cz, Direction.NORTH, CatacombsLoot.SECRET_VAULT);
        p.set(cx - 2, fy + 1, cz, t.light().defaultBlockState());
        p.set(cx + 2, fy + 1, cz, t.light().defaultBlockState());
        placeUrn(p, cx - 1, fy + 2, cz - 1, CatacombsLoot.URN);
        placeUrn(p, cx + 1, fy + 2, cz + 1, CatacombsLoot.URN);
    }

    /**
     * The ring loop is kept two blocks from the walls, so in smaller rooms the ring is clipped. A
     * 16-block span gives dx from -6 to 6: (6, 4), at about 7.21, is drawn, while (8, 0) is out of
     * range. The band keeps distances strictly between 7 and 8.6.
     */
    private void decorateMinibossArena(Painter p, LevelTheme t, int x1, int fy, int z1, int x2, int cy, int z2) {
        int cx = (x1 + x2) / 2;
        int cz = (z1 + z2) / 2;
        // an ornamental ring set into the floor around the centre
        for (int dx = -(x2 - x1) / 2 + 2; dx <= (x2 - x1) / 2 - 2; dx++) {
            for (int dz = -(z2 - z1) / 2 + 2; dz <= (z2 - z1) / 2 - 2; dz++) {
                double d = Math.sqrt(dx * dx + dz * dz);
                if (d > 7.0 && d < 8.6) p.set(cx + dx, fy, cz + dz, t.ornament().defaultBlockState());
            }
        }
        // eight pillars around the ring with a light at each base, statues on every other one
        for (int i = 0; i < 8; i++) {
            double a = Math.PI / 4 * i;
            // The pillar circle has radius 9. Cardinal angles give (±9, 0) and (0, ±9). Diagonals
            // give 9 × 0.707 ≈ 6.36, rounded to 6, at (±6, ±6), about 8.49 out, which falls inside
            // the ornament band.
            int px = cx + (int) Math.round(Math.cos(a) * 9);
            int pz = cz + (int) Math.round(Math.sin(a) * 9);
            p.fill(px, fy + 1, pz, px, cy - 1, pz, t.pillar().defaultBlockState());
            // The light replaces the column's bottom block. Even i values are the four cardinal
            // pillars, which get statues at fy + 2.
            p.set(px, fy + 1, pz, t.light().defaultBlockState());
            if (i % 2 == 0) placeStatue(p, px, fy + 2, pz, Direction.NORTH, depth >= 5);
        }
        // the champion at the centre; the reward south of it, beyond the pillars
        spawnGuard(p, cx, fy + 1, cz, SpawnPools.miniboss(depth), true);
        // The chest is at cz + 10, directly south of the pillar at (0, 9), one block beyond it.
        placeChest(p, cx, fy + 1, cz + 10, Direction.NORTH, CatacombsLoot.TREASURY);
    }

    /**
     * Four corner lights two blocks in from each corner. The chest sits at the north wall's
     * middle, facing south.
     */
    private void decorateLanding(Painter p, LevelTheme t, int x1, int fy, int z1, int x2, int cy, int z2) {
        // a quiet refuge: light, and a small relief chest for the weary
        p.set(x1 + 2, fy + 1, z1 + 2, t.light().defaultBlockState());
        p.set(x2 - 2, fy + 1, z1 + 2, t.light().defaultBlockState());
        p.set(x1 + 2, fy + 1, z2 - 2, t.light().defaultBlockState());
        p.set(x2 - 2, fy + 1, z2 - 2, t.light().defaultBlockState());
        placeChest(p, (x1 + x2) / 2, fy + 1, z1 + 2, Direction.SOUTH, CatacombsLoot.forDepth(depth));
    }

    // ─────────────────────────────────── generic clutter ──────────────────────────────────

    private void scatterLights(Painter p, LevelTheme t, int x1, int fy, int z1, int x2, int cy, int z2) {
        // The chance is looked up per depth: 0.34, 0.28 and 0.24 for depths 0 to 2, then 0.14 at
        // depth 3, 0.18 at depth 4, and 0.12 from depth 5 on.
        BlockState light = t.light().defaultBlockState();
        float lightChance = switch (depth) {
            case 0 -> 0.34f;
            case 1 -> 0.28f;
            case 2 -> 0.24f;
            case 3 -> 0.14f;
            case 4 -> 0.18f;
            default -> 0.12f;
        };
        int step = depth >= 3 ? 9 : 7; // deeper levels space lights further apart
        // Each roll is sampled at the wall coordinate, and the light goes one block inside. For x1
        // = 0, x2 = 20 and step 7 the candidates are x = 3, 10 and 17. With step 9 they are 3 and
        // 12.
        for (int x = x1 + 3; x <= x2 - 3; x += step) {
            if (p.chance(x, fy + 2, z1, lightChance)) p.setIfAir(x, fy + 2, z1 + 1, light);
            if (p.chance(x, fy + 2, z2, lightChance)) p.setIfAir(x, fy + 2, z2 - 1, light);
        }
        for (int z = z1 + 3; z <= z2 - 3; z += step) {
            if (p.chance(x1, fy + 2, z, lightChance)) p.setIfAir(x1 + 1, fy + 2, z, light);
            if (p.chance(x2, fy + 2, z, lightChance)) p.setIfAir(x2 - 1, fy + 2, z, light);
        }
    }

    /**
     * Each opening is 3 wide and 3 tall (fy + 1 to fy + 3). It runs from the wall's own row two
     * blocks outward, past the bounding box. For x = 10 on the north wall it clears x 9..11 and z
     * z1 - 2..z1. Each has a 45% chance.
     */
    private void carveArches(Painter p, int x1, int fy, int z1, int x2, int z2) {
        // arched alcove openings punched into the side walls
        for (int x = x1 + 4; x <= x2 - 4; x += 6) {
            if (p.chance(x, fy, z1, 0.45f)) {
                p.hollow(x - 1, fy + 1, z1 - 2, x + 1, fy + 3, z1);
            }
            if (p.chance(x, fy, z2, 0.45f)) {
                p.hollow(x - 1, fy + 1, z2, x + 1, fy + 3, z2 + 2);
            }
        }
        for (int z = z1 + 4; z <= z2 - 4; z += 6) {
            if (p.chance(x1, fy, z, 0.45f)) {
                p.hollow(x1 - 2, fy + 1, z - 1, x1, fy + 3, z + 1);
            }
            if (p.chance(x2, fy, z, 0.45f)) {
                p.hollow(x2, fy + 1, z - 1, x2 + 2, fy + 3, z + 1);
            }
        }
    }

    /**
     * Candidate points form a 3-block grid two blocks from the walls, and each fires with the
     * given density. Chains start under the ceiling with a count of 2 plus a range result.
     */
    private void hangCeilingChains(Painter p, int x1, int cy, int z1, int x2, int z2, float density) {
        for (int x = x1 + 2; x <= x2 - 2; x += 3) {
            for (int z = z1 + 2; z <= z2 - 2; z += 3) {
                if (p.chance(x, cy, z, density)) {
                    hangChains(p, x, cy - 1, 2 + p.range(x, cy, z, 3), z);
                }
            }
        }
    }

    /**
     * The first spawner rolls 55%, sampled at the centre, and goes two blocks south-east of it.
     * The second needs depth 2 or more and a 35% roll sampled one block south-east, and goes two
     * blocks north-west.
     */
    private void scatterPopulation(Painter p, int x1, int fy, int z1, int x2, int z2) {
        // up to two spawners near the room's centre; the second only from depth 2 on
        int cx = (x1 + x2) / 2;
        int cz = (z1 + z2) / 2;
        if (p.chance(cx, fy, cz, 0.55f)) {
            placeSpawner(p, cx + 2, fy + 1, cz + 2);
        }
        if (depth >= 2 && p.chance(cx + 1, fy, cz + 1, 0.35f)) {
            placeSpawner(p, cx - 2, fy + 1, cz - 2);
        }
    }
}
