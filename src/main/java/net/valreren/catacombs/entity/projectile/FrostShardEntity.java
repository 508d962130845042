/*
 * Defines a slow-falling frost projectile that, on hitting a living target, applies Frostbite and
 * pushes its freeze meter toward and past the freezing point. The inherited projectile base gets a
 * long lifetime and light gravity, and the impact hook scatters frost particles.
 */
package net.valreren.catacombs.entity.projectile;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.valreren.catacombs.registry.ModEffects;
import net.valreren.catacombs.registry.ModEntities;
import net.valreren.catacombs.registry.ModParticles;

public class FrostShardEntity extends AbstractInfernalProjectile {

    public FrostShardEntity(EntityType<? extends FrostShardEntity> type, Level level) {
        super(type, level);
    }

    public FrostShardEntity(Level level, LivingEntity owner, float damage) {
        super(ModEntities.FROST_SHARD.get(), level, owner, damage);
    }

    @Override protected int maxLife() { return 100; }
    @Override protected double gravity() { return 0.01D; }
    @Override protected ParticleOptions trail() { return ModParticles.TREACHERY_FROST.get(); }

    @Override
    protected void applyOnHit(LivingEntity target) {
        // 160 ticks is eight seconds of Frostbite at its first level.
        target.addEffect(new MobEffectInstance(ModEffects.FROSTBITE, 160, 0));
        // Adds 120 frozen ticks but caps the total at 40 past the freeze threshold. With the usual
        // threshold of 140, a fresh target goes from 0 to 120, and one already at 100 goes to
        // min(180, 220) = 180.
        target.setTicksFrozen(Math.min(target.getTicksRequiredToFreeze() + 40, target.getTicksFrozen() + 120));
    }

    @Override
    protected void applyOnImpact(Vec3 where) {
        spray(ModParticles.TREACHERY_FROST.get(), 20, 0.4D, 0.05D);
    }
}
