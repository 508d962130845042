/*
 * An altar block whose only behaviour is a sound on use: the server plays ALTAR_ACTIVATE at the
 * block, and both sides report the use as handled. It has no block entity and no state properties.
 */
package net.valreren.catacombs.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.valreren.catacombs.registry.ModSounds;

/**
 * The altar of the entrance and the ritual rooms. Using it sounds its activation.
 */
public class SacrificialAltarBlock extends Block {

    /**
     * The codec needs only the Properties, as the block keeps no fields of its own.
     */
    public static final MapCodec<SacrificialAltarBlock> CODEC = simpleCodec(SacrificialAltarBlock::new);

    public SacrificialAltarBlock(final Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }

    @Override
    protected InteractionResult useWithoutItem(final BlockState state, final Level level,
                                               final BlockPos pos, final Player player,
                                               final BlockHitResult hit) {
        // Played from the server for everyone nearby, the user included.
        if (!level.isClientSide) {
            level.playSound(null, pos, ModSounds.ALTAR_ACTIVATE.get(), SoundSource.BLOCKS, 1.0F, 1.0F);
        }
        // The client reports success even though it does nothing, so the click counts as used on
        // both sides and is not passed on to the item in hand.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
