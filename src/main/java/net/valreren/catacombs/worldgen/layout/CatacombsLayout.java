package net.valreren.catacombs.worldgen.layout;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.WorldgenRandom;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePiecesBuilder;
import net.valreren.catacombs.CatacombsConfig;
import net.valreren.catacombs.worldgen.piece.CorridorPiece;
import net.valreren.catacombs.worldgen.piece.EntrancePiece;
import net.valreren.catacombs.worldgen.piece.RoomPiece;
import net.valreren.catacombs.worldgen.piece.StairwellPiece;
import net.valreren.catacombs.worldgen.piece.ThroneRoomPiece;
import net.valreren.catacombs.worldgen.theme.LevelTheme;

/**
 * Builds the multi-floor catacombs for one dungeon column: per-level room grids, intra-level
 * corridors (spanning tree + loops), inter-level stairwells, unconnected secret vaults, and the
 * throne room on the bottom level. All rooms land on a fixed {@link #CELL}-block grid so the floors
 * are aligned in X/Z. Output is a set of pieces appended to a builder.
 *
 * <p>Generation is best-effort and never fails: if a level can't place its requested rooms it just
 * gets fewer.
 */
public final class CatacombsLayout {
    /** Side length of one grid cell, in blocks. */
    public static final int CELL = 13;
    /** Extra corridors beyond the spanning tree, as a fraction of connectable rooms (adds loops). */
    private static final float LOOP_RATIO = 0.5f;

    private CatacombsLayout() {
    }

    /** A planned stairwell at a room center, leading from {@code depth} to the floor below. */
    private record Descent(int depth, int x, int z, int radius) {
        /**
         * Flattened as minX, minZ, maxX, maxZ. A radius of 5 spans 11 blocks.
         */
        int[] rect() {
            return new int[] {x - radius, z - radius, x + radius, z + radius};
        }
    }

    /** A planned corridor edge between two rooms (or a room and a level's entry point). */
    private record Link(int depth, int floorY, int startX, int startZ, int endX, int endZ) {
    }

    /**
     * Generates the whole catacombs column and adds its pieces to {@code builder}. {@code center} is
     * the middle of the room grid and the position of the surface entrance.
     */
    public static void generate(StructurePiecesBuilder builder, Structure.GenerationContext context, BlockPos center) {
        // The shared random source is drawn in a fixed order throughout. Adding or reordering any
        // draw changes every later room, type and piece seed for the same world seed.
        WorldgenRandom rng = context.random();
        int grid = CatacombsConfig.COMMON.gridSize.get();
        // Capped by the theme count so every LevelTheme.byDepth(d) call stays in range, including
        // byDepth(d + 1) for stairwells.
        int levels = Math.min(CatacombsConfig.COMMON.levelCount.get(), LevelTheme.levelCount());
        int roomsPerLevel = CatacombsConfig.COMMON.roomsPerLevel.get();
        // The grid is centered on the entrance. With grid 10 the origin is 65 blocks before the
        // center on each axis.
        int originX = center.getX() - grid * CELL / 2;
        int originZ = center.getZ() - grid * CELL / 2;

        // Cells reserved for the throne room along the grid's back edge.
        int throneCellX1 = grid / 2 - 2;
        int throneCellX2 = grid / 2 + 2;
        int throneCellZ1 = Math.max(0, grid - 6);
        int throneCellZ2 = grid - 1;

        List<List<Room>> byLevel = new ArrayList<>();
        for (int d = 0; d < levels; d++) {
            // From depth 3 down, the throne cells are kept free of rooms.
            boolean[][] used = new boolean[grid][grid];
            if (d >= 3) {
                for (int gx = throneCellX1; gx <= throneCellX2; gx++)
                    for (int gz = throneCellZ1; gz <= throneCellZ2; gz++) used[gx][gz] = true;
            }
            byLevel.add(placeRooms(rng, used, grid, roomsPerLevel, originX, originZ));
        }

        List<Descent> descents = new ArrayList<>();
        List<Link> links = new ArrayList<>();

        int entryX = center.getX();
        int entryZ = center.getZ();
        for (int d = 0; d < levels; d++) {
            List<Room> rooms = byLevel.get(d);
            // A level with no rooms gets no links or descents, and its entry point carries over
            // unchanged to the next level.
            if (rooms.isEmpty()) continue;
            int floorY = LevelTheme.byDepth(d).floorY();
            // Picked before types are assigned, so a room drawn as a secret vault can still become
            // the landing.
            int entryRoom = nearestRoom(rooms, entryX, entryZ);
            // Types must be set before planConnections and descentRoom, because both skip rooms by
            // type.
            assignTypes(rooms, rng, d, entryRoom);
            planConnections(links, rooms, rng, d, floorY);
            // Connect this level's entry room to its incoming point (entrance for level 0, stairwell for deeper levels).
            Room er = rooms.get(entryRoom);
            links.add(new Link(d, floorY, entryX, entryZ, er.centerX(), er.centerZ()));

            if (d + 1 < levels) {
                // Distance is measured from the incoming point, not from the entry room's center.
                int exitRoom = descentRoom(rooms, entryX, entryZ, entryRoom);
                Room xr = rooms.get(exitRoom);
                // Radii are 5 for the main exit, 3 for the shortcut and 4 per chasm. descentRoom
                // normally skips chasms, so a main exit rarely shares a room with a chasm
                // stairwell.
                descents.add(new Descent(d, xr.centerX(), xr.centerZ(), 5));
                // A second, shortcut way down from another distinct room.
                int second = pickShortcutRoom(rooms, rng, entryRoom, exitRoom);
                if (second >= 0) {
                    Room sr = rooms.get(second);
                    descents.add(new Descent(d, sr.centerX(), sr.centerZ(), 3));
                }
                // Each chasm gets its own stairwell.
                for (Room rm : rooms) {
                    if (rm.type == RoomType.CHASM) descents.add(new Descent(d, rm.centerX(), rm.centerZ(), 4));
                }
                // The next level is entered from the exit stairwell.
                entryX = xr.centerX();
                entryZ = xr.centerZ();
            }
        }

        // Throne room in the reserved cells, joined at y=-58 to the nearest room of the bottom level.
        ThroneRoomPiece throne = null;
        // Requires six levels because the throne piece is always built for depth 5.
        if (levels >= 6 && !byLevel.get(levels - 1).isEmpty()) {
            throne = planThroneRoom(rng, originX, originZ, throneCellX1, throneCellX2, throneCellZ1, throneCellZ2);
            BlockPos mouth = throne.tunnelMouth();
            Room nearest = byLevel.get(levels - 1)
                    .get(nearestRoom(byLevel.get(levels - 1), mouth.getX(), mouth.getZ()));
            // The corridor leaves the mouth along a row just north of the throne room's box, so
            // neither leg runs into the chamber.
            links.add(new Link(levels - 1, ThroneRoomPiece.TUNNEL_ENTRY_Y,
                    mouth.getX(), mouth.getZ() - 3, nearest.centerX(), nearest.centerZ()));
        }

        // Surface height at the center, kept at least 14 blocks above the upper floor.
        int surfaceY = context.chunkGenerator().getFirstOccupiedHeight(
                center.getX(), center.getZ(), Heightmap.Types.WORLD_SURFACE_WG,
                context.heightAccessor(), context.randomState());
        surfaceY = Math.max(surfaceY, LevelTheme.UPPER_CATACOMBS.floorY() + 14);

        // Every piece draws one seed in this section, so the order rooms, entrance, stairwells,
        // corridors fixes each piece's seed.
        for (int d = levels - 1; d >= 0; d--) {
            int floorY = LevelTheme.byDepth(d).floorY();
            for (Room rm : byLevel.get(d)) {
                builder.addPiece(new RoomPiece(d, rm.box(floorY), d, rng.nextLong(), rm.type));
            }
        }
        builder.addPiece(new EntrancePiece(0, center.getX(), center.getZ(), surfaceY,
                LevelTheme.UPPER_CATACOMBS.floorY(), rng.nextLong()));
        for (Descent dsc : descents) {
            builder.addPiece(new StairwellPiece(dsc.depth, dsc.x, dsc.z,
                    LevelTheme.byDepth(dsc.depth).floorY(), LevelTheme.byDepth(dsc.depth + 1).floorY(),
                    dsc.depth, rng.nextLong(), dsc.radius));
        }
        // All descents are known by now. Each corridor gets the room interiors and stairwell
        // shafts its footprint overlaps.
        for (Link lk : links) {
            builder.addPiece(new CorridorPiece(lk.depth, lk.depth, rng.nextLong(), lk.floorY,
                    lk.startX, lk.startZ, lk.endX, lk.endZ,
                    roomRects(byLevel.get(lk.depth), lk), descentRects(descents, lk)));
        }
        if (throne != null) builder.addPiece(throne);
    }

    /** Places up to {@code target} non-overlapping rooms on the level grid (3x3 rooms kept ~1 in 3). */
    private static List<Room> placeRooms(RandomSource rng, boolean[][] used, int grid, int target,
                                         int originX, int originZ) {
        List<Room> rooms = new ArrayList<>();
        // Twenty tries per requested room. When the grid fills up, the level simply ends up with
        // fewer rooms.
        int attempts = target * 20;
        for (int attempt = 0; attempt < attempts && rooms.size() < target; attempt++) {
            int cw = 1 + rng.nextInt(3);
            int cd = 1 + rng.nextInt(3);
            // Both sides come out 3 with odds 1 in 9, and two thirds of those shrink to 2x3, so a
            // 3x3 room appears 1 in 27.
            if (cw == 3 && cd == 3 && rng.nextInt(3) != 0) cw = 2;
            // px ranges over 0..grid-cw-1, so a room always ends at least one cell short of the
            // grid's far edge.
            int px = rng.nextInt(Math.max(1, grid - cw));
            int pz = rng.nextInt(Math.max(1, grid - cd));
            if (!isFree(used, px, pz, cw, cd, grid)) continue;
            occupy(used, px, pz, cw, cd);
            // Rooms are inset one block at the low edge and two at the high edge of their cells.
            // With origin 0, cells 0-1 give blocks 1..24, and a room in cell 2 starts at 27,
            // leaving a two-block gap.
            rooms.add(new Room(originX + px * CELL + 1, originZ + pz * CELL + 1,
                    originX + (px + cw) * CELL - 2, originZ + (pz + cd) * CELL - 2, RoomType.HALL));
        }
        return rooms;
    }

    private static boolean isFree(boolean[][] used, int px, int pz, int cw, int cd, int grid) {
        // The bound check runs first so the loop never indexes past the grid.
        if (px + cw > grid || pz + cd > grid) return false;
        for (int x = px; x < px + cw; x++)
            for (int z = pz; z < pz + cd; z++) if (used[x][z]) return false;
        return true;
    }

    private static void occupy(boolean[][] used, int px, int pz, int cw, int cd) {
        for (int x = px; x < px + cw; x++)
            for (int z = pz; z < pz + cd; z++) used[x][z] = true;
    }

    /** Assigns a type to each room from the level's pool, then stamps the level's distinct rooms. */
    private static void assignTypes(List<Room> rooms, RandomSource rng, int depth, int entryRoom) {
        RoomType[] pool = poolFor(depth);
        List<RoomType> usedUnique = new ArrayList<>();
        for (Room rm : rooms) {
            RoomType t = pool[rng.nextInt(pool.length)];
            // A repeated unique type falls back to HALL, so each unique type comes out of the pool
            // at most once per level.
            if (t.isUnique() && usedUnique.contains(t)) t = RoomType.HALL;
            if (t.isUnique()) usedUnique.add(t);
            rm.type = t;
        }
        // Entry room doubles as the floor's landing.
        rooms.get(entryRoom).type = RoomType.LANDING;
        // Below the first level: a miniboss arena at the room farthest from the entry.
        if (depth >= 1 && rooms.size() > 2) {
            int far = farthestRoom(rooms, rooms.get(entryRoom).centerX(), rooms.get(entryRoom).centerZ(), -1);
            // farthestRoom returns the entry itself when every other room is a vault; this guard
            // keeps the landing.
            if (far != entryRoom) rooms.get(far).type = RoomType.MINIBOSS_ARENA;
        }
        // A treasury in a random room other than the first, unless it hits the arena or the entry.
        if (rooms.size() > 3) {
            // The index ranges over 1..size-1, so room 0 is never the treasury. The pick may
            // replace any other type, including a chasm or a vault.
            int treasury = 1 + rng.nextInt(rooms.size() - 1);
            if (rooms.get(treasury).type != RoomType.MINIBOSS_ARENA && treasury != entryRoom) {
                rooms.get(treasury).type = RoomType.TREASURY;
            }
        }
    }

    private static RoomType[] poolFor(int depth) {
        return switch (depth) {
            case 0 -> new RoomType[] {RoomType.CRYPT, RoomType.CRYPT, RoomType.CRYPT, RoomType.HALL, RoomType.HALL, RoomType.RUINS, RoomType.FLOODED, RoomType.SHRINE, RoomType.SECRET_VAULT, RoomType.LIBRARY};
            case 1 -> new RoomType[] {RoomType.PRISON, RoomType.PRISON, RoomType.TORTURE_CHAMBER, RoomType.TORTURE_CHAMBER, RoomType.SACRIFICE, RoomType.CRYPT, RoomType.HALL, RoomType.RUINS, RoomType.CHASM, RoomType.SECRET_VAULT};
            case 2 -> new RoomType[] {RoomType.TEMPLE, RoomType.SACRIFICE, RoomType.LIBRARY, RoomType.ARENA, RoomType.HALL, RoomType.HALL, RoomType.CHASM, RoomType.BARRACKS, RoomType.RUINS, RoomType.SECRET_VAULT};
            case 3 -> new RoomType[] {RoomType.CHASM, RoomType.CHASM, RoomType.ARENA, RoomType.RUINS, RoomType.HALL, RoomType.HALL, RoomType.SHRINE, RoomType.BARRACKS, RoomType.SECRET_VAULT, RoomType.PRISON};
            case 4 -> new RoomType[] {RoomType.TEMPLE, RoomType.BARRACKS, RoomType.ARENA, RoomType.HALL, RoomType.HALL, RoomType.SHRINE, RoomType.CHASM, RoomType.LIBRARY, RoomType.SECRET_VAULT, RoomType.RUINS};
            default -> new RoomType[] {RoomType.TEMPLE, RoomType.SHRINE, RoomType.RUINS, RoomType.HALL, RoomType.HALL, RoomType.CHASM, RoomType.ARENA, RoomType.CRYPT, RoomType.SECRET_VAULT, RoomType.BARRACKS};
        };
    }

    /** Connects the level's rooms with a minimum spanning tree plus extra loops. Secret vaults stay out. */
    private static void planConnections(List<Link> links, List<Room> rooms, RandomSource rng, int depth, int floorY) {
        List<Integer> nodes = new ArrayList<>();
        // Secret vaults never get corridors, so no link reaches them.
        for (int i = 0; i < rooms.size(); i++) if (rooms.get(i).type != RoomType.SECRET_VAULT) nodes.add(i);
        // With fewer than two connectable rooms there are no edges to plan.
        if (nodes.size() < 2) return;

        boolean[] inTree = new boolean[rooms.size()];
        // Prim's algorithm from the first non-vault room. Each pass adds the shortest edge from
        // the tree to a room outside it, and ties go to the earliest pair.
        inTree[nodes.get(0)] = true;
        int added = 1;
        while (added < nodes.size()) {
            int bestA = -1, bestB = -1;
            long best = Long.MAX_VALUE;
            for (int a : nodes) {
                if (!inTree[a]) continue;
                for (int b : nodes) {
                    if (inTree[b]) continue;
                    long d = rooms.get(a).distanceSq(rooms.get(b));
                    if (d < best) { best = d; bestA = a; bestB = b; }
                }
            }
            if (bestB < 0) break;
            inTree[bestB] = true;
            added++;
            links.add(link(depth, floorY, rooms.get(bestA), rooms.get(bestB)));
        }
        // Loops: extra edges between random pairs.
        int loops = Math.round(nodes.size() * LOOP_RATIO);
        for (int i = 0; i < loops; i++) {
            int a = nodes.get(rng.nextInt(nodes.size()));
            int b = nodes.get(rng.nextInt(nodes.size()));
            if (a != b) links.add(link(depth, floorY, rooms.get(a), rooms.get(b)));
        }
    }

    private static Link link(int depth, int floorY, Room a, Room b) {
        return new Link(depth, floorY, a.centerX(), a.centerZ(), b.centerX(), b.centerZ());
    }

    /** Interiors (inset by one block) of the rooms that the corridor's footprint overlaps. */
    private static int[] roomRects(List<Room> rooms, Link lk) {
        // Overlap is tested against a room's full bounds, but the emitted rect is the interior one
        // block inside. Each room adds four ints: x1, z1, x2, z2.
        BoundingBox fp = corridorFootprint(lk);
        List<Integer> out = new ArrayList<>();
        for (Room rm : rooms) {
            if (rm.x2 < fp.minX() || rm.x1 > fp.maxX() || rm.z2 < fp.minZ() || rm.z1 > fp.maxZ()) continue;
            out.add(rm.x1 + 1); out.add(rm.z1 + 1); out.add(rm.x2 - 1); out.add(rm.z2 - 1);
        }
        return toArray(out);
    }

    /** Stairwell shafts that the corridor's footprint overlaps. */
    private static int[] descentRects(List<Descent> descents, Link lk) {
        BoundingBox fp = corridorFootprint(lk);
        List<Integer> out = new ArrayList<>();
        // Only descents on the link's own depth are tested: a shaft opens in its own level's floor,
        // and the corridors of the level below cut through its foot.
        for (Descent dsc : descents) {
            if (dsc.depth != lk.depth) continue;
            // This link's own endpoint stairwells.
            if (dsc.x == lk.startX && dsc.z == lk.startZ || dsc.x == lk.endX && dsc.z == lk.endZ) continue;
            int[] r = dsc.rect();
            if (r[2] < fp.minX() || r[0] > fp.maxX() || r[3] < fp.minZ() || r[1] > fp.maxZ()) continue;
            for (int v : r) out.add(v);
        }
        return toArray(out);
    }

    private static BoundingBox corridorFootprint(Link lk) {
        // Axis-aligned box around both endpoints, padded by 2 blocks. Only X and Z are compared,
        // so the Y range is not used.
        int x1 = Math.min(lk.startX, lk.endX) - 2, x2 = Math.max(lk.startX, lk.endX) + 2;
        int z1 = Math.min(lk.startZ, lk.endZ) - 2, z2 = Math.max(lk.startZ, lk.endZ) + 2;
        return new BoundingBox(x1, 0, z1, x2, 1, z2);
    }

    private static int[] toArray(List<Integer> list) {
        int[] a = new int[list.size()];
        for (int i = 0; i < a.length; i++) a[i] = list.get(i);
        return a;
    }

    /** Plans the throne-room chamber inside the reserved cells, centered in X and set back toward the far edge. */
    private static ThroneRoomPiece planThroneRoom(RandomSource rng, int originX, int originZ, int cellX1, int cellX2,
                                                  int cellZ1, int cellZ2) {
        // Block bounds of the reserved cells. For grid 10 with origin 0 this is X 39..103 and Z
        // 52..129.
        int reservedMinX = originX + cellX1 * CELL;
        int reservedMaxX = originX + (cellX2 + 1) * CELL - 1;
        int reservedMinZ = originZ + cellZ1 * CELL;
        int reservedMaxZ = originZ + (cellZ2 + 1) * CELL - 1;
        int chamberCenterX = (reservedMinX + reservedMaxX) / 2;
        // The chamber center sits 31 blocks in from the far Z edge. If that leaves fewer than 46
        // blocks toward the near edge, the center is pushed forward instead. For grid 10 the
        // center is Z 98, and 98 - 46 = 52 fits exactly.
        int chamberCenterZ = reservedMaxZ - ThroneRoomPiece.CHAMBER_RADIUS - 1;
        if (chamberCenterZ - ThroneRoomPiece.CHAMBER_RADIUS - ThroneRoomPiece.TUNNEL_LENGTH < reservedMinZ)
            chamberCenterZ = reservedMinZ + ThroneRoomPiece.CHAMBER_RADIUS + ThroneRoomPiece.TUNNEL_LENGTH;
        return new ThroneRoomPiece(5, chamberCenterX, chamberCenterZ, rng.nextLong());
    }

    private static int nearestRoom(List<Room> rooms, int x, int z) {
        // Returns 0 for an empty list, so callers check for rooms first. The first room wins ties.
        // Secret vaults are skipped, as no corridor may reach them.
        int best = 0;
        long bestD = Long.MAX_VALUE;
        for (int i = 0; i < rooms.size(); i++) {
            if (rooms.get(i).type == RoomType.SECRET_VAULT) continue;
            long d = rooms.get(i).distanceSq(x, z);
            if (d < bestD) { bestD = d; best = i; }
        }
        return best;
    }

    private static int farthestRoom(List<Room> rooms, int x, int z, int exclude) {
        int best = 0;
        // Starting at -1 lets a room at distance 0 still win. If every room is skipped, the result
        // is 0.
        long bestD = -1;
        for (int i = 0; i < rooms.size(); i++) {
            if (i == exclude || rooms.get(i).type == RoomType.SECRET_VAULT) continue;
            long d = rooms.get(i).distanceSq(x, z);
            if (d > bestD) { bestD = d; best = i; }
        }
        return best;
    }

    /** Room farthest from the level entry, used as the descent — vaults, arenas and chasms excluded. */
    private static int descentRoom(List<Room> rooms, int entryX, int entryZ, int entryRoom) {
        int best = -1;
        long bestD = -1;
        for (int i = 0; i < rooms.size(); i++) {
            Room rm = rooms.get(i);
            if (i == entryRoom || rm.type == RoomType.SECRET_VAULT
                    || rm.type == RoomType.MINIBOSS_ARENA || rm.type == RoomType.CHASM) continue;
            long d = rm.distanceSq(entryX, entryZ);
            if (d > bestD) { bestD = d; best = i; }
        }
        // The fallback ignores the type exclusions and only skips the entry room.
        return best >= 0 ? best : farthestRoom(rooms, entryX, entryZ, entryRoom);
    }

    /** A random big non-vault room for a second descent, distinct from entry/exit, or -1 if none fits. */
    private static int pickShortcutRoom(List<Room> rooms, RandomSource rng, int entryRoom, int exitRoom) {
        // Twelve draws with replacement. A level with no qualifying room gets no shortcut.
        for (int attempt = 0; attempt < 12; attempt++) {
            int i = rng.nextInt(rooms.size());
            Room rm = rooms.get(i);
            if (i == entryRoom || i == exitRoom || rm.type == RoomType.SECRET_VAULT
                    || rm.type == RoomType.MINIBOSS_ARENA || rm.type == RoomType.CHASM
                    || rm.type == RoomType.TREASURY) continue;
            // A span of 11 or more blocks needs at least two cells on that axis: one cell gives x2
            // - x1 = 10, two cells give 23.
            if ((rm.x2 - rm.x1) >= 11 && (rm.z2 - rm.z1) >= 11) return i;
        }
        return -1;
    }

    /** A room's footprint in blocks (inset from its grid cells, clear of the gap between adjacent rooms). */
    private static final class Room {
        final int x1;
        final int z1;
        final int x2;
        final int z2;
        RoomType type;

        Room(int x1, int z1, int x2, int z2, RoomType type) {
            this.x1 = x1;
            this.z1 = z1;
            this.x2 = x2;
            this.z2 = z2;
            this.type = type;
        }

        int centerX() {
            // Integer halves round down, so a one-cell room spanning 1..11 centers at 6.
            return (x1 + x2) / 2;
        }

        int centerZ() {
            return (z1 + z2) / 2;
        }

        long distanceSq(Room other) {
            return distanceSq(other.centerX(), other.centerZ());
        }

        long distanceSq(int x, int z) {
            // Long arithmetic keeps the squares from overflowing int.
            long dx = centerX() - x;
            long dz = centerZ() - z;
            return dx * dx + dz * dz;
        }

        BoundingBox box(int floorY) {
            // Nine blocks tall: floorY through floorY + 8 inclusive.
            return new BoundingBox(x1, floorY, z1, x2, floorY + 8, z2);
        }
    }
}
