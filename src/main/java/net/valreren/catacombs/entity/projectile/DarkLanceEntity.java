/*
 * Defines a piercing void lance projectile that brands the living targets it strikes with the
 * Hellmark effect and bursts into void sparks on impact. It only sets the lifetime, piercing and
 * trail values for the inherited projectile base and fills in the hit and impact hooks.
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

public class DarkLanceEntity extends AbstractInfernalProjectile {

    public DarkLanceEntity(EntityType<? extends DarkLanceEntity> type, Level level) {
        super(type, level);
    }

    public DarkLanceEntity(Level level, LivingEntity owner, float damage) {
        super(ModEntities.DARK_LANCE.get(), level, owner, damage);
    }

    @Override protected int maxLife() { return 60; }
    @Override protected boolean piercing() { return true; }
    @Override protected ParticleOptions trail() { return ModParticles.VOID_SPARK.get(); }

    @Override
    protected void applyOnHit(LivingEntity target) {
        // Duration is in ticks, so 120 is six seconds, and amplifier 0 is the first level.
        // Reapplying it follows the usual addEffect merging rules.
        target.addEffect(new MobEffectInstance(ModEffects.HELLMARK, 120, 0));
    }

    @Override
    protected void applyOnImpact(Vec3 where) {
        spray(ModParticles.VOID_SPARK.get(), 18, 0.3D, 0.06D);
    }
}
