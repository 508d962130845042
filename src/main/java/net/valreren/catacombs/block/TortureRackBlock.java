/*
 * A decorative block with one state property, the horizontal facing, defaulting to north; it has
 * no behaviour of its own.
 */
package net.valreren.catacombs.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

/**
 * A set piece for torture rooms. It only keeps the horizontal facing the worldgen gives it.
 */
public class TortureRackBlock extends Block {

    public static final MapCodec<TortureRackBlock> CODEC = simpleCodec(TortureRackBlock::new);

    public TortureRackBlock(final Properties properties) {
        super(properties);
        // This setValue works because the super constructor has already built the state definition
        // through createBlockStateDefinition.
        registerDefaultState(stateDefinition.any()
                .setValue(BlockStateProperties.HORIZONTAL_FACING, Direction.NORTH));
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(final StateDefinition.Builder<Block, BlockState> builder) {
        // Facing is the only property, which gives the block four states.
        builder.add(BlockStateProperties.HORIZONTAL_FACING);
    }
}
