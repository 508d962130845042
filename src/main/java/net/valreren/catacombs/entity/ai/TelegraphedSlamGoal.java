/*
 * Implements a circular area attack goal centred on the mob. canUse waits out the cooldown and
 * needs a living target within about 1.18 times the radius. start stops navigation, sets the
 * windup pose and plays the windup sound. tick keeps facing the target, counts down the windup and
 * draws a particle ring at the radius every other tick. On the tick the count reaches zero it
 * calls slam, which damages and pushes entities that pass a filter excluding the mob's allies.
 * canContinueToUse then ends the goal, and stop resets the pose and starts the cooldown.
 */
package net.valreren.catacombs.entity.ai;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.valreren.catacombs.entity.AbstractCatacombsMonster;
import net.valreren.catacombs.util.CombatUtil;

/**
 * A self-centred ground slam with a clear windup: the mob plants, a particle ring
 * marks the danger circle, then after a short pause deals damage in that radius
 * and knocks nearby entities away.
 */
public class TelegraphedSlamGoal extends Goal {

    private final AbstractCatacombsMonster mob;
    private final int interval;
    private final int windupTicks;
    private final double radius;
    private final float damage;
    private final double knockback;
    private final ParticleOptions particle;
    @Nullable
    private final SoundEvent windupSound;
    @Nullable
    private final SoundEvent impactSound;

    private int cooldown;
    private int windup;

    public TelegraphedSlamGoal(AbstractCatacombsMonster mob, int interval, int windupTicks,
                               double radius, float damage, double knockback, ParticleOptions particle,
                               @Nullable SoundEvent windupSound, @Nullable SoundEvent impactSound) {
        this.mob = mob;
        this.interval = interval;
        this.windupTicks = windupTicks;
        this.radius = radius;
        this.damage = damage;
        this.knockback = knockback;
        this.particle = particle;
        this.windupSound = windupSound;
        this.impactSound = impactSound;
        // Holding MOVE and LOOK keeps other goals from walking or turning the mob during the
        // windup.
        this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (cooldown > 0) {
            cooldown--;
            return false;
        }
        LivingEntity target = mob.getTarget();
        return target != null && target.isAlive()
                && mob.distanceToSqr(target) <= radius * radius * 1.4;
    }

    @Override
    public boolean canContinueToUse() {
        return windup > 0;
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    @Override
    public void start() {
        windup = windupTicks;
        mob.setPoseState(AbstractCatacombsMonster.POSE_WINDUP);
        mob.getNavigation().stop();
        if (windupSound != null) {
            mob.level().playSound(null, mob.blockPosition(), windupSound, SoundSource.HOSTILE, 1.2f, 0.8f);
        }
    }

    @Override
    public void stop() {
        mob.setPoseState(AbstractCatacombsMonster.POSE_IDLE);
        cooldown = interval;
    }

    @Override
    public void tick() {
        LivingEntity target = mob.getTarget();
        if (target != null) {
            mob.getLookControl().setLookAt(target, 30.0f, 30.0f);
        }

        windup--;
        // Telegraph ring marking the danger radius, drawn every other tick.
        if (mob.level() instanceof ServerLevel level && windup % 2 == 0) {
            int points = 20;
            for (int i = 0; i < points; i++) {
                // Twenty points 18 degrees apart, each a single particle with no spread or speed,
                // 0.15 above the mob's feet.
                double angle = (Math.PI * 2 / points) * i;
                level.sendParticles(particle,
                        mob.getX() + Math.cos(angle) * radius, mob.getY() + 0.15, mob.getZ() + Math.sin(angle) * radius,
                        1, 0, 0, 0, 0);
            }
        }

        if (windup <= 0) {
            slam();
        }
    }

    private void slam() {
        // The strike pose lasts until stop, which runs once canContinueToUse turns false and sets
        // it back to idle.
        mob.setPoseState(AbstractCatacombsMonster.POSE_STRIKE);
        Vec3 center = mob.position();
        // The knockback pass below uses the same captured centre, but it searches the bounding box
        // inflated by radius, a square whose corners reach past the ring.
        CombatUtil.areaDamage(mob.level(), mob, center, radius, damage, e -> !e.isAlliedTo(mob));
        // Shove nearby victims outward.
        mob.level().getEntitiesOfClass(LivingEntity.class,
                        mob.getBoundingBox().inflate(radius),
                        e -> e != mob && e.isAlive() && !e.isAlliedTo(mob))
                .forEach(e -> CombatUtil.knockAway(e, center, knockback));
        if (impactSound != null) {
            mob.level().playSound(null, mob.blockPosition(), impactSound, SoundSource.HOSTILE, 1.4f, 0.9f);
        }
        if (mob.level() instanceof ServerLevel level) {
            // Impact burst of 60 particles spread over 0.4 of the radius horizontally.
            level.sendParticles(particle, mob.getX(), mob.getY() + 0.2, mob.getZ(),
                    60, radius * 0.4, 0.2, radius * 0.4, 0.15);
        }
    }
}
