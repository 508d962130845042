package net.valreren.catacombs.item.weapon;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.valreren.catacombs.registry.ModEffects;

/**
 * Strikes as Lucifer does: every hit sets the target on fire for 8 seconds and marks it with
 * Hellmark for 10 seconds.
 */
public class MorningstarOfLuciferItem extends SwordItem {

    public MorningstarOfLuciferItem(Tier tier, Properties props) {
        super(tier, props);
    }

    @Override
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        boolean hit = super.hurtEnemy(stack, target, attacker);
        // The same values as LuciferEntity.doHurtTarget: 160 ticks of fire, Hellmark I for 200.
        target.setRemainingFireTicks(160);
        target.addEffect(new MobEffectInstance(ModEffects.HELLMARK, 200, 0));
        return hit;
    }
}
