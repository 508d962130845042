package net.valreren.catacombs.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;

/**
 * A drink: blood vial, ember essence and bottled souls. Drinking one gives the effects of the
 * food values it was registered with, and nothing else.
 */
public class BloodVialItem extends Item {

    public BloodVialItem(Properties properties) {
        super(properties);
    }

    /**
     * Drunk, not eaten. The food values still apply when the drink is finished.
     */
    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.DRINK;
    }
}
