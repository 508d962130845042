/*
 * Each melee hit cleaves other non-allied entities within 3 blocks of the target for flat bonus
 * damage. It also sets the target on fire. Hellfire particles appear on the server only when the
 * cleave struck someone.
 */
package net.valreren.catacombs.item.weapon;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.valreren.catacombs.registry.ModParticles;
import net.valreren.catacombs.util.CombatUtil;

public class HellsteelGreatswordItem extends SwordItem {

    private static final double CLEAVE_RADIUS = 3.0;

    public HellsteelGreatswordItem(Tier tier, Properties props) {
        super(tier, props);
    }

    @Override
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        boolean hit = super.hurtEnemy(stack, target, attacker);

        // With a tier bonus of 4, the cleave deals 4 × 0.5 + 2 = 4.
        float cleaveDamage = (float)(getTier().getAttackDamageBonus() * 0.5 + 2.0);
        int hits = CombatUtil.areaDamage(attacker.level(), attacker, target.position(), CLEAVE_RADIUS, cleaveDamage,
                e -> e != target && !e.isAlliedTo(attacker));

        // Sets the burn to exactly 80 ticks (4 seconds) whether or not the cleave hit anything. A
        // longer burn already running is cut down to this.
        target.setRemainingFireTicks(80);
        // A hit count of zero means the swing only struck the main target, so no particles are
        // sent.
        if (hits > 0 && attacker.level() instanceof ServerLevel serverLevel) {
            serverLevel.sendParticles(ModParticles.HELLFIRE.get(),
                    target.getX(), target.getY(0.5), target.getZ(), 24,
                    CLEAVE_RADIUS * 0.4, 0.4, CLEAVE_RADIUS * 0.4, 0.03);
        }
        return hit;
    }
}
