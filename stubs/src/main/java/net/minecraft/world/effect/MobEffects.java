// Stand-in for Minecraft 1.21.1 (host): only what The Catacombs calls.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/** The vanilla effects the mod names; slowness and weakness change their attributes. */
public final class MobEffects {
    private MobEffects() {}

    public static final Holder<MobEffect> MOVEMENT_SLOWDOWN = Holder.direct(new MobEffect(MobEffectCategory.HARMFUL, 0x8BAFE0)
            .addAttributeModifier(Attributes.MOVEMENT_SPEED, ResourceLocation.withDefaultNamespace("effect.slowness"),
                    -0.15, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
    public static final Holder<MobEffect> WEAKNESS = Holder.direct(new MobEffect(MobEffectCategory.HARMFUL, 0x484D48)
            .addAttributeModifier(Attributes.ATTACK_DAMAGE, ResourceLocation.withDefaultNamespace("effect.weakness"),
                    -4.0, AttributeModifier.Operation.ADD_VALUE));
    public static final Holder<MobEffect> REGENERATION = plain(MobEffectCategory.BENEFICIAL);
    public static final Holder<MobEffect> FIRE_RESISTANCE = plain(MobEffectCategory.BENEFICIAL);
    public static final Holder<MobEffect> NIGHT_VISION = plain(MobEffectCategory.BENEFICIAL);
    public static final Holder<MobEffect> DAMAGE_RESISTANCE = plain(MobEffectCategory.BENEFICIAL);
    public static final Holder<MobEffect> CONFUSION = plain(MobEffectCategory.HARMFUL);
    public static final Holder<MobEffect> POISON = plain(MobEffectCategory.HARMFUL);
    public static final Holder<MobEffect> WITHER = plain(MobEffectCategory.HARMFUL);
    public static final Holder<MobEffect> DARKNESS = plain(MobEffectCategory.HARMFUL);

    /**
     * Colour 0 here; the real effects each have their own colour.
     */
    private static Holder<MobEffect> plain(MobEffectCategory category) {
        return Holder.direct(new MobEffect(category, 0));
    }
}
