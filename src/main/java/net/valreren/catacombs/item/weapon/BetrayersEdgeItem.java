/*
 * When the attacker strikes from behind, the sword deals a second, separate hit on top of the
 * normal swing. It also brands the target with HELLMARK and, on the server, spawns rune particles
 * at head height.
 */
package net.valreren.catacombs.item.weapon;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.valreren.catacombs.registry.ModEffects;
import net.valreren.catacombs.registry.ModParticles;
import net.valreren.catacombs.util.CombatUtil;

public class BetrayersEdgeItem extends SwordItem {

    private static final float BACKSTAB_MULT = 1.75f;

    public BetrayersEdgeItem(Tier tier, Properties props) {
        super(tier, props);
    }

    @Override
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        boolean hit = super.hurtEnemy(stack, target, attacker);

        // The backstab test is left entirely to CombatUtil. A swing that fails it behaves like a
        // plain sword.
        if (CombatUtil.isBackstab(attacker, target)) {
            // extra hit on top of the normal swing
            float bonus = (getTier().getAttackDamageBonus() + 4.0f) * (BACKSTAB_MULT - 1f);
            DamageSource src = CombatUtil.meleeSource(attacker);
            // the swing just started the target's damage cooldown, which would swallow the bonus
            target.invulnerableTime = 0;
            target.hurt(src, bonus);
            // HELLMARK cuts armor by 30%. It lasts 140 ticks (7 seconds) at amplifier 0. It is
            // applied after the bonus hit, so it weakens only later hits, not this one.
            target.addEffect(new MobEffectInstance(ModEffects.HELLMARK, 20 * 7, 0));
            if (attacker.level() instanceof ServerLevel serverLevel) {
                serverLevel.sendParticles(ModParticles.CURSED_RUNE.get(),
                        target.getX(), target.getY(1.0), target.getZ(),
                        14, 0.30, 0.30, 0.30, 0.03);
            }
        }
        return hit;
    }
}
