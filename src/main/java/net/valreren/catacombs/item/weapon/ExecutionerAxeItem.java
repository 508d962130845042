package net.valreren.catacombs.item.weapon;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.valreren.catacombs.registry.ModSounds;
import net.valreren.catacombs.util.CombatUtil;

/**
 * Executes a weakened target: a hit that leaves the target alive at or below a quarter of its
 * max health kills it outright.
 */
public class ExecutionerAxeItem extends AxeItem {

    private static final float EXECUTE_THRESHOLD = 0.25f;

    public ExecutionerAxeItem(Tier tier, Properties props) {
        super(tier, props);
    }

    @Override
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        boolean hit = super.hurtEnemy(stack, target, attacker);

        // Health is read after the normal swing, so the swing itself can bring a target into range.
        if (target.isAlive() && target.getHealth() <= target.getMaxHealth() * EXECUTE_THRESHOLD) {
            // The target was just hurt by the swing, so only damage above that hit gets through;
            // the largest amount leaves no health behind.
            target.hurt(CombatUtil.meleeSource(attacker), Float.MAX_VALUE);
            attacker.level().playSound(null, target.blockPosition(), ModSounds.EXECUTIONER_CHOP.get(),
                    SoundSource.PLAYERS, 1.0f, 1.0f);
        }
        return hit;
    }
}
