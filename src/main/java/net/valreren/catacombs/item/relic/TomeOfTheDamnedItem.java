/*
 * Each server-side use shows one chronicle page in chat and stores the next page index in the
 * stack's custom data. After the last page it loops back to the first.
 */
package net.valreren.catacombs.item.relic;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.valreren.catacombs.registry.ModSounds;

/**
 * Lore tome: each use shows the next page of a fixed chronicle (8 pages), with the current page
 * stored on the stack. The text comes from the translation keys {@code lore.catacombs.tome.pageN},
 * one key per page.
 */
public class TomeOfTheDamnedItem extends Item {

    /**
     * Page indices run from 0 to PAGES - 1, but the translation keys are numbered 1 to PAGES.
     */
    public static final int PAGES = 8;

    public TomeOfTheDamnedItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!level.isClientSide) {
            int page = readPage(stack);
            player.displayClientMessage(
                    Component.translatable("lore.catacombs.tome.page" + (page + 1))
                            .withStyle(ChatFormatting.DARK_RED, ChatFormatting.ITALIC),
                    false);
            // The index wraps with modulo: after showing page8 from index 7, the stored index
            // becomes 0.
            writePage(stack, (page + 1) % PAGES);
            level.playSound(null, player.blockPosition(), ModSounds.AMBIENT_WHISPER.get(),
                    SoundSource.PLAYERS, 0.6f, 1.0f);
        }
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
    }

    private static int readPage(ItemStack stack) {
        CustomData data = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        // A stack with no stored page reads 0 and shows the first page. floorMod maps any stored
        // value into range, for example -1 to 7 and 9 to 1.
        return Math.floorMod(data.copyTag().getInt("Page"), PAGES);
    }

    private static void writePage(ItemStack stack, int page) {
        // A fresh tag holding only Page replaces the whole custom data, so any other keys stored
        // there are dropped on each use.
        CompoundTag tag = new CompoundTag();
        tag.putInt("Page", page);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }
}
