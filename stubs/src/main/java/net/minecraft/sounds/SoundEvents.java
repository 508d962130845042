// Stand-in for Minecraft 1.21.1 (host): only what The Catacombs calls.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

/** The vanilla sounds the mod names. */
public final class SoundEvents {
    private SoundEvents() {}

    public static final Holder<SoundEvent> ARMOR_EQUIP_CHAIN = Holder.direct(vanilla("item.armor.equip_chain"));
    public static final Holder<SoundEvent> ARMOR_EQUIP_NETHERITE = Holder.direct(vanilla("item.armor.equip_netherite"));

    private static SoundEvent vanilla(String name) {
        return SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace(name));
    }
}
