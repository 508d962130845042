package net.valreren.catacombs.item.relic;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * A heart that keeps beating for whoever carries it.
 *
 * <p>While carried in any slot, it heals the carrier by 1 health (half a heart) every
 * {@link #INTERVAL} ticks.
 */
public class HeartOfTheAbyssItem extends Item {

    /**
     * 40 ticks is two seconds, timed by the carrier's tick count.
     */
    private static final int INTERVAL = 40;

    public HeartOfTheAbyssItem(Properties properties) {
        super(properties);
    }

    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // Each carried heart runs this, so two hearts heal twice as fast.
        if (level.isClientSide || entity.tickCount % INTERVAL != 0) return;
        if (!(entity instanceof LivingEntity living)) return;

        living.heal(1.0f);
    }
}
