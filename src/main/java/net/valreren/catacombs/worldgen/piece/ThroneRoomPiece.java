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
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.valreren.catacombs.registry.ModBlocks;
import net.valreren.catacombs.registry.ModEntities;
import net.valreren.catacombs.registry.ModStructures;
import net.valreren.catacombs.worldgen.util.CatacombsLoot;
import net.valreren.catacombs.worldgen.util.Painter;

/**
 * The Throne Room.
 *
 * <p>A large open chamber reached through an entry tunnel on the north side:
 * <ul>
 *   <li>A throne-stone floor with scattered obsidian, infernal brick walls
 *       banded with gilded bricks, and lines of eternal flame along both long walls.</li>
 *   <li>Infernal pillars with gilded capitals, an upper balcony with a stair
 *       down to the floor, braziers, hanging chains and statues.</li>
 *   <li>A stepped dais at the far end carrying the Throne of Lucifer,
 *       flanked by statues and braziers, with loot chests behind it.</li>
 *   <li>The Gate of Treachery across the entry tunnel.</li>
 * </ul>
 * Fallen angels and throne guardians guard the chamber.
 */
public class ThroneRoomPiece extends CatacombsPiece {

    // Interior half-width / half-length of the chamber.
    public static final int CHAMBER_RADIUS = 30;    // 61 blocks across
    /**
     * Also the offset from the box's minZ to the chamber's north wall.
     */
    public static final int TUNNEL_LENGTH = 16;     // entry tunnel depth on the near side
    public static final int FLOOR_Y = -62;
    public static final int CEILING_Y = -36;        // ~25 blocks of headroom above the floor band
    /**
     * Equals TUNNEL_ENTRY_Y + 3, the top of the tunnel ramp, and also the top of the stair.
     */
    public static final int BALCONY_Y = -55;
    /**
     * FLOOR_Y plus the six one-high dais tiers.
     */
    public static final int DAIS_TOP_Y = -56;
    public static final int TUNNEL_ENTRY_Y = -58;

    public ThroneRoomPiece(int genDepth, int centerX, int centerZ, long seed) {
        super(ModStructures.THRONE_ROOM.get(), genDepth,
                new BoundingBox(centerX - CHAMBER_RADIUS - 1, -64,
                        centerZ - CHAMBER_RADIUS - TUNNEL_LENGTH,
                        centerX + CHAMBER_RADIUS + 1, CEILING_Y + 2,
                        centerZ + CHAMBER_RADIUS + 1),
                5, seed);
    }

    /**
     * postProcess derives everything from the stored bounding box and the constants, so changing a
     * constant shifts blocks in rooms loaded this way.
     */
    public ThroneRoomPiece(CompoundTag tag) {
        super(ModStructures.THRONE_ROOM.get(), tag);
    }

    /** The throne room has a single entry at the tunnel's near end. */
    public BlockPos tunnelMouth() {
        BoundingBox b = getBoundingBox();
        // Placed one block inside the box's north edge, at the floor height of the first tunnel
        // slices.
        return new BlockPos((b.minX() + b.maxX()) / 2, TUNNEL_ENTRY_Y, b.minZ() + 1);
    }

    /**
     * Called once for each chunk the piece overlaps, with chunkBox limiting that pass. Every
     * position below comes from the stored bounding box and the constants, and later steps carve
     * into or overwrite earlier ones, so the call order matters.
     */
    @Override
    public void postProcess(WorldGenLevel level, StructureManager sm, ChunkGenerator cg,
                            RandomSource random, BoundingBox chunkBox, ChunkPos chunkPos, BlockPos pos) {
        Painter p = painter(level, chunkBox);
        BoundingBox b = getBoundingBox();
        // minX + maxX is 2 * centerX, so cx is exactly the constructor's centerX.
        int cx = (b.minX() + b.maxX()) / 2;
        // The box starts TUNNEL_LENGTH north of the chamber, so wallN is centerZ - 30 and the
        // tunnel fills minZ to wallN - 1.
        int wallN = b.minZ() + TUNNEL_LENGTH;     // north wall of the chamber
        int wallS = b.maxZ();                     // south wall, deep end
        // wallN + wallS is 2 * centerZ + 1, and Java division truncates toward zero. So midZ is
        // centerZ when centerZ >= 0, and centerZ + 1 when it is negative.
        int midZ = (wallN + wallS) / 2;

        // The shell goes first. Later steps open its north wall and build inside its air, and
        // running it afterwards would wall those over again.
        buildChamberShell(p, b.minX(), wallN, b.maxX(), wallS);
        buildEntryTunnel(p, cx, b.minZ(), wallN);
        buildBalconyAndStair(p, cx, wallN);
        buildDais(p, cx, wallS);
        // This runs after the dais, so the columns at cx ± 11 nearest the south wall replace dais
        // blocks where they cross the lower tiers.
        buildColumnsAndDecor(p, b.minX(), wallN, b.maxX(), wallS, cx, midZ);
        placeGuardians(p, cx, wallN, wallS);
    }

    // ── Shell: floor, walls, ceiling ─────────────────────────────────────────

    private void buildChamberShell(Painter p, int x1, int z1, int x2, int z2) {
        BlockState wall = ModBlocks.INFERNAL_BRICKS.get().defaultBlockState();
        BlockState brick = ModBlocks.GILDED_INFERNAL_BRICKS.get().defaultBlockState();
        BlockState obsidian = ModBlocks.INFERNAL_OBSIDIAN.get().defaultBlockState();
        BlockState throneStone = ModBlocks.THRONE_STONE.get().defaultBlockState();

        // Air within the room.
        p.hollow(x1 + 1, FLOOR_Y + 1, z1 + 1, x2 - 1, CEILING_Y - 1, z2 - 1);

        // Walls: infernal bricks with a gilded band every 6 blocks and scattered obsidian.
        for (int y = FLOOR_Y; y <= CEILING_Y; y++) {
            // Bands fall at Y -62, -56, -50, -44 and -38. The floor pass below then replaces the
            // -62 row.
            boolean band = Math.floorMod(y - FLOOR_Y, 6) == 0;
            int yy = y;
            p.forEachInRect(x1, z1, x2, z2, (x, z) -> {
                boolean onWall = x == x1 || x == x2 || z == z1 || z == z2;
                if (!onWall) return;
                BlockState s = band ? brick
                        : p.chance(x, yy, z, 0.12F) ? obsidian : wall;
                p.set(x, yy, z, s);
            });
        }

        // Floor: throne-stone with scattered obsidian.
        // Ceiling: infernal bricks with scattered obsidian.
        p.forEachInRect(x1, z1, x2, z2, (x, z) -> {
            // This runs after the walls, so the perimeter at FLOOR_Y and CEILING_Y takes floor and
            // ceiling blocks instead of wall blocks.
            p.set(x, FLOOR_Y, z, p.chance(x, FLOOR_Y, z, 0.14F) ? obsidian : throneStone);
            p.set(x, CEILING_Y, z, p.chance(x, CEILING_Y, z, 0.18F) ? obsidian : wall);
        });

        // Obsidian lines along both long walls, topped with eternal flame.
        BlockState flame = ModBlocks.ETERNAL_FLAME.get().defaultBlockState();
        for (int z = z1 + 3; z <= z2 - 3; z++) {
            p.set(x1 + 2, FLOOR_Y, z, ModBlocks.INFERNAL_OBSIDIAN.get().defaultBlockState());
            p.setIfAir(x1 + 2, FLOOR_Y + 1, z, flame);
            p.set(x2 - 2, FLOOR_Y, z, ModBlocks.INFERNAL_OBSIDIAN.get().defaultBlockState());
            p.setIfAir(x2 - 2, FLOOR_Y + 1, z, flame);
        }
    }

    // ── Entry tunnel + Gate of Treachery ─────────────────────────────────────

    private void buildEntryTunnel(Painter p, int cx, int outerZ, int wallN) {
        BlockState wall = ModBlocks.FROZEN_BLACK_BRICKS.get().defaultBlockState();
        BlockState brick = ModBlocks.GILDED_INFERNAL_BRICKS.get().defaultBlockState();

        for (int z = outerZ; z < outerZ + TUNNEL_LENGTH; z++) {
            // Tunnel floor climbs toward the chamber for a ramp feel.
            int floorY = TUNNEL_ENTRY_Y + Math.min(3, (z - outerZ) / 3);
            // Slices 0-2 sit at Y -58, 3-5 at -57, 6-8 at -56 and 9-15 at -55. The last slices
            // therefore meet BALCONY_Y.
            p.fill(cx - 4, floorY, z, cx + 4, floorY, z, brick);
            // 5-tall interior.
            p.hollow(cx - 3, floorY + 1, z, cx + 3, floorY + 5, z);
            p.fill(cx - 4, floorY + 1, z, cx - 4, floorY + 6, z, wall);
            p.fill(cx + 4, floorY + 1, z, cx + 4, floorY + 6, z, wall);
            p.fill(cx - 4, floorY + 6, z, cx + 4, floorY + 6, z, wall);
            if ((z - outerZ) % 4 == 0) {
                p.setIfAir(cx - 3, floorY + 3, z, ModBlocks.SOULFLAME_BRAZIER.get().defaultBlockState());
                p.setIfAir(cx + 3, floorY + 3, z, ModBlocks.SOULFLAME_BRAZIER.get().defaultBlockState());
            }
        }

        // The Gate of Treachery, two blocks before the chamber wall.
        BlockState gate = ModBlocks.GATE_OF_TREACHERY.get().defaultBlockState();
        int gz = wallN - 2;
        // At gz (slice 14) the tunnel floor is -55, so Y -54 to -50 across cx - 3..cx + 3 is
        // exactly the tunnel's hollow bore, and the gate closes the whole passage.
        p.fill(cx - 3, TUNNEL_ENTRY_Y + 4, gz, cx + 3, TUNNEL_ENTRY_Y + 8, gz, gate);
        // Statues flanking the gate.
        placeStatue(p, cx - 4, TUNNEL_ENTRY_Y + 4, gz - 2, Direction.EAST, true);
        placeStatue(p, cx + 4, TUNNEL_ENTRY_Y + 4, gz - 2, Direction.WEST, true);
    }

    // ── Upper balcony + stair ────────────────────────────────────────────────

    private void buildBalconyAndStair(Painter p, int cx, int wallN) {
        // The wall opening below spans Y -54 to -50 across cx - 3..cx + 3, matching the bore of
        // the last tunnel slice, whose floor is -55.
        BlockState floor = ModBlocks.INFERNAL_BRICKS.get().defaultBlockState();
        BlockState brick = ModBlocks.GILDED_INFERNAL_BRICKS.get().defaultBlockState();

        // Open the chamber's north wall where the tunnel comes in.
        p.hollow(cx - 3, BALCONY_Y + 1, wallN, cx + 3, BALCONY_Y + 5, wallN);

        // Balcony: 19 wide, 10 deep, stepping out from the north wall's center.
        int balconyDepth = 10;
        p.fill(cx - 9, BALCONY_Y, wallN + 1, cx + 9, BALCONY_Y, wallN + balconyDepth, floor);
        // Gilded layer under the balcony floor.
        p.fill(cx - 9, BALCONY_Y - 1, wallN + 1, cx + 9, BALCONY_Y - 1, wallN + balconyDepth, brick);
        // Parapet along the front edge, with an opening only where the stair starts.
        BlockState parapet = ModBlocks.INFERNAL_BRICK_WALL.get().defaultBlockState();
        for (int x = cx - 9; x <= cx + 9; x++) {
            // The gap left here, |x - cx| <= 3, is exactly the stair's width.
            if (Math.abs(x - cx) > 3) p.set(x, BALCONY_Y + 1, wallN + balconyDepth, parapet);
        }

        // Stair descending south from the balcony edge, two blocks deep per step, solid underneath.
        int stairZ = wallN + balconyDepth;
        // Each step drops one block from -55, so step 7 tops out at -62, flush with FLOOR_Y, and
        // ends at wallN + 25.
        int steps = 7;
        for (int s = 0; s <= steps; s++) {
            int top = BALCONY_Y - s;
            // Step 0 starts on the balcony's front row, so the stair continues straight off the
            // balcony floor.
            int z0 = stairZ + s * 2;
            p.fill(cx - 3, top, z0, cx + 3, top, z0 + 1, brick);
            p.fill(cx - 3, top - 1, z0, cx + 3, FLOOR_Y, z0 + 1, floor);
            p.hollow(cx - 3, top + 1, z0, cx + 3, top + 4, z0 + 1);
        }
        p.setIfAir(cx - 4, BALCONY_Y + 1, wallN + balconyDepth, ModBlocks.SOULFLAME_BRAZIER.get().defaultBlockState());
        p.setIfAir(cx + 4, BALCONY_Y + 1, wallN + balconyDepth, ModBlocks.SOULFLAME_BRAZIER.get().defaultBlockState());
    }

    // ── The throne dais (south end) ──────────────────────────────────────────

    private void buildDais(Painter p, int cx, int wallS) {
        BlockState throneStone = ModBlocks.THRONE_STONE.get().defaultBlockState();
        BlockState brick = ModBlocks.GILDED_INFERNAL_BRICKS.get().defaultBlockState();

        // Six tiers, each narrower and set further back, rising to DAIS_TOP_Y.
        int daisFrontZ = wallS - 20;
        int tiers = 6;
        // Each tier fills from the floor up, starts 2 blocks further back and is 1 narrower on
        // each side, overwriting the middle of the tier before. Tier 6 tops out at -56 =
        // DAIS_TOP_Y and spans cx ± 7 from wallS - 10 to wallS - 2. Odd tiers are throne-stone,
        // even tiers gilded.
        for (int t = 1; t <= tiers; t++) {
            int top = FLOOR_Y + t;                    // 1-high risers
            int d0 = daisFrontZ + (t - 1) * 2;
            int half = 13 - t;
            p.fill(cx - half, FLOOR_Y + 1, d0, cx + half, top, wallS - 2,
                    t % 2 == 0 ? brick : throneStone);
        }

        // Clear the space above the top tier and stand the throne on it.
        int throneZ = wallS - 6;
        // Clears Y -55 to -50 from wallS - 7 to wallS - 4. The backdrop below then refills the
        // wallS - 5 row.
        p.fill(cx - 3, DAIS_TOP_Y + 1, throneZ - 1, cx + 3, DAIS_TOP_Y + 6, throneZ + 2,
                Blocks.CAVE_AIR.defaultBlockState());
        p.set(cx, DAIS_TOP_Y + 1, throneZ,
                ModBlocks.THRONE_OF_LUCIFER.get().defaultBlockState()
                        .setValue(BlockStateProperties.HORIZONTAL_FACING, Direction.NORTH));

        // Obsidian backdrop behind the throne, throne-stone blocks either side, gilded block on top.
        p.fill(cx - 3, DAIS_TOP_Y + 1, throneZ + 1, cx + 3, DAIS_TOP_Y + 8, throneZ + 1,
                ModBlocks.INFERNAL_OBSIDIAN.get());
        p.fill(cx - 3, DAIS_TOP_Y + 1, throneZ, cx - 2, DAIS_TOP_Y + 3, throneZ, throneStone);
        p.fill(cx + 2, DAIS_TOP_Y + 1, throneZ, cx + 3, DAIS_TOP_Y + 3, throneZ, throneStone);
        // Sits one block above the backdrop, whose top is DAIS_TOP_Y + 8.
        p.set(cx, DAIS_TOP_Y + 9, throneZ + 1, ModBlocks.GILDED_INFERNAL_BRICKS.get());

        // Statues flanking the throne.
        placeStatue(p, cx - 6, DAIS_TOP_Y + 1, throneZ, Direction.EAST, true);
        placeStatue(p, cx + 6, DAIS_TOP_Y + 1, throneZ, Direction.WEST, true);

        // Braziers in front of the throne.
        p.setIfAir(cx - 5, DAIS_TOP_Y + 1, throneZ - 2, ModBlocks.SOULFLAME_BRAZIER.get().defaultBlockState());
        p.setIfAir(cx + 5, DAIS_TOP_Y + 1, throneZ - 2, ModBlocks.SOULFLAME_BRAZIER.get().defaultBlockState());
        p.setIfAir(cx - 8, DAIS_TOP_Y + 1, throneZ - 4, ModBlocks.BRAZIER.get().defaultBlockState());
        p.setIfAir(cx + 8, DAIS_TOP_Y + 1, throneZ - 4, ModBlocks.BRAZIER.get().defaultBlockState());

        // Two loot chests behind the throne, facing north.
        placeChest(p, cx - 2, DAIS_TOP_Y + 1, throneZ + 2, Direction.NORTH, CatacombsLoot.THRONE_ROOM);
        placeChest(p, cx + 2, DAIS_TOP_Y + 1, throneZ + 2, Direction.NORTH, CatacombsLoot.THRONE_ROOM);
    }

    // ── Architecture: columns, braziers, chains, statues ─────────────────────

    private void buildColumnsAndDecor(Painter p, int x1, int z1, int x2, int z2, int cx, int midZ) {
        BlockState pillar = ModBlocks.INFERNAL_PILLAR.get().defaultBlockState();
        BlockState brick = ModBlocks.GILDED_INFERNAL_BRICKS.get().defaultBlockState();

        // A 4 x 3 grid of 3x3 columns with gilded capitals.
        int[] colX = {cx - 20, cx - 11, cx + 11, cx + 20};
        int[] colZ = {midZ - 16, midZ + 2, midZ + 16};
        for (int x : colX) {
            for (int z : colZ) {
                // Pillars run from Y -61 to -38, with the capital at -37 directly under the
                // ceiling.
                p.fill(x - 1, FLOOR_Y + 1, z - 1, x + 1, CEILING_Y - 2, z + 1, pillar);
                p.fill(x - 1, CEILING_Y - 1, z - 1, x + 1, CEILING_Y - 1, z + 1, brick);
                // Soulflame brazier on the north side of each column.
                p.setIfAir(x, FLOOR_Y + 1, z - 2, ModBlocks.SOULFLAME_BRAZIER.get().defaultBlockState());
            }
        }

        // Braziers lining both long walls.
        for (int z = z1 + 5; z <= z2 - 5; z += 7) {
            // Offsets from wallN are 5, 12, ... 54, giving eight braziers per wall.
            p.setIfAir(x1 + 4, FLOOR_Y + 1, z, ModBlocks.BRAZIER.get().defaultBlockState());
            p.setIfAir(x2 - 4, FLOOR_Y + 1, z, ModBlocks.BRAZIER.get().defaultBlockState());
        }

        // Chains of varying length hung from the ceiling in a grid.
        for (int x = x1 + 6; x <= x2 - 6; x += 9) {
            for (int z = z1 + 6; z <= z2 - 6; z += 11) {
                int len = 6 + p.range(x, CEILING_Y, z, 8);
                hangChains(p, x, CEILING_Y - 1, len, z);
            }
        }

        // Statues along both long walls.
        for (int z = z1 + 8; z <= z2 - 8; z += 10) {
            // Five per wall, at wallN + 8, 18, 28, 38 and 48, one block inside the flame line at
            // x1 + 2.
            placeStatue(p, x1 + 3, FLOOR_Y + 1, z, Direction.EAST, true);
            placeStatue(p, x2 - 3, FLOOR_Y + 1, z, Direction.WEST, true);
        }
    }

    // ── Guardians ────────────────────────────────────────────────────────────

    private void placeGuardians(Painter p, int cx, int wallN, int wallS) {
        // Two pairs of throne guardians on the hall floor.
        spawnGuard(p, cx - 5, FLOOR_Y + 1, wallN + 22, ModEntities.THRONE_GUARDIAN.get(), true);
        spawnGuard(p, cx + 5, FLOOR_Y + 1, wallN + 22, ModEntities.THRONE_GUARDIAN.get(), true);
        spawnGuard(p, cx - 8, FLOOR_Y + 1, wallS - 24, ModEntities.THRONE_GUARDIAN.get(), true);
        // wallS - 24 is four blocks in front of the lowest dais tier.
        spawnGuard(p, cx + 8, FLOOR_Y + 1, wallS - 24, ModEntities.THRONE_GUARDIAN.get(), true);
        // Fallen angels on the dais either side of the throne.
        spawnGuard(p, cx - 3, DAIS_TOP_Y + 1, wallS - 10, ModEntities.FALLEN_ANGEL.get(), true);
        // wallS - 10 is the front row of the top tier, so these stand on it at DAIS_TOP_Y + 1.
        spawnGuard(p, cx + 3, DAIS_TOP_Y + 1, wallS - 10, ModEntities.FALLEN_ANGEL.get(), true);
    }

}
