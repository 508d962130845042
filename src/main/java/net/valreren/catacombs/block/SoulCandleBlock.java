package net.valreren.catacombs.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.valreren.catacombs.CatacombsConfig;
import net.valreren.catacombs.registry.ModParticles;

/**
 * An always-lit candle. Its light comes from the block properties; on the client its wick gives
 * off soulflame.
 */
public class SoulCandleBlock extends Block {

    public static final MapCodec<SoulCandleBlock> CODEC = simpleCodec(SoulCandleBlock::new);

    public SoulCandleBlock(final Properties properties) {
        super(properties);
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
        // A slow wisp from the wick, at the centre of the block.
        level.addParticle(ModParticles.SOULFLAME.get(), pos.getX() + 0.5, pos.getY() + 0.7,
                pos.getZ() + 0.5, 0, 0.01, 0);
    }
}
