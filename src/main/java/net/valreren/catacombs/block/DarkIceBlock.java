/*
 * A floor block that gives Frostbite to living entities walking on it. The effect is applied on
 * the server only, and only while the depthEffects config is on. Players in creative or spectator
 * mode are skipped.
 */
package net.valreren.catacombs.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.valreren.catacombs.CatacombsConfig;
import net.valreren.catacombs.registry.ModEffects;

/**
 * Walking on it applies {@link net.valreren.catacombs.registry.ModEffects#FROSTBITE}.
 */
public class DarkIceBlock extends Block {

    public DarkIceBlock(final Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }

    @Override
    public void stepOn(final Level level, final BlockPos pos, final BlockState state,
                       final Entity entity) {
        if (level.isClientSide || !CatacombsConfig.COMMON.depthEffects.get()) return;
        // The effect is applied once per 20 of the entity's own ticks. Because the 60-tick effect
        // lasts longer than that 20-tick gap, it stays active without a break while the entity
        // stands on the ice.
        if (entity instanceof LivingEntity living && living.tickCount % 20 == 0) {
            if (living instanceof Player player
                    && (player.isCreative() || player.isSpectator())) return;
            // The arguments give 60 ticks at amplifier 0, not ambient, with no particles but with
            // the effect icon shown.
            living.addEffect(new MobEffectInstance(ModEffects.FROSTBITE, 60, 0, false, false, true));
        }
    }
}
