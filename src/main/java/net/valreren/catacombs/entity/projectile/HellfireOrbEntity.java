/*
 * Defines a fire orb projectile that ignites the target it strikes and, where it lands, deals
 * splash damage, sprays hellfire and plays an impact sound. It keeps the base class's default
 * lifetime and gravity and changes only the trail and the two effect hooks.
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

public class HellfireOrbEntity extends AbstractInfernalProjectile {

    public HellfireOrbEntity(EntityType<? extends HellfireOrbEntity> type, Level level) {
        super(type, level);
    }

    public HellfireOrbEntity(Level level, LivingEntity owner, float damage) {
        super(ModEntities.HELLFIRE_ORB.get(), level, owner, damage);
    }

    @Override protected ParticleOptions trail() { return ModParticles.HELLFIRE.get(); }

    @Override
    protected void applyOnHit(LivingEntity target) {
        // The fire time is set rather than added, so a target already burning longer is cut back
        // to 100 ticks, which is five seconds.
        target.setRemainingFireTicks(100);
    }

    @Override
    protected void applyOnImpact(Vec3 where) {
        // The pattern match yields null for a missing or non-living owner. That skips the splash
        // damage, while the particles and sound below still play.
        LivingEntity owner = getOwner() instanceof LivingEntity le ? le : null;
        if (owner != null) {
            // Splash damage is half the projectile damage within 2.5 of the impact point and
            // spares anything the owner counts as an ally. For example, a 10-damage orb splashes
            // for 5.
            CombatUtil.areaDamage(level(), owner, where, 2.5D, getDamage() * 0.5f, target -> !target.isAlliedTo(owner));
        }
        spray(ModParticles.HELLFIRE.get(), 24, 0.5D, 0.06D);
        level().playSound(null, blockPosition(), ModSounds.HELLFIRE_IMPACT.get(), SoundSource.HOSTILE, 1.0f, 1.0f);
    }
}
