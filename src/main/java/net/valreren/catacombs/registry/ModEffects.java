/*
 * Registers five status effects, all built from one small MobEffect subclass. Each effect is a
 * category, a color and a set of attribute modifiers, so while active it changes stats and does
 * nothing per tick. Weapons elsewhere in the mod apply HELLMARK and INFERNAL_MIGHT.
 */
package net.valreren.catacombs.registry;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.valreren.catacombs.Catacombs;

public final class ModEffects {

    public static final DeferredRegister<MobEffect> EFFECTS =
            DeferredRegister.create(Registries.MOB_EFFECT, "catacombs");

    /**
     * ADD_MULTIPLIED_TOTAL multiplies the final value by (1 + amount). DREAD therefore leaves 90%
     * of movement speed and 85% of attack damage. The library scales amounts by amplifier + 1, so
     * at amplifier 1 the speed factor becomes 0.8.
     */
    public static final DeferredHolder<MobEffect, MobEffect> DREAD =
            EFFECTS.register("dread", () -> new SimpleEffect(MobEffectCategory.HARMFUL, 0x2B1B3A)
                    .addAttributeModifier(Attributes.MOVEMENT_SPEED, Catacombs.id("effect.dread.speed"),
                            -0.10D, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL)
                    .addAttributeModifier(Attributes.ATTACK_DAMAGE, Catacombs.id("effect.dread.damage"),
                            -0.15D, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));

    /**
     * SOUL_BURN has no modifiers, and SimpleEffect adds no tick behaviour. On its own it only
     * shows as an active effect.
     */
    public static final DeferredHolder<MobEffect, MobEffect> SOUL_BURN =
            EFFECTS.register("soul_burn", () -> new SimpleEffect(MobEffectCategory.HARMFUL, 0xFF6A21));

    /**
     * Armor drops to 70%, so 10 armor becomes 7.
     */
    public static final DeferredHolder<MobEffect, MobEffect> HELLMARK =
            EFFECTS.register("hellmark", () -> new SimpleEffect(MobEffectCategory.HARMFUL, 0x8B0F13)
                    .addAttributeModifier(Attributes.ARMOR, Catacombs.id("effect.hellmark.armor"),
                            -0.30D, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));

    /**
     * Knockback resistance uses ADD_VALUE, so the 0.30 is added flat instead of multiplying, while
     * attack damage rises 25%.
     */
    public static final DeferredHolder<MobEffect, MobEffect> INFERNAL_MIGHT =
            EFFECTS.register("infernal_might", () -> new SimpleEffect(MobEffectCategory.BENEFICIAL, 0xFFB13B)
                    .addAttributeModifier(Attributes.ATTACK_DAMAGE, Catacombs.id("effect.infernal_might.damage"),
                            0.25D, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL)
                    .addAttributeModifier(Attributes.KNOCKBACK_RESISTANCE, Catacombs.id("effect.infernal_might.kb"),
                            0.30D, AttributeModifier.Operation.ADD_VALUE));

    /**
     * Movement speed falls to 65%. Attack speed falls to 75%, so a base of 4.0 becomes 3.0.
     */
    public static final DeferredHolder<MobEffect, MobEffect> FROSTBITE =
            EFFECTS.register("frostbite", () -> new SimpleEffect(MobEffectCategory.HARMFUL, 0x63C8E8)
                    .addAttributeModifier(Attributes.MOVEMENT_SPEED, Catacombs.id("effect.frostbite.speed"),
                            -0.35D, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL)
                    .addAttributeModifier(Attributes.ATTACK_SPEED, Catacombs.id("effect.frostbite.attack_speed"),
                            -0.25D, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));

    private ModEffects() {
    }

    /**
     * MobEffect's constructor is protected, so a subclass is needed to create plain effects.
     */
    private static final class SimpleEffect extends MobEffect {
        private SimpleEffect(MobEffectCategory category, int color) {
            super(category, color);
        }

        /**
         * The override only narrows the return type to SimpleEffect so that chained calls keep the
         * subclass type. The modifier itself is stored by the parent.
         */
        @Override
        public SimpleEffect addAttributeModifier(Holder<Attribute> attribute, ResourceLocation id,
                                                 double amount, AttributeModifier.Operation operation) {
            super.addAttributeModifier(attribute, id, amount, operation);
            return this;
        }
    }
}
