/*
 * Registers the dungeon's structure type and its piece types through two deferred registers under
 * the catacombs namespace. The structure type hands the game the CatacombsStructure codec. Each
 * piece type tells the game how to rebuild a saved piece from its tag.
 */
package net.valreren.catacombs.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.valreren.catacombs.worldgen.CatacombsStructure;
import net.valreren.catacombs.worldgen.piece.CorridorPiece;
import net.valreren.catacombs.worldgen.piece.EntrancePiece;
import net.valreren.catacombs.worldgen.piece.RoomPiece;
import net.valreren.catacombs.worldgen.piece.StairwellPiece;
import net.valreren.catacombs.worldgen.piece.ThroneRoomPiece;

/** Structure + piece registrations for the procedural dungeon. */
public final class ModStructures {
    public static final DeferredRegister<StructureType<?>> STRUCTURE_TYPES =
            DeferredRegister.create(Registries.STRUCTURE_TYPE, "catacombs");
    /**
     * Both registers must come before the holders, because static fields initialise in order and
     * the holders call register on them.
     */
    public static final DeferredRegister<StructurePieceType> STRUCTURE_PIECES =
            DeferredRegister.create(Registries.STRUCTURE_PIECE, "catacombs");

    /**
     * The outer lambda is the deferred supplier. The inner one implements StructureType itself,
     * whose single method returns the codec used to decode the structure.
     */
    public static final DeferredHolder<StructureType<?>, StructureType<CatacombsStructure>> CATACOMBS =
            STRUCTURE_TYPES.register("catacombs", () -> () -> CatacombsStructure.CODEC);

    /**
     * The cast selects the context-free loader, so each piece is rebuilt from its saved tag alone.
     * Saved pieces refer to their type id, so renaming an entry leaves pieces saved under the old
     * id unloadable.
     */
    public static final DeferredHolder<StructurePieceType, StructurePieceType> ROOM =
            STRUCTURE_PIECES.register("room", () -> (StructurePieceType.ContextlessType) RoomPiece::new);
    public static final DeferredHolder<StructurePieceType, StructurePieceType> CORRIDOR =
            STRUCTURE_PIECES.register("corridor", () -> (StructurePieceType.ContextlessType) CorridorPiece::new);
    public static final DeferredHolder<StructurePieceType, StructurePieceType> STAIRWELL =
            STRUCTURE_PIECES.register("stairwell", () -> (StructurePieceType.ContextlessType) StairwellPiece::new);
    public static final DeferredHolder<StructurePieceType, StructurePieceType> ENTRANCE =
            STRUCTURE_PIECES.register("entrance", () -> (StructurePieceType.ContextlessType) EntrancePiece::new);
    public static final DeferredHolder<StructurePieceType, StructurePieceType> THRONE_ROOM =
            STRUCTURE_PIECES.register("throne_room", () -> (StructurePieceType.ContextlessType) ThroneRoomPiece::new);

    private ModStructures() {}
}
