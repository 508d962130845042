/*
 * Generates the catacombs at chunk 0,0 once into a shared level and checks its pieces, blocks,
 * entities, loot and walkable route, plus a few runs under other settings or seeds. Helpers filter
 * pieces by class and depth, count blocks in a box, and search the blocks for a route from the
 * entrance to the throne floor. Tests that change the static common config generate into their own
 * fresh level, and restoreSettings puts the six world settings back to their defaults after every
 * test so the changes never reach another test.
 */
package net.valreren.catacombs.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Stream;

import com.google.gson.JsonElement;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import host.ExampleHost;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.pieces.PiecesContainer;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.phys.AABB;
import net.valreren.catacombs.CatacombsConfig;
import net.valreren.catacombs.TestWorld;
import net.valreren.catacombs.block.entity.CatacombsSpawnerBlockEntity;
import net.valreren.catacombs.entity.monster.FallenAngelEntity;
import net.valreren.catacombs.entity.monster.ThroneGuardianEntity;
import net.valreren.catacombs.registry.ModBlocks;
import net.valreren.catacombs.registry.ModEffects;
import net.valreren.catacombs.registry.ModItems;
import net.valreren.catacombs.worldgen.layout.RoomType;
import net.valreren.catacombs.worldgen.piece.CatacombsPiece;
import net.valreren.catacombs.worldgen.piece.CorridorPiece;
import net.valreren.catacombs.worldgen.piece.EntrancePiece;
import net.valreren.catacombs.worldgen.piece.RoomPiece;
import net.valreren.catacombs.worldgen.piece.StairwellPiece;
import net.valreren.catacombs.worldgen.piece.ThroneRoomPiece;
import net.valreren.catacombs.worldgen.theme.LevelTheme;
import net.valreren.catacombs.worldgen.util.CatacombsLoot;
import net.valreren.catacombs.worldgen.util.Painter;

class CatacombsStructureTest {
    /**
     * Every loot table the structure should use: the per-level chest tables followed by seven
     * fixed ones; the container test needs exactly this set and the last test reads each one.
     */
    private static final List<ResourceKey<LootTable>> TABLES = Stream.concat(Stream.of(CatacombsLoot.LEVEL_CHESTS),
            Stream.of(CatacombsLoot.URN, CatacombsLoot.SARCOPHAGUS, CatacombsLoot.TREASURY, CatacombsLoot.SECRET_VAULT,
                    CatacombsLoot.LIBRARY, CatacombsLoot.THRONE_ROOM, CatacombsLoot.ENTRANCE)).toList();
    /**
     * Shared by the tests that only read the default layout; built once before all tests.
     */
    private static ServerLevel level;
    private static StructureStart start;

    @BeforeAll
    static void generateDefault() {
        level = TestWorld.level();
        start = generate(level).start();
    }

    /**
     * CatacombsConfig.COMMON is static, so any setting a test changes would stay changed for later
     * tests unless reset here.
     */
    @AfterEach
    void restoreSettings() {
        CatacombsConfig.Common c = CatacombsConfig.COMMON;
        c.generateStructure.set(c.generateStructure.getDefault());
        c.levelCount.set(c.levelCount.getDefault());
        c.gridSize.set(c.gridSize.getDefault());
        c.roomsPerLevel.set(c.roomsPerLevel.getDefault());
        c.enableTraps.set(c.enableTraps.getDefault());
        c.enableSpawners.set(c.enableSpawners.getDefault());
    }

    private static ExampleHost.Generated generate(ServerLevel into) {
        return generate(into, new ChunkPos(0, 0));
    }

    /**
     * Generates the structure decoded from the host's STRUCTURE into the given level at the given
     * chunk.
     */
    private static ExampleHost.Generated generate(ServerLevel into, ChunkPos chunk) {
        return ExampleHost.generate(into, ExampleHost.STRUCTURE, ExampleHost.decodeStructure(ExampleHost.STRUCTURE), chunk);
    }

    /**
     * A negative depth keeps pieces of every depth; otherwise the piece is cast to CatacombsPiece
     * to read its depth, so type must be one of its subclasses.
     */
    private static <T extends StructurePiece> List<T> pieces(StructureStart of, Class<T> type, int depth) {
        return of.getPieces().stream().filter(type::isInstance).map(type::cast)
                .filter(p -> depth < 0 || ((CatacombsPiece) p).depth() == depth).toList();
    }

    /**
     * Visits every block position of the box with both bounds included.
     */
    private static void forEachIn(BoundingBox box, Consumer<BlockPos> action) {
        for (int x = box.minX(); x <= box.maxX(); x++)
            for (int y = box.minY(); y <= box.maxY(); y++)
                for (int z = box.minZ(); z <= box.maxZ(); z++) action.accept(new BlockPos(x, y, z));
    }

    private static int count(ServerLevel in, BoundingBox box, Block... blocks) {
        Set<Block> wanted = Set.of(blocks);
        // A one-element array holds the count because the lambda cannot assign to a local
        // variable.
        int[] n = {0};
        forEachIn(box, pos -> n[0] += wanted.contains(in.getBlockState(pos).getBlock()) ? 1 : 0);
        return n[0];
    }

    private static Block[] trapsAndSpawners() {
        return new Block[] {ModBlocks.SPIKE_TRAP.get(), ModBlocks.FLAME_VENT.get(), ModBlocks.CATACOMBS_SPAWNER.get()};
    }

    private static AABB aabb(BoundingBox b) {
        // BoundingBox maxima are inclusive and AABB maxima exclusive, so one is added to reach the
        // far faces of the last blocks.
        return new AABB(b.minX(), b.minY(), b.minZ(), b.maxX() + 1, b.maxY() + 1, b.maxZ() + 1);
    }

    private static boolean open(ServerLevel in, BlockPos pos) {
        BlockState state = in.getBlockState(pos);
        // The gate counts as open because the walk assumes the key; any other block is open when
        // it has no collision and is not lava.
        return state.is(ModBlocks.GATE_OF_TREACHERY.get()) || !state.blocksMotion() && !state.is(Blocks.LAVA);
    }

    /**
     * With the key, a player walks and drops from the chapel's north doorway to the throne room's floor: feet and head
     * open over a block with collision, stepping up one block onto a solid block, stair or slab.
     */
    private static boolean walksToThroneFloor(ServerLevel in, StructureStart of) {
        // The search succeeds on reaching the block above the throne floor inside the depth 5
        // throne room's box.
        BoundingBox throne = pieces(of, ThroneRoomPiece.class, 5).get(0).getBoundingBox();
        // Breadth-first search over standing positions, starting from the block of a player placed
        // at the entrance.
        Deque<BlockPos> todo = new ArrayDeque<>(List.of(ExampleHost.playerAtEntrance(in, of).blockPosition()));
        Set<BlockPos> seen = new HashSet<>(todo);
        while (!todo.isEmpty()) {
            BlockPos at = todo.poll();
            if (at.getY() == ThroneRoomPiece.FLOOR_Y + 1 && throne.isInside(at)) return true;
            for (Direction side : List.of(Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST)) {
                BlockPos next = at.relative(side);
                BlockState step = in.getBlockState(next);
                // Stepping up needs a solid, stair or slab block next door, room two above the
                // current spot and two open blocks above the step.
                if ((step.isSolidRender(in, next) || step.getBlock() instanceof StairBlock || step.getBlock() instanceof SlabBlock)
                        && open(in, at.offset(0, 2, 0)) && open(in, next.above()) && open(in, next.offset(0, 2, 0))) {
                    next = next.above();
                } else if (!open(in, next) || !open(in, next.above())) {
                    continue;
                }
                while (!in.getBlockState(next.below()).blocksMotion() && open(in, next.below())) next = next.below();
                // A position is kept only inside the structure, standing on a block with
                // collision, and only on its first visit.
                if (of.getBoundingBox().isInside(next) && in.getBlockState(next.below()).blocksMotion() && seen.add(next)) {
                    todo.add(next);
                }
            }
        }
        return false;
    }

    @Test
    void generatesEntranceThemedLevelsStairwellsCorridorsAndThroneRoom() {
        BoundingBox entrance = pieces(start, EntrancePiece.class, 0).get(0).getBoundingBox();
        // The entrance's top centre sits at x 8, z 8, thirteen blocks above the host's surface
        // height.
        assertEquals(new BlockPos(8, ExampleHost.SURFACE_Y + 13, 8),
                new BlockPos((entrance.minX() + entrance.maxX()) / 2, entrance.maxY(), (entrance.minZ() + entrance.maxZ()) / 2));

        // Depths 0 through 5 each use their own theme from LevelTheme.byDepth.
        for (int d = 0; d < 6; d++) {
            LevelTheme theme = LevelTheme.byDepth(d);
            List<RoomPiece> rooms = pieces(start, RoomPiece.class, d);
            assertTrue(rooms.size() > 6, "rooms at depth " + d);
            for (RoomPiece room : rooms) {
                BoundingBox b = room.getBoundingBox();
                assertEquals(theme.floorY(), b.minY());
                Block corner = level.getBlockState(new BlockPos(b.minX(), b.minY(), b.minZ())).getBlock();
                // The floor corner of each room must be the theme's floor, accent or secondary
                // block.
                assertTrue(List.of(theme.floor(), theme.accent(), theme.secondary()).contains(corner), room.roomType() + " " + d);
            }
            assertEquals(1, rooms.stream().filter(r -> r.roomType() == RoomType.LANDING).count());
            assertFalse(pieces(start, CorridorPiece.class, d).isEmpty());
            List<StairwellPiece> wells = pieces(start, StairwellPiece.class, d);
            // Depths 0 to 4 have stairwells; depth 5, the last, has none.
            assertEquals(d < 5, !wells.isEmpty());
            for (StairwellPiece well : wells) {
                BoundingBox b = well.getBoundingBox();
                // A stairwell spans from one block below the next level's floor up to eight above
                // its own level's floor.
                assertEquals(List.of(LevelTheme.byDepth(d + 1).floorY() - 1, theme.floorY() + 8), List.of(b.minY(), b.maxY()));
            }
        }

        BoundingBox throne = pieces(start, ThroneRoomPiece.class, 5).get(0).getBoundingBox();
        // The throne room holds 35 gate blocks, one throne, four persistent guardians and two
        // fallen angels.
        assertEquals(35, count(level, throne, ModBlocks.GATE_OF_TREACHERY.get()));
        assertEquals(1, count(level, throne, ModBlocks.THRONE_OF_LUCIFER.get()));
        List<ThroneGuardianEntity> guardians = level.getEntitiesOfClass(ThroneGuardianEntity.class, aabb(throne));
        List<FallenAngelEntity> angels = level.getEntitiesOfClass(FallenAngelEntity.class, aabb(throne));
        assertEquals(List.of(4, 2), List.of(guardians.size(), angels.size()));
        assertTrue(guardians.stream().allMatch(g -> g.isPersistenceRequired()));
    }

    @Test
    void withTheKeyTheWayLeadsFromTheChapelDoorwayDownToTheThroneRoomFloor() {
        assertTrue(walksToThroneFloor(level, start));
        ServerLevel other = ExampleHost.newLevel(39L);
        // A second layout, from seed 39 at chunk (0, -3), must also be walkable.
        assertTrue(walksToThroneFloor(other, generate(other, new ChunkPos(0, -3)).start()));
    }

    @Test
    void aChasmOnTheLastConfiguredLevelEnds14BlocksBelowItsFloor() {
        // With five levels, depth 4 is the last configured one.
        CatacombsConfig.COMMON.levelCount.set(5);
        ServerLevel world = TestWorld.level();
        BoundingBox chasm = pieces(generate(world).start(), RoomPiece.class, 4).stream()
                .filter(r -> r.roomType() == RoomType.CHASM).findFirst().orElseThrow().getBoundingBox();
        // Scans down through air from one below the chasm's floor at its centre; the first non-air
        // block must lie 14 below minY.
        BlockPos pos = new BlockPos((chasm.minX() + chasm.maxX()) / 2, chasm.minY() - 1, (chasm.minZ() + chasm.maxZ()) / 2);
        while (world.getBlockState(pos).isAir()) pos = pos.below();
        assertEquals(chasm.minY() - 14, pos.getY());
    }

    @Test
    void theChapelsOfferingsStandOnItsFloorBesideTheShaft() {
        BoundingBox chapel = pieces(start, EntrancePiece.class, 0).get(0).getBoundingBox();
        Set<Block> offerings = Set.of(ModBlocks.SACRIFICIAL_ALTAR.get(), Blocks.CHEST, ModBlocks.CATACOMB_URN.get(),
                ModBlocks.SOUL_CANDLE.get());
        Set<Block> found = new HashSet<>();
        // The chapel's floor layer is thirteen below its top, the same height as the host's
        // surface in the entrance test.
        forEachIn(new BoundingBox(chapel.minX(), chapel.maxY() - 13, chapel.minZ(), chapel.maxX(), chapel.maxY() - 13,
                chapel.maxZ()), pos -> {
            Block block = level.getBlockState(pos).getBlock();
            if (offerings.contains(block)) {
                found.add(block);
                // Each offering found must rest on a block with collision, and all four kinds must
                // appear.
                assertTrue(level.getBlockState(pos.below()).blocksMotion(), block + " at " + pos);
            }
        });
        assertEquals(offerings, found);
    }

    @Test
    void besideEachRampStepTowardTheWellStandsItsInnerStep() {
        List<CatacombsPiece> shafts = Stream.concat(pieces(start, EntrancePiece.class, 0).stream(),
                pieces(start, StairwellPiece.class, -1).stream()).map(CatacombsPiece.class::cast).toList();
        for (CatacombsPiece shaft : shafts) {
            BoundingBox b = shaft.getBoundingBox();
            // ring is half the shaft's width less one, e.g. a box from x 0 to 8 gives 8 / 2 - 1 =
            // 3, so the steps run on the square three out from the centre.
            int cx = (b.minX() + b.maxX()) / 2, cz = (b.minZ() + b.maxZ()) / 2, ring = (b.maxX() - b.minX()) / 2 - 1;
            boolean entrance = shaft instanceof EntrancePiece;
            // The entrance ramp starts 14 below the shaft's top and a stairwell's ramp 8 below,
            // which is its own level's floor; the lower limits are 2 and 1 above the bottom.
            int top = entrance ? b.maxY() - 14 : b.maxY() - 8, bottom = entrance ? b.minY() + 2 : b.minY() + 1;
            // Down to the lower level's corridors, which reach six blocks above the foot.
            for (int i = 0; top - i > bottom + 6; i++) {
                // ringPosition gives the x and z offset of step i on that square, one step for
                // each block of descent.
                int[] at = StairwellPiece.ringPosition(i, ring);
                BlockPos step = new BlockPos(cx + at[0], top - i, cz + at[1]);
                // A turn has no inner side; a step another piece cut away has none either.
                if (Math.abs(at[0]) == ring && Math.abs(at[1]) == ring || level.getBlockState(step).isAir()) continue;
                // The inner block is one step toward the centre on whichever axis sits at the
                // ring's edge.
                BlockPos inner = step.offset(Math.abs(at[0]) == ring ? -Integer.signum(at[0]) : 0, 0,
                        Math.abs(at[1]) == ring ? -Integer.signum(at[1]) : 0);
                // Before a turn the inner corner lies two lower, at the height of the turn's last step.
                int drop = 0;
                while (drop < 3 && level.getBlockState(inner.offset(0, -drop, 0)).isAir()) drop++;
                // Fails when the inner position and the two blocks beneath it are all air.
                assertTrue(drop < 3, step + " in " + b);
            }
        }
    }

    @Test
    void noiseNearOneStaysBelowItSoPickStaysAmongItsOptions() {
        // The painter covers the whole structure box with seed 0.
        Painter painter = new Painter(new WorldGenRegion(level), start.getBoundingBox(), 0L);
        // Noise at this point must stay below 1, and pick with two options there must return the
        // second, air.
        assertTrue(painter.noise(357, -52, 358) < 1.0F);
        assertEquals(Blocks.AIR.defaultBlockState(),
                painter.pick(357, -52, 358, Blocks.STONE.defaultBlockState(), Blocks.AIR.defaultBlockState()));
    }

    @Test
    void containersCarryTheirLootTablesAndSpawnersTheirDepth() {
        Set<ResourceKey<LootTable>> used = new HashSet<>();
        int spawners = 0;
        // Walks every block entity in the default level: containers record their loot table, and
        // spawners must sit inside, or just below, a piece of their saved depth.
        for (BlockEntity be : level.blockEntities()) {
            if (be instanceof RandomizableContainerBlockEntity container) {
                used.add(container.getLootTable());
                // A throne room container must hold items.
                if (container.getLootTable() == CatacombsLoot.THRONE_ROOM) assertFalse(container.isEmpty());
            } else if (be instanceof CatacombsSpawnerBlockEntity spawner) {
                spawners++;
                // The depth is read back from the spawner's saved NBT under Depth.
                int depth = spawner.saveWithoutMetadata(level.registryAccess()).getInt("Depth");
                // An arena's spawner stands in its pit, one block below the room's box.
                assertTrue(start.getPieces().stream().anyMatch(p -> p.getBoundingBox().isInside(be.getBlockPos().above())
                        && ((CatacombsPiece) p).depth() == depth), be.getBlockPos() + " depth " + depth);
            }
        }
        // The containers must use exactly the tables in TABLES, no more and no fewer.
        assertEquals(Set.copyOf(TABLES), used);
        assertTrue(spawners > 50);
        // Trap and spawner blocks together must outnumber the spawner block entities, so traps
        // have to add to the count.
        assertTrue(count(level, start.getBoundingBox(), trapsAndSpawners()) > spawners);
    }

    @Test
    void compassPointsToItAndItsDepthsWeighOnPlayersInside() {
        ServerLevel world = TestWorld.level();
        StructureStart own = generate(world).start();
        // A player placed at the entrance uses the compass, and the first message must read as the
        // found message with 8, 8 and 64.
        ServerPlayer player = ExampleHost.playerAtEntrance(world, own);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.CATACOMBS_COMPASS.get()));
        player.getMainHandItem().use(world, player, InteractionHand.MAIN_HAND);
        assertEquals(Component.translatable("message.catacombs.compass_found", 8, 8, 64).getString(),
                player.messages.get(0).getString());

        BoundingBox landing = pieces(own, RoomPiece.class, 5).stream()
                .filter(r -> r.roomType() == RoomType.LANDING).findFirst().orElseThrow().getBoundingBox();
        // The player is moved to the centre of the depth 5 landing, one block above its floor.
        player.moveTo((landing.minX() + landing.maxX()) / 2 + 0.5, landing.minY() + 1,
                (landing.minZ() + landing.maxZ()) / 2 + 0.5, 0.0F, 0.0F);
        // Ticks up to 600 times, stopping early once either dread or frostbite appears.
        for (int i = 0; i < 600 && !player.hasEffect(ModEffects.DREAD) && !player.hasEffect(ModEffects.FROSTBITE); i++) {
            world.tick();
        }
        assertTrue(player.hasEffect(ModEffects.DREAD) || player.hasEffect(ModEffects.FROSTBITE));
    }

    @Test
    void settingsSwitchItOffOrShrinkIt() {
        CatacombsConfig.Common c = CatacombsConfig.COMMON;
        // With generation off the start is invalid and no block is placed.
        c.generateStructure.set(false);
        ExampleHost.Generated none = generate(TestWorld.level());
        assertFalse(none.start().isValid());
        assertEquals(0, none.blocksPlaced());

        c.generateStructure.set(true);
        // Two levels, grid size 9, six rooms per level, and no traps or spawners.
        c.levelCount.set(2);
        c.gridSize.set(9);
        c.roomsPerLevel.set(6);
        c.enableTraps.set(false);
        c.enableSpawners.set(false);
        ServerLevel small = TestWorld.level();
        StructureStart s = generate(small).start();
        for (int d = 0; d < 2; d++) {
            List<RoomPiece> rooms = pieces(s, RoomPiece.class, d);
            // Each of the two depths has 2 to 6 rooms, all within x and z -50 to 66.
            assertTrue(rooms.size() >= 2 && rooms.size() <= 6, "rooms at depth " + d);
            for (RoomPiece room : rooms) {
                BoundingBox b = room.getBoundingBox();
                assertTrue(b.minX() >= -50 && b.maxX() <= 66 && b.minZ() >= -50 && b.maxZ() <= 66, b.toString());
            }
        }
        // All rooms are at depth 0 or 1, there is no throne room, and stairwells exist only on
        // depth 0.
        assertEquals(s.getPieces().stream().filter(RoomPiece.class::isInstance).count(),
                pieces(s, RoomPiece.class, 0).size() + pieces(s, RoomPiece.class, 1).size());
        assertTrue(pieces(s, ThroneRoomPiece.class, -1).isEmpty());
        assertEquals(pieces(s, StairwellPiece.class, -1), pieces(s, StairwellPiece.class, 0));
        // Neither a trap or spawner block nor a spawner block entity is placed.
        assertEquals(0, count(small, s.getBoundingBox(), trapsAndSpawners()));
        assertTrue(small.blockEntities().stream().noneMatch(CatacombsSpawnerBlockEntity.class::isInstance));
    }

    @Test
    void savedPiecesLoadBackAndPaintTheSameBlocks() {
        StructurePieceSerializationContext context = new StructurePieceSerializationContext();
        // Saves the pieces and loads them back through the same context, then compares the piece
        // classes in order.
        PiecesContainer loaded = PiecesContainer.load(start.getPiecesContainer().save(context), context);
        assertEquals(start.getPieces().stream().map(p -> p.getClass()).toList(),
                loaded.pieces().stream().map(p -> p.getClass()).toList());

        ServerLevel copy = TestWorld.level();
        // A new start built from the loaded pieces must cover the same box as the original.
        StructureStart reloaded = new StructureStart(start.getStructure(), start.getChunkPos(), 0, loaded);
        BoundingBox box = reloaded.getBoundingBox();
        assertEquals(start.getBoundingBox(), box);
        WorldGenRegion region = new WorldGenRegion(copy);
        // Shifting a block coordinate right by 4 gives its chunk, so every chunk the box touches
        // is painted.
        for (int cx = box.minX() >> 4; cx <= box.maxX() >> 4; cx++) {
            for (int cz = box.minZ() >> 4; cz <= box.maxZ() >> 4; cz++) {
                ChunkPos c = new ChunkPos(cx, cz);
                // Each chunk is painted over its full column from y -64 to 319.
                reloaded.placeInChunk(region, copy.structureManager(), copy.getGenerator(), copy.random,
                        new BoundingBox(c.getMinBlockX(), -64, c.getMinBlockZ(), c.getMaxBlockX(), 319, c.getMaxBlockZ()), c);
            }
        }
        forEachIn(box, pos -> {
            // States are compared by identity first, and assertEquals runs only on a difference so
            // the message names the position.
            if (level.getBlockState(pos) != copy.getBlockState(pos)) {
                assertEquals(level.getBlockState(pos), copy.getBlockState(pos), pos.toString());
            }
        });
    }

    @Test
    void everyLootTableNamesItemsThatExist() {
        TestWorld.load();
        for (ResourceKey<LootTable> table : TABLES) {
            // Each table's JSON pools and entries are read, and every entry name must parse to a
            // registered item id.
            for (JsonElement pool : LootTable.read(table).getAsJsonArray("pools")) {
                for (JsonElement entry : pool.getAsJsonObject().getAsJsonArray("entries")) {
                    String name = entry.getAsJsonObject().get("name").getAsString();
                    assertTrue(BuiltInRegistries.ITEM.containsKey(ResourceLocation.parse(name)), table.location() + " " + name);
                }
            }
        }
    }
}
