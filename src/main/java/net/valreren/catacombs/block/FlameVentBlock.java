package net.valreren.catacombs.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.valreren.catacombs.CatacombsConfig;
import net.valreren.catacombs.registry.ModSounds;

/**
 * The flame sibling of {@link SpikeTrapBlock}: a full floor block. A living entity stepping on
 * it sets off a burst of flame that burns and hurts it; the vent goes out again after 40 ticks.
 */
public class FlameVentBlock extends Block {

    public static final MapCodec<FlameVentBlock> CODEC = simpleCodec(FlameVentBlock::new);

    public static final BooleanProperty LIT = BlockStateProperties.LIT;

    public FlameVentBlock(final Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(LIT, false));
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(final StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(LIT);
    }

    /**
     * A full block has no room inside it, so the vent reacts to stepOn rather than entityInside.
     */
    @Override
    public void stepOn(final Level level, final BlockPos pos, final BlockState state,
                       final Entity entity) {
        // Server only, and gated by enableTraps at run time as the spike trap is. An already
        // scheduled reset still runs.
        if (level.isClientSide || !CatacombsConfig.COMMON.enableTraps.get()) return;
        if (!(entity instanceof LivingEntity living) || entity.isSpectator()) return;
        if (entity instanceof Player player && player.isCreative()) return;
        // LIT is the sprung flag. While the flames are up, whatever stands in them keeps
        // burning, but the burst itself is not repeated.
        if (state.getValue(LIT)) {
            living.setRemainingFireTicks(80);
            return;
        }
        level.setBlock(pos, state.setValue(LIT, true), Block.UPDATE_ALL);
        level.playSound(null, pos, ModSounds.TRAP_FLAME.get(), SoundSource.BLOCKS, 1.0F, 0.9F + level.random.nextFloat() * 0.2F);
        // This tick is the only thing that puts the vent out.
        level.scheduleTick(pos, this, 40);
        // 80 ticks is 4 seconds of burning, as for the eternal flame.
        living.setRemainingFireTicks(80);
        living.hurt(level.damageSources().inFire(), 4.0F);
    }

    @Override
    protected void tick(final BlockState state, final ServerLevel level, final BlockPos pos,
                        final RandomSource random) {
        if (state.getValue(LIT)) {
            level.setBlock(pos, state.setValue(LIT, false), Block.UPDATE_ALL);
        }
    }
}
