package net.valreren.catacombs.worldgen;

import java.util.Optional;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.valreren.catacombs.CatacombsConfig;
import net.valreren.catacombs.registry.ModStructures;
import net.valreren.catacombs.worldgen.layout.CatacombsLayout;

/**
 * The catacombs: one dungeon column under the middle of its start chunk, laid out by
 * {@link CatacombsLayout}.
 */
public class CatacombsStructure extends Structure {

    /**
     * simpleCodec reads only the common structure settings, matching the one-argument
     * constructor.
     */
    public static final MapCodec<CatacombsStructure> CODEC = simpleCodec(CatacombsStructure::new);

    public CatacombsStructure(Structure.StructureSettings settings) {
        super(settings);
    }

    @Override
    public Optional<Structure.GenerationStub> findGenerationPoint(Structure.GenerationContext context) {
        // Read on every call, so turning it off stops generation in chunks not yet generated.
        if (!CatacombsConfig.COMMON.generateStructure.get()) return Optional.empty();

        // The middle block of the start chunk at surface height, read as CatacombsLayout reads it.
        // Nothing is drawn from context.random() here: the layout's draws start from the same
        // state for the same seed.
        BlockPos middle = context.chunkPos().getMiddleBlockPosition(0);
        int surfaceY = context.chunkGenerator().getFirstOccupiedHeight(
                middle.getX(), middle.getZ(), Heightmap.Types.WORLD_SURFACE_WG,
                context.heightAccessor(), context.randomState());
        BlockPos pos = new BlockPos(middle.getX(), surfaceY, middle.getZ());
        // Every piece height is absolute, so no piece is moved after the layout places it.
        return Optional.of(new Structure.GenerationStub(pos, builder -> CatacombsLayout.generate(builder, context, pos)));
    }

    @Override
    public StructureType<?> type() {
        return ModStructures.CATACOMBS.get();
    }
}
