/*
 * A loot-holding coffin built on the same container entity as the urn, but with the SARCOPHAGUS
 * type. Its one state property is the horizontal facing, which defaults to north. Using it on the
 * server opens the container menu and then plays the lid sound at the block. Replacing it with
 * another block spills its stacks before super removes the block entity.
 */
package net.valreren.catacombs.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.BlockHitResult;
import net.valreren.catacombs.block.entity.CatacombsContainerBlockEntity;
import net.valreren.catacombs.registry.ModBlockEntities;
import net.valreren.catacombs.registry.ModSounds;

/**
 * A stone coffin holding loot. Using it opens its container with a grinding lid; breaking it
 * drops what is inside.
 */
public class SarcophagusBlock extends Block implements EntityBlock {

    public static final MapCodec<SarcophagusBlock> CODEC = simpleCodec(SarcophagusBlock::new);

    public SarcophagusBlock(final Properties properties) {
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
        // With facing as the only property, the block has four states, one per horizontal
        // direction.
        builder.add(BlockStateProperties.HORIZONTAL_FACING);
    }

    @Override
    public BlockEntity newBlockEntity(final BlockPos pos, final BlockState state) {
        // The SARCOPHAGUS type is what this entity is saved and looked up under, which keeps it
        // apart from the urn's entity of the same class.
        return new CatacombsContainerBlockEntity(ModBlockEntities.SARCOPHAGUS.get(), pos, state);
    }

    @Override
    protected InteractionResult useWithoutItem(final BlockState state, final Level level,
                                               final BlockPos pos, final Player player,
                                               final BlockHitResult hit) {
        // The menu opens on the server. Opening it rolls the loot table the first time.
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof CatacombsContainerBlockEntity container) {
            player.openMenu(container);
            // A null player makes the sound play for everyone nearby, the opener included.
            level.playSound(null, pos, ModSounds.SARCOPHAGUS_OPEN.get(), SoundSource.BLOCKS, 1.0F, 1.0F);
        }
        // The client only reports the use; the menu and the sound both come from the server branch
        // above.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    protected void onRemove(final BlockState state, final Level level, final BlockPos pos,
                            final BlockState newState, final boolean movedByPiston) {
        // A new facing keeps the contents; only a different block spills them.
        if (!newState.is(this) && level.getBlockEntity(pos) instanceof CatacombsContainerBlockEntity container) {
            Containers.dropContents(level, pos, container);
        }
        // super removes the block entity, so it has to run after the items are dropped.
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
