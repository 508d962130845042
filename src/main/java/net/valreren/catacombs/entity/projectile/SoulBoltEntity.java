/*
 * Defines a soul-fire bolt projectile that inflicts Soul Burn on the living target it strikes and
 * scatters soul embers where it lands. It keeps the base class's default gravity and changes only
 * the lifetime, the trail and the two effect hooks.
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

public class SoulBoltEntity extends AbstractInfernalProjectile {

    public SoulBoltEntity(EntityType<? extends SoulBoltEntity> type, Level level) {
        super(type, level);
    }

    public SoulBoltEntity(Level level, LivingEntity owner, float damage) {
        super(ModEntities.SOUL_BOLT.get(), level, owner, damage);
    }

    @Override protected int maxLife() { return 80; }
    @Override protected ParticleOptions trail() { return ModParticles.SOUL_EMBER.get(); }

    @Override
    protected void applyOnHit(LivingEntity target) {
        // 120 ticks is six seconds of Soul Burn at its first level, and reapplying it follows the
        // usual addEffect merging rules.
        target.addEffect(new MobEffectInstance(ModEffects.SOUL_BURN, 120, 0));
    }

    @Override
    protected void applyOnImpact(Vec3 where) {
        // Sixteen embers spread 0.35 at speed 0.05 make a smaller burst than the lance or orb
        // impacts.
        spray(ModParticles.SOUL_EMBER.get(), 16, 0.35D, 0.05D);
    }
}
