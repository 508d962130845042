/*
 * Defines a heavy meteor projectile that falls fast, burns what it hits, and on impact deals
 * full-damage area damage, then sets nearby creatures alight and knocks them away from the blast.
 * The splash, burn and knockback only happen when the owner is a living entity, and the particle
 * bursts and sound play either way.
 */
package net.valreren.catacombs.entity.projectile;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.valreren.catacombs.registry.ModEntities;
import net.valreren.catacombs.registry.ModParticles;
import net.valreren.catacombs.registry.ModSounds;
import net.valreren.catacombs.util.CombatUtil;

public class InfernalMeteorEntity extends AbstractInfernalProjectile {
    /**
     * The area-damage radius and the growth of the burn-and-knockback search box both use this
     * value.
     */
    private static final double BLAST_RADIUS = 3.5D;

    public InfernalMeteorEntity(EntityType<? extends InfernalMeteorEntity> type, Level level) {
        super(type, level);
    }

    public InfernalMeteorEntity(Level level, LivingEntity owner, float damage) {
        super(ModEntities.INFERNAL_METEOR.get(), level, owner, damage);
    }

    @Override protected int maxLife() { return 200; }
    @Override protected double gravity() { return 0.045D; }
    @Override protected double inertia() { return 0.995D; }
    @Override protected ParticleOptions trail() { return ModParticles.HELLFIRE.get(); }

    @Override
    protected void applyOnHit(LivingEntity target) {
        // 140 ticks is seven seconds of fire for the directly struck target.
        target.setRemainingFireTicks(140);
    }

    @Override
    protected void applyOnImpact(Vec3 where) {
        LivingEntity owner = getOwner() instanceof LivingEntity le ? le : null;
        if (owner != null) {
            CombatUtil.areaDamage(level(), owner, where, BLAST_RADIUS, getDamage(), target -> !target.isAlliedTo(owner));
            // The search box is the meteor's own bounding box grown by BLAST_RADIUS on every side,
            // so it is centred on the meteor rather than on the impact point. Any shorter burn is
            // raised to 120 ticks, for example 30 becomes 120.
            level().getEntitiesOfClass(LivingEntity.class, getBoundingBox().inflate(BLAST_RADIUS), e -> e != owner && e.isAlive())
                .forEach(e -> {
                    // The directly hit target keeps its longer burn.
                    e.setRemainingFireTicks(Math.max(e.getRemainingFireTicks(), 120));
                    CombatUtil.knockAway(e, where, 0.7D);
                });
        }
        // Two sprays layer a dense hellfire burst inside a wider ash cloud. The sound is louder
        // (1.6) and lower-pitched (0.9) than the other impacts here.
        spray(ModParticles.HELLFIRE.get(), 60, 1.0D, 0.12D);
        spray(ModParticles.ASH.get(), 30, 1.2D, 0.05D);
        level().playSound(null, blockPosition(), ModSounds.LUCIFER_METEOR.get(), SoundSource.HOSTILE, 1.6f, 0.9f);
    }
}
