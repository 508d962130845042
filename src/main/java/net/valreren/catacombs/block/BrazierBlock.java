package net.valreren.catacombs.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.valreren.catacombs.CatacombsConfig;
import net.valreren.catacombs.registry.ModParticles;

/**
 * An always-lit brazier. Its light comes from the block properties; on the client it gives off
 * hellfire, or soulflame for the soul variant.
 */
public class BrazierBlock extends Block {

    private final boolean soul;

    public BrazierBlock(final Properties properties, final boolean soul) {
        super(properties);
        this.soul = soul;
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
        // Resolved here, not in the constructor, since particles register after blocks.
        ParticleOptions particle = soul ? ModParticles.SOULFLAME.get()
                : ModParticles.HELLFIRE.get();
        // Rises from the middle of the bowl, within 0.25 of the centre.
        level.addParticle(particle, pos.getX() + 0.25 + random.nextDouble() * 0.5,
                pos.getY() + 1.0, pos.getZ() + 0.25 + random.nextDouble() * 0.5,
                0, 0.03, 0);
    }
}
