/*
 * A thin floor trap with an EXTENDED block state. On the server, while traps are enabled, a living
 * entity that is not a spectator or creative player springs a retracted trap. Springing it extends
 * the spikes, plays a sound, deals 6 damage, applies Slowness and schedules a tick for 60 ticks
 * later. While the trap is extended, entities inside take 3 damage every 12 of their own ticks,
 * and the scheduled tick retracts it again.
 */
package net.valreren.catacombs.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.valreren.catacombs.CatacombsConfig;
import net.valreren.catacombs.registry.ModSounds;

/**
 * A floor trap. A living entity entering it extends the spikes, which hurt and
 * slow it; the spikes retract again after 60 ticks.
 */
public class SpikeTrapBlock extends Block {

    /**
     * simpleCodec builds the codec from the constructor that takes only block properties.
     */
    public static final MapCodec<SpikeTrapBlock> CODEC = simpleCodec(SpikeTrapBlock::new);

    /**
     * This reuses the standard "extended" boolean property. It is added in
     * createBlockStateDefinition, which the Block constructor runs before registerDefaultState
     * uses it.
     */
    public static final BooleanProperty EXTENDED = BlockStateProperties.EXTENDED;

    /**
     * The box is measured in sixteenths of a block, so 16 by 2 by 16 covers the bottom eighth.
     */
    private static final VoxelShape SHAPE = box(0, 0, 0, 16, 2, 16);

    public SpikeTrapBlock(final Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(EXTENDED, false));
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(final StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(EXTENDED);
    }

    @Override
    protected VoxelShape getShape(final BlockState state, final BlockGetter level,
                                  final BlockPos pos, final CollisionContext ctx) {
        return SHAPE;
    }

    @Override
    protected VoxelShape getCollisionShape(final BlockState state, final BlockGetter level,
                                           final BlockPos pos, final CollisionContext ctx) {
        // Collision matches the outline, so entities stand 2 pixels up but are still inside the
        // block's space, and entityInside still reaches them.
        return SHAPE;
    }

    @Override
    protected void entityInside(final BlockState state, final Level level, final BlockPos pos,
                                final Entity entity) {
        if (level.isClientSide || !CatacombsConfig.COMMON.enableTraps.get()) return;
        if (!(entity instanceof LivingEntity living) || entity.isSpectator()) return;
        if (entity instanceof Player player && player.isCreative()) return;
        // A trap that is already extended does not sprint again, so the 6 damage and the new
        // scheduled tick happen only once per cycle.
        if (state.getValue(EXTENDED)) {
            // Already sprung: keep punishing while it waits to retract.
            if (living.tickCount % 12 == 0) {
                living.hurt(level.damageSources().generic(), 3.0F);
            }
            return;
        }
        // UPDATE_ALL notifies neighbours and sends the change to clients, so players see the
        // spikes come up.
        level.setBlock(pos, state.setValue(EXTENDED, true), Block.UPDATE_ALL);
        // The sound plays at volume 0.8, with a random pitch between 0.9 and 1.1.
        level.playSound(null, pos, ModSounds.TRAP_SPIKE.get(), SoundSource.BLOCKS, 0.8F, 0.9F + level.random.nextFloat() * 0.2F);
        // The retract tick comes 60 ticks later, the same length as the Slowness, so both end
        // together.
        level.scheduleTick(pos, this, 60);
        living.hurt(level.damageSources().generic(), 6.0F);
        // Amplifier 1 means Slowness II.
        living.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 60, 1));
    }

    @Override
    protected void tick(final BlockState state, final ServerLevel level, final BlockPos pos,
                        final RandomSource random) {
        // This check leaves a state that is already retracted unchanged when the scheduled tick
        // arrives.
        if (state.getValue(EXTENDED)) {
            level.setBlock(pos, state.setValue(EXTENDED, false), Block.UPDATE_ALL);
        }
    }
}
