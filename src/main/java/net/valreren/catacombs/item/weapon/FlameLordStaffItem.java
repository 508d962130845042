/*
 * Right-click fires a hellfire orb along the player's look direction, then puts the item on
 * cooldown. Only the server creates the orb, plays the firing sound and takes durability. Both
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
import net.valreren.catacombs.entity.projectile.HellfireOrbEntity;
import net.valreren.catacombs.registry.ModSounds;

public class FlameLordStaffItem extends Item {

    private static final int COOLDOWN = 30;
    private static final float DAMAGE = 8.0f;

    public FlameLordStaffItem(Properties props) { super(props); }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Returning pass during cooldown lets the click fall through without firing or extending
        // the wait.
        if (player.getCooldowns().isOnCooldown(this)) return InteractionResultHolder.pass(stack);

        // Only the server may add entities and damage the stack. The client side goes straight to
        // the cooldown below.
        if (!level.isClientSide) {
            Vec3 look = player.getLookAngle();
            // The orb is created with 8 damage, which it carries for its own impact handling.
            HellfireOrbEntity orb = new HellfireOrbEntity(level, player, DAMAGE);
            // A speed of 1.3 with inaccuracy 1.0 makes a slower, looser shot than the chain hook's
            // 2.0 and 0.6.
            orb.shoot(look.x, look.y, look.z, 1.3f, 1.0f);
            level.addFreshEntity(orb);
            level.playSound(null, player.blockPosition(), ModSounds.HELLFIRE_SHOOT.get(),
                    SoundSource.PLAYERS, 1.0f, 1.0f);
            stack.hurtAndBreak(1, player, LivingEntity.getSlotForHand(hand));
        }

        // Thirty ticks is 1.5 seconds. Setting it client-side too keeps the cooldown overlay in
        // step with the server.
        player.getCooldowns().addCooldown(this, COOLDOWN);
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
    }
}
