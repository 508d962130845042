package net.valreren.catacombs.event;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.valreren.catacombs.registry.ModEffects;
import net.valreren.catacombs.registry.ModItems;
import net.valreren.catacombs.registry.ModParticles;
import net.valreren.catacombs.registry.ModSounds;

/**
 * Combat-facing relic plumbing:
 * <ul>
 *   <li>{@link ModEffects#SOUL_BURN} ticks magic damage over time on whoever has it.</li>
 *   <li>{@link ModItems#DEMONIC_TOTEM} intercepts a player's death, consuming one totem and
 *       leaving the carrier at 1 HP with protective effects.</li>
 * </ul>
 */
@EventBusSubscriber(modid = "catacombs")
public final class CatacombsCombatHandler {

    private CatacombsCombatHandler() {
    }

    // ----- Soul Burn damage over time -----

    @SubscribeEvent
    public static void onEntityTick(EntityTickEvent.Post event) {
        if (!(event.getEntity() instanceof LivingEntity living)) return;
        if (living.level().isClientSide) return;
        // Each entity's own tick count: one hit per second per burning entity.
        if (living.tickCount % 20 != 0) return; // once per second

        MobEffectInstance burn = living.getEffect(ModEffects.SOUL_BURN);
        if (burn == null) return;

        // Magic damage bypasses armour; it grows with the effect's amplifier.
        float dmg = 1.0f + burn.getAmplifier();
        // Amplifier 0 deals 1 point (half a heart), amplifier 2 deals 3.
        living.hurt(living.damageSources().magic(), dmg);

        // Always true after the client check; the pattern supplies the ServerLevel needed for
        // sendParticles.
        if (living.level() instanceof ServerLevel sl) {
            sl.sendParticles(ModParticles.SOUL_EMBER.get(), living.getX(), living.getY(0.6), living.getZ(),
                    6, 0.3, 0.4, 0.3, 0.02);
        }
    }

    // ----- Demonic Totem: carried death-ward -----

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (player.level().isClientSide) return;

        // Main inventory is searched before offhand, so a main-inventory totem is spent first.
        ItemStack totem = findTotem(player);
        if (totem == null) return;

        // Cancel the death, consume one totem, and pull the carrier back from the brink.
        event.setCanceled(true);
        // Only one item is taken, even from a larger stack.
        totem.shrink(1);

        player.setHealth(1.0f);
        // Clearing must come before the grants below or they would be wiped too. It also ends Soul
        // Burn, which could otherwise kill again at 1 HP.
        player.removeAllEffects();
        // Regeneration II for 45 s, Resistance III for 10 s, Fire Resistance for 80 s, Infernal
        // Might for 20 s.
        player.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 900, 1));
        player.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 200, 2));
        player.addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 1600, 0));
        player.addEffect(new MobEffectInstance(ModEffects.INFERNAL_MIGHT, 400, 0));

        player.level().playSound(null, player.blockPosition(), ModSounds.RELIC_USE.get(),
                SoundSource.PLAYERS, 1.2f, 0.6f);
        if (player.level() instanceof ServerLevel sl) {
            sl.sendParticles(ModParticles.HELLFIRE.get(), player.getX(), player.getY(1.0), player.getZ(),
                    80, 0.6, 1.2, 0.6, 0.15);
        }
    }

    /** Any main inventory slot, hotbar, or offhand may carry the totem. */
    private static ItemStack findTotem(Player player) {
        for (ItemStack s : player.getInventory().items) {
            if (s.is(ModItems.DEMONIC_TOTEM.get())) return s;
        }
        for (ItemStack s : player.getInventory().offhand) {
            if (s.is(ModItems.DEMONIC_TOTEM.get())) return s;
        }
        // Null lets the death go ahead.
        return null;
    }
}
