package net.valreren.catacombs.item.relic;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.valreren.catacombs.registry.ModEffects;

/**
 * A way to push back Dread and the dark.
 *
 * <p>While carried in any slot, every {@link #INTERVAL} ticks it:
 * <ul>
 *   <li>grants Night Vision when the carrier stands somewhere dark;</li>
 *   <li>strips {@link net.valreren.catacombs.registry.ModEffects#DREAD}.</li>
 * </ul>
 */
public class LanternOfTheDamnedItem extends Item {

    /**
     * 40 ticks is two seconds, timed by the carrier's tick count.
     */
    private static final int INTERVAL = 40;

    public LanternOfTheDamnedItem(Properties properties) {
        super(properties);
    }

    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // Each carried lantern runs this; several lanterns repeat the same work on the same tick.
        if (level.isClientSide || entity.tickCount % INTERVAL != 0) return;
        if (!(entity instanceof LivingEntity living)) return;

        // Darkness relief: anywhere dark enough, grant night vision for a while.
        if (level.getMaxLocalRawBrightness(entity.blockPosition()) <= 6) {
            // Raw light 0 to 15, so 6 or below counts as dark. The 15-second effect is refreshed
            // every 2 seconds while dark and fades up to 15 seconds after leaving. Dread is
            // removed below regardless of light.
            living.addEffect(new MobEffectInstance(MobEffects.NIGHT_VISION, 300, 0, false, false, false));
        }
        // Carrying the lantern scours the Dread.
        living.removeEffect(ModEffects.DREAD);
    }
}
