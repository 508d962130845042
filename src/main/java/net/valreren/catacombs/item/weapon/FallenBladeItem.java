package net.valreren.catacombs.item.weapon;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.valreren.catacombs.registry.ModEffects;

/**
 * Every hit sets Soul Burn on the target for 5 seconds.
 */
public class FallenBladeItem extends SwordItem {

    public FallenBladeItem(Tier tier, Properties props) {
        super(tier, props);
    }

    @Override
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        boolean hit = super.hurtEnemy(stack, target, attacker);
        // 100 ticks at level I: one point of magic damage each second, from the combat handler.
        target.addEffect(new MobEffectInstance(ModEffects.SOUL_BURN, 100, 0));
        return hit;
    }
}
