/*
 * On a melee hit, adds to the normal sword damage a flat sweep that hits every other non-allied
 * entity around the target. It then heals the attacker from the sweep's total plus the tier bonus
 * and, on the server only, sprays void particles over the area.
 */
package net.valreren.catacombs.item.weapon;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.valreren.catacombs.registry.ModParticles;
import net.valreren.catacombs.util.CombatUtil;

public class AbyssalScytheItem extends SwordItem {

    private static final double SWEEP_RADIUS = 3.5;
    private static final float LIFESTEAL = 0.20f;

    public AbyssalScytheItem(Tier tier, Properties props) { super(tier, props); }

    @Override
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        boolean hit = super.hurtEnemy(stack, target, attacker);

        // The sweep damage scales with the tier's attack bonus. With a bonus of 4 it is 4 × 0.45 +
        // 1.5 = 3.3.
        float sweepDamage = (float)(getTier().getAttackDamageBonus() * 0.45 + 1.5);
        int hits = CombatUtil.areaDamage(attacker.level(), attacker, target.position(), SWEEP_RADIUS, sweepDamage,
                e -> e != target && !e.isAlliedTo(attacker));

        // The primary target adds only the tier bonus, not the real swing damage. With sweep 3.3,
        // two sweep hits and bonus 4, the heal is 0.2 × (6.6 + 4) = 2.12. The heal is capped at 6
        // and is applied even when the swing itself returned false.
        float healed = LIFESTEAL * (sweepDamage * hits + getTier().getAttackDamageBonus());
        attacker.heal(Math.min(healed, 6.0f));

        if (attacker.level() instanceof ServerLevel serverLevel) {
            serverLevel.sendParticles(ModParticles.VOID_SPARK.get(),
                    target.getX(), target.getY(0.6), target.getZ(), 20,
                    SWEEP_RADIUS * 0.35, 0.4, SWEEP_RADIUS * 0.35, 0.04);
        }
        return hit;
    }
}
