// Stand-in for Minecraft 1.21.1 (host): only what The Catacombs calls.
package net.minecraft.world.level.levelgen.structure;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.pieces.PiecesContainer;

/** A generated structure: its pieces, built chunk by chunk. */
public final class StructureStart {
    public static final StructureStart INVALID_START = new StructureStart(null, new ChunkPos(0, 0), 0,
            new PiecesContainer(List.of()));

    @Nullable private final Structure structure;
    private final ChunkPos chunkPos;
    private final PiecesContainer pieces;

    public StructureStart(@Nullable Structure structure, ChunkPos chunkPos, int references, PiecesContainer pieces) {
        this.structure = structure;
        this.chunkPos = chunkPos;
        this.pieces = pieces;
    }

    public boolean isValid() { return !pieces.isEmpty(); }
    @Nullable public Structure getStructure() { return structure; }
    public ChunkPos getChunkPos() { return chunkPos; }
    public List<StructurePiece> getPieces() { return pieces.pieces(); }
    public PiecesContainer getPiecesContainer() { return pieces; }

    public BoundingBox getBoundingBox() {
        BoundingBox box = null;
        for (StructurePiece p : pieces.pieces()) box = box == null ? p.getBoundingBox() : box.encapsulate(p.getBoundingBox());
        if (box == null) throw new IllegalStateException("Unable to get bounds of an empty structure");
        return box;
    }

    /** Lets every piece that reaches into the chunk box build its part there. */
    public void placeInChunk(WorldGenLevel level, StructureManager structureManager, ChunkGenerator generator,
                             RandomSource random, BoundingBox chunkBox, ChunkPos chunkPos) {
        for (StructurePiece piece : pieces.pieces()) {
            if (piece.getBoundingBox().intersects(chunkBox)) {
                // Minecraft passes every piece the same position, the first piece's box centre at
                // its lowest Y, and then calls the structure's afterPlace. Here each piece gets
                // its own minimum corner and nothing runs afterwards.
                piece.postProcess(level, structureManager, generator, random, chunkBox, chunkPos, piece.getLocatorPosition());
            }
        }
    }
}
