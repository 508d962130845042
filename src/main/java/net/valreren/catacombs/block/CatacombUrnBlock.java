/*
 * A loot urn block that owns a CatacombsContainerBlockEntity of the CATACOMB_URN type. A use on
 * the server hands that block entity to openMenu. When the block is replaced by a different block,
 * its stacks are spilled into the world before the normal removal runs. The client opens nothing
 * itself and only reports the use, so the menu always comes from the server.
 */
package net.valreren.catacombs.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.valreren.catacombs.block.entity.CatacombsContainerBlockEntity;
import net.valreren.catacombs.registry.ModBlockEntities;

/**
 * A burial urn holding loot. Using it opens its container; breaking it drops what is inside.
 */
public class CatacombUrnBlock extends Block implements EntityBlock {

    /**
     * Built from the one-argument constructor, so the codec carries nothing beyond the block
     * Properties.
     */
    public static final MapCodec<CatacombUrnBlock> CODEC = simpleCodec(CatacombUrnBlock::new);

    public CatacombUrnBlock(final Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }

    @Override
    public BlockEntity newBlockEntity(final BlockPos pos, final BlockState state) {
        // The type passed here is what sets the urn apart from the sarcophagus, which builds the
        // same class with its own type.
        return new CatacombsContainerBlockEntity(ModBlockEntities.CATACOMB_URN.get(), pos, state);
    }

    @Override
    protected InteractionResult useWithoutItem(final BlockState state, final Level level,
                                               final BlockPos pos, final Player player,
                                               final BlockHitResult hit) {
        // The menu opens on the server. Opening it rolls the loot table the first time.
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof CatacombsContainerBlockEntity container) {
            player.openMenu(container);
        }
        // Both sides report a use: the client gets SUCCESS, which swings the arm, and the server
        // gets CONSUME.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    protected void onRemove(final BlockState state, final Level level, final BlockPos pos,
                            final BlockState newState, final boolean movedByPiston) {
        // newState.is(this) holds only for a state change of this same block, which keeps the
        // items; breaking to air or any other block drops them.
        if (!newState.is(this) && level.getBlockEntity(pos) instanceof CatacombsContainerBlockEntity container) {
            Containers.dropContents(level, pos, container);
        }
        // super runs last because it removes the block entity that dropContents still has to read.
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
