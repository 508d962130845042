/*
 * Rewards the attacker when a swing leaves the target dead. The attacker gets 4 health, ten
 * seconds of INFERNAL_MIGHT and, on the server, a burst of soul particles.
 */
package net.valreren.catacombs.item.weapon;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.valreren.catacombs.registry.ModEffects;
import net.valreren.catacombs.registry.ModParticles;

public class SoulreaperItem extends SwordItem {

    public SoulreaperItem(Tier tier, Properties props) { super(tier, props); }

    @Override
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        boolean hit = super.hurtEnemy(stack, target, attacker);
        // The check reads the target's state after the parent call, so it passes when the target
        // is no longer alive or has zero health or less.
        if (!target.isAlive() || target.getHealth() <= 0) {
            attacker.heal(4.0f);
            // Two hundred ticks at amplifier 0 gives +25% attack damage and +0.30 knockback
            // resistance for 10 seconds. The false/true arguments mark the effect as non-ambient
            // with visible particles.
            attacker.addEffect(new MobEffectInstance(ModEffects.INFERNAL_MIGHT, 20 * 10, 0, false, true));
            if (attacker.level() instanceof ServerLevel serverLevel) {
                serverLevel.sendParticles(ModParticles.SOUL_EMBER.get(),
                        target.getX(), target.getY(0.7), target.getZ(), 24,
                        0.3, 0.5, 0.3, 0.05);
            }
        }
        return hit;
    }
}
