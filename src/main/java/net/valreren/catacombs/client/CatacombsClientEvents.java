/*
 * Applies two client-side preferences to the mod's content: it cancels the mod's music or ambient
 * sounds when the matching config switch is off, and adds an optional flavour line to the tooltips
 * of the mod's items. Both handlers ignore anything outside the "catacombs" namespace.
 */
package net.valreren.catacombs.client;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.PlayLevelSoundEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.valreren.catacombs.CatacombsConfig;

/**
 * No bus is named, so the handlers go on the game bus, where sound and tooltip events fire during
 * play.
 */
@EventBusSubscriber(modid = "catacombs", value = Dist.CLIENT)
public final class CatacombsClientEvents {

    private CatacombsClientEvents() {
    }

    /**
     * Honours {@code bossMusic} / {@code ambientSounds} from the client config by cancelling
     * the corresponding sound events before they start.
     */
    @SubscribeEvent
    public static void onPlaySound(final PlayLevelSoundEvent event) {
        // Without a sound there is no id to check, so the event is left alone.
        if (event.getSound() == null) return;
        var id = event.getSound().value().getLocation();
        if (!id.getNamespace().equals("catacombs")) return;

        // Either the source or the path prefix is enough: "catacombs:music.x" counts as music even
        // when played under another source.
        boolean isMusic = event.getSource() == SoundSource.MUSIC || id.getPath().startsWith("music.");
        boolean isAmbient = event.getSource() == SoundSource.AMBIENT || id.getPath().startsWith("ambient.");

        // Music is tested first; a sound that is both music and ambient can still be cancelled by
        // the ambient switch when boss music is enabled, since the else branch then runs.
        if (isMusic && !CatacombsConfig.CLIENT.bossMusic.get()) {
            event.setCanceled(true);
        } else if (isAmbient && !CatacombsConfig.CLIENT.ambientSounds.get()) {
            event.setCanceled(true);
        }
    }

    /**
     * Tooltips: surface a flavour line for catacombs items by reading
     * {@code tooltip.catacombs.{item_path}} if it exists in the active locale.
     */
    @SubscribeEvent
    public static void onTooltip(final ItemTooltipEvent event) {
        var id = BuiltInRegistries.ITEM.getKey(event.getItemStack().getItem());
        if (!id.getNamespace().equals("catacombs")) return;
        var key = "tooltip.catacombs." + id.getPath();
        // has() keeps a raw key from showing up when the locale has no entry for the item.
        if (Language.getInstance().has(key)) {
            event.getToolTip().add(Component.translatable(key).withStyle(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
        }
    }
}
