package net.valreren.catacombs.block;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Set;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.valreren.catacombs.CatacombsConfig;
import net.valreren.catacombs.registry.ModItems;
import net.valreren.catacombs.registry.ModSounds;

/**
 * The unbreakable wall across the throne tunnel. The Key of Treachery opens it, and with
 * {@code dungeon.requireKeyForThroneGate} off so does an empty hand. Opening clears every gate
 * block connected to the one used.
 */
public class GateOfTreacheryBlock extends Block {

    public static final MapCodec<GateOfTreacheryBlock> CODEC = simpleCodec(GateOfTreacheryBlock::new);

    public GateOfTreacheryBlock(final Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }

    /**
     * The key opens the gate whatever the setting. The key is not used up. Any other item falls
     * through to useWithoutItem.
     */
    @Override
    protected ItemInteractionResult useItemOn(final ItemStack stack, final BlockState state,
                                              final Level level, final BlockPos pos,
                                              final Player player, final InteractionHand hand,
                                              final BlockHitResult hit) {
        if (!stack.is(ModItems.KEY_OF_TREACHERY.get())) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        if (!level.isClientSide) {
            level.playSound(null, pos, ModSounds.KEY_USE.get(), SoundSource.BLOCKS, 1.0F, 1.0F);
            open(level, pos);
        }
        return ItemInteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    protected InteractionResult useWithoutItem(final BlockState state, final Level level,
                                               final BlockPos pos, final Player player,
                                               final BlockHitResult hit) {
        if (!level.isClientSide) {
            if (CatacombsConfig.COMMON.requireKeyForThroneGate.get()) {
                level.playSound(null, pos, ModSounds.GATE_LOCKED.get(), SoundSource.BLOCKS, 1.0F, 1.0F);
                // Shown above the hotbar rather than in chat.
                player.displayClientMessage(Component.translatable("message.catacombs.gate_locked"), true);
            } else {
                open(level, pos);
            }
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    /**
     * Clears the gate block at start and every gate block joined to it through faces, the
     * throne room's 7 x 5 wall in one go.
     */
    private void open(final Level level, final BlockPos start) {
        Set<BlockPos> seen = new HashSet<>();
        ArrayDeque<BlockPos> queue = new ArrayDeque<>();
        seen.add(start);
        queue.add(start);
        while (!queue.isEmpty()) {
            BlockPos pos = queue.poll();
            for (Direction direction : Direction.values()) {
                BlockPos next = pos.relative(direction);
                if (level.getBlockState(next).is(this) && seen.add(next)) {
                    queue.add(next);
                }
            }
        }
        for (BlockPos pos : seen) {
            level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        }
        level.playSound(null, start, ModSounds.GATE_OPEN.get(), SoundSource.BLOCKS, 1.5F, 1.0F);
    }
}
