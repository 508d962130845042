/*
 * Lucifer's throne block, with a horizontal facing that defaults to north, and a
 * ThroneOfLuciferBlockEntity. On the server, getTicker returns a ticker for the THRONE_OF_LUCIFER
 * type that forwards every tick to the entity's static serverTick. The client and any other type
 * get null, so nothing ticks there.
 */
package net.valreren.catacombs.block;

import javax.annotation.Nullable;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.valreren.catacombs.block.entity.ThroneOfLuciferBlockEntity;
import net.valreren.catacombs.registry.ModBlockEntities;

/**
 * Lucifer's throne. Its block entity wakes him when a player comes near; this block only keeps
 * the facing and runs that block entity's server tick.
 */
public class ThroneOfLuciferBlock extends Block implements EntityBlock {

    public static final MapCodec<ThroneOfLuciferBlock> CODEC = simpleCodec(ThroneOfLuciferBlock::new);

    public ThroneOfLuciferBlock(final Properties properties) {
        super(properties);
        // The facing property already exists here, since the super constructor called
        // createBlockStateDefinition first.
        registerDefaultState(stateDefinition.any()
                .setValue(BlockStateProperties.HORIZONTAL_FACING, Direction.NORTH));
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(final StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(BlockStateProperties.HORIZONTAL_FACING);
    }

    @Override
    public BlockEntity newBlockEntity(final BlockPos pos, final BlockState state) {
        // getTicker only ticks entities of the THRONE_OF_LUCIFER type, so this entity must carry
        // that type to run at all.
        return new ThroneOfLuciferBlockEntity(pos, state);
    }

    @Override
    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(final Level level, final BlockState state,
                                                                  final BlockEntityType<T> type) {
        // serverTick casts the level to ServerLevel, so no ticker is handed out on the client.
        if (level.isClientSide || type != ModBlockEntities.THRONE_OF_LUCIFER.get()) return null;
        // The cast holds because the type check above has matched the throne's block entity type.
        return (l, p, s, be) -> ThroneOfLuciferBlockEntity.serverTick(l, p, s, (ThroneOfLuciferBlockEntity) be);
    }
}
