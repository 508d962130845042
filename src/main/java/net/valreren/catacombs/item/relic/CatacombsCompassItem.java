/*
 * Searches for the nearest structure in the Catacombs structure tag around the player on
 * right-click. It reports either coordinates with a rounded-down distance in chat or a grey notice
 * in the action bar. Every use that is not blocked by the cooldown starts a new cooldown, whether
 * or not anything was found.
 */
package net.valreren.catacombs.item.relic;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.valreren.catacombs.registry.ModSounds;
import net.valreren.catacombs.util.ModTags;

/**
 * Finds the nearest Catacombs structure and reports its coordinates and distance to the player
 * in chat. Uses vanilla's {@code findNearestMapStructure} with the {@link ModTags#CATACOMBS_STRUCTURE}
 * tag; if nothing is found, a short notice goes to the action bar.
 */
public class CatacombsCompassItem extends Item {

    private static final int SEARCH_RADIUS = 120;
    private static final int COOLDOWN = 200; // 10s — the search itself is not free

    public CatacombsCompassItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // While the cooldown runs, the use passes without searching or resetting the timer, so
        // spamming right-click cannot stack cooldowns.
        if (player.getCooldowns().isOnCooldown(this)) {
            return InteractionResultHolder.pass(stack);
        }

        // Only the server runs the structure search and sends messages. The client skips this
        // block but still reaches the cooldown and success result below, keeping both sides in
        // step.
        if (level instanceof ServerLevel serverLevel) {
            BlockPos found = serverLevel.findNearestMapStructure(
                    ModTags.CATACOMBS_STRUCTURE, player.blockPosition(), SEARCH_RADIUS, false);

            if (found == null) {
                player.displayClientMessage(
                        Component.translatable("message.catacombs.compass_nothing").withStyle(ChatFormatting.GRAY),
                        true);
            } else {
                // The distance is straight-line in three dimensions and truncated, so a squared
                // distance of 1000 gives 31 blocks, even though the message shows only X and Z.
                int distance = (int) Math.sqrt(player.blockPosition().distSqr(found));
                player.displayClientMessage(
                        Component.translatable("message.catacombs.compass_found",
                                        found.getX(), found.getZ(), distance)
                                .withStyle(ChatFormatting.DARK_RED),
                        false);
                level.playSound(null, player.blockPosition(), ModSounds.RELIC_USE.get(),
                        SoundSource.PLAYERS, 0.8f, 1.0f);
            }
        }

        // The cooldown is applied after failed searches too, so an empty result still costs the
        // full wait.
        player.getCooldowns().addCooldown(this, COOLDOWN);
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
    }
}
