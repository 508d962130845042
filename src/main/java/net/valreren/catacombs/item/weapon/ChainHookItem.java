/*
 * Right-click throws a chain hook projectile along the player's look direction, then puts the item
 * on cooldown. Only the server spawns the hook, plays the chain sound and takes durability. Both
 * sides start the cooldown.
 */
package net.valreren.catacombs.item.weapon;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.valreren.catacombs.entity.projectile.ChainHookEntity;
import net.valreren.catacombs.registry.ModSounds;

public class ChainHookItem extends Item {

    private static final int COOLDOWN = 70;
    private static final float DAMAGE = 5.0f;

    public ChainHookItem(Properties props) {
        super(props);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // While cooling down, use returns pass, so nothing is thrown and the cooldown is not
        // restarted.
        if (player.getCooldowns().isOnCooldown(this)) return InteractionResultHolder.pass(stack);

        // The client skips spawning, sound and durability here. It only records the cooldown and
        // reports success.
        if (!level.isClientSide) {
            Vec3 look = player.getLookAngle();
            ChainHookEntity hook = new ChainHookEntity(level, player, DAMAGE);
            // The hook flies at speed 2.0 with inaccuracy 0.6, faster and tighter than the staff's
            // orb.
            hook.shoot(look.x, look.y, look.z, 2.0f, 0.6f);
            level.addFreshEntity(hook);
            level.playSound(null, player.blockPosition(), ModSounds.BEELZEBUB_CHAIN.get(),
                    SoundSource.PLAYERS, 1.0f, 1.2f);
            // Each throw costs one durability point from the stack in the hand that was used.
            stack.hurtAndBreak(1, player, LivingEntity.getSlotForHand(hand));
        }

        // Seventy ticks is 3.5 seconds. The cooldown is set on both sides so the client greys out
        // the item at once.
        player.getCooldowns().addCooldown(this, COOLDOWN);
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
    }
}
