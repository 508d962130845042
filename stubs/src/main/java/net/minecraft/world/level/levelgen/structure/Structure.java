// Stand-in for Minecraft 1.21.1 (host): only what The Catacombs calls.
package net.minecraft.world.level.levelgen.structure;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

import com.google.gson.JsonObject;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.WorldgenRandom;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePiecesBuilder;

public abstract class Structure {
    protected final StructureSettings settings;

    protected Structure(StructureSettings settings) {
        this.settings = settings;
    }

    /** A codec that decodes the common settings from the structure's JSON and builds it. */
    public static <S extends Structure> MapCodec<S> simpleCodec(Function<StructureSettings, S> factory) {
        return MapCodec.of(json -> factory.apply(StructureSettings.decode(json)));
    }

    public abstract Optional<GenerationStub> findGenerationPoint(GenerationContext context);

    public abstract StructureType<?> type();

    /** The start at a chunk: the pieces of the generation point found there, or an invalid start. */
    public StructureStart generate(ChunkGenerator generator, RandomState randomState, LevelHeightAccessor heightAccessor,
                                   long seed, ChunkPos chunkPos) {
        Optional<GenerationStub> stub = findGenerationPoint(new GenerationContext(generator, randomState, heightAccessor,
                seed, chunkPos));
        // Minecraft also discards a generation point whose biome is not among the structure's
        // biomes; no biome check is made here.
        if (stub.isEmpty()) return StructureStart.INVALID_START;
        StructurePiecesBuilder builder = new StructurePiecesBuilder();
        stub.get().generator().accept(builder);
        return new StructureStart(this, chunkPos, 0, builder.build());
    }

    /** Biomes (a tag "#ns:name" or one id), generation step and terrain adaptation. */
    public record StructureSettings(String biomes, String step, String terrainAdaptation) {
        static StructureSettings decode(JsonObject json) {
            // Minecraft's settings also require spawn_overrides and resolve biomes to a holder
            // set. Here that key is not read and biomes stays the raw string.
            return new StructureSettings(json.get("biomes").getAsString(), json.get("step").getAsString(),
                    json.has("terrain_adaptation") ? json.get("terrain_adaptation").getAsString() : "none");
        }
    }

    public record GenerationContext(ChunkGenerator chunkGenerator, RandomState randomState, LevelHeightAccessor heightAccessor,
                                    long seed, ChunkPos chunkPos, WorldgenRandom random) {
        public GenerationContext(ChunkGenerator chunkGenerator, RandomState randomState, LevelHeightAccessor heightAccessor,
                                 long seed, ChunkPos chunkPos) {
            this(chunkGenerator, randomState, heightAccessor, seed, chunkPos, makeRandom(seed, chunkPos));
        }

        private static WorldgenRandom makeRandom(long seed, ChunkPos chunkPos) {
            WorldgenRandom random = new WorldgenRandom(0L);
            random.setLargeFeatureSeed(seed, chunkPos.x, chunkPos.z);
            return random;
        }
    }

    public record GenerationStub(BlockPos position, Consumer<StructurePiecesBuilder> generator) {
    }
}
