package net.valreren.catacombs.block;

import java.util.function.Supplier;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.valreren.catacombs.CatacombsConfig;

/**
 * A glowing crystal cluster. Its light comes from the block properties; on the client it gives
 * off the particle it was built with.
 */
public class CrystalClusterBlock extends Block {

    /**
     * Held as the holder and read only in animateTick, since particles register after blocks.
     */
    private final Supplier<? extends ParticleOptions> particle;

    public CrystalClusterBlock(final Properties properties,
                               final Supplier<? extends ParticleOptions> particle) {
        super(properties);
        this.particle = particle;
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }

    @Override
    public void animateTick(final BlockState state, final Level level, final BlockPos pos,
                            final RandomSource random) {
        double density = CatacombsConfig.CLIENT.particleDensity.get();
        // The same gate as EternalFlameBlock: chance density / 3 per call.
        if (random.nextDouble() * 3.0 >= density) return;
        // Anywhere within the block, drifting up slowly.
        level.addParticle(particle.get(), pos.getX() + random.nextDouble(),
                pos.getY() + random.nextDouble(), pos.getZ() + random.nextDouble(),
                0, 0.01, 0);
    }
}
