/*
 * Implements a windup-then-volley ranged attack goal. canUse waits out the cooldown and needs a
 * living target within range and in line of sight. start sets the cast pose and loads the windup
 * counter. tick keeps the mob looking at the target and counts the windup down; shoot then creates
 * a projectile through the factory, aims it at the target's mid-height and adds it to the level.
 * The goal runs until volley shots have been fired or the target is lost, and stop then resets the
 * pose, clears the windup and starts the cooldown.
 */
package net.valreren.catacombs.entity.ai;

import java.util.EnumSet;
import java.util.function.BiFunction;

import javax.annotation.Nullable;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.valreren.catacombs.entity.AbstractCatacombsMonster;
import net.valreren.catacombs.entity.projectile.AbstractInfernalProjectile;

/**
 * A generic telegraphed projectile attack: a short windup pose, then a volley of
 * spell projectiles aimed at the target with some inaccuracy.
 */
public class CastProjectileGoal extends Goal {

    private final AbstractCatacombsMonster mob;
    private final BiFunction<AbstractCatacombsMonster, LivingEntity, AbstractInfernalProjectile> factory;
    private final int interval;
    private final int windupTicks;
    private final int volley;
    private final double maxRangeSq;
    private final float speed;
    private final float inaccuracy;
    @Nullable
    private final SoundEvent castSound;

    private int cooldown;
    /**
     * -1 means no windup is pending; 0 means the first shot fires on the next tick.
     */
    private int windup = -1;
    /**
     * Shots fired in the current volley; canContinueToUse ends the goal once this reaches volley.
     */
    private int fired;

    public CastProjectileGoal(AbstractCatacombsMonster mob,
                              BiFunction<AbstractCatacombsMonster, LivingEntity, AbstractInfernalProjectile> factory,
                              int interval, int windupTicks, int volley, double maxRange, float speed,
                              float inaccuracy, @Nullable SoundEvent castSound) {
        this.mob = mob;
        this.factory = factory;
        this.interval = interval;
        this.windupTicks = windupTicks;
        this.volley = volley;
        // Stored squared so canUse compares directly with distanceToSqr.
        this.maxRangeSq = maxRange * maxRange;
        this.speed = speed;
        this.inaccuracy = inaccuracy;
        this.castSound = castSound;
        // Claims only LOOK, so the mob can keep moving while it aims.
        this.setFlags(EnumSet.of(Goal.Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (cooldown > 0) {
            cooldown--;
            return false;
        }
        LivingEntity target = mob.getTarget();
        return target != null && target.isAlive()
                && mob.distanceToSqr(target) <= maxRangeSq
                && mob.hasLineOfSight(target);
    }

    @Override
    public boolean canContinueToUse() {
        LivingEntity target = mob.getTarget();
        return target != null && target.isAlive() && fired < volley;
    }

    @Override
    public void start() {
        windup = windupTicks;
        fired = 0;
        mob.setPoseState(AbstractCatacombsMonster.POSE_CAST);
    }

    @Override
    public void stop() {
        mob.setPoseState(AbstractCatacombsMonster.POSE_IDLE);
        cooldown = interval;
        windup = -1;
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    @Override
    public void tick() {
        LivingEntity target = mob.getTarget();
        if (target == null) {
            return;
        }
        mob.getLookControl().setLookAt(target, 30.0f, 30.0f);

        if (windup > 0) {
            windup--;
            return;
        }
        // Example with windupTicks 10 and volley 3: ten ticks bring windup to 0, the next tick
        // fires the first shot and sets windup to -1, and later shots fire on ticks where
        // tickCount is a multiple of 4 until fired reaches 3.
        if (windup == 0 || (mob.tickCount % 4 == 0 && fired > 0)) {
            shoot(target);
            windup = -1; // remaining volley shots fire every fourth tick
        }
    }

    private void shoot(LivingEntity target) {
        AbstractInfernalProjectile projectile = factory.apply(mob, target);
        // Aim runs from the mob's eye height to the middle of the target's bounding box.
        Vec3 aim = target.position().add(0, target.getBbHeight() * 0.5, 0)
                .subtract(mob.position().add(0, mob.getEyeHeight(), 0));
        // Spread comes from inaccuracy around this direction.
        projectile.shoot(aim.x, aim.y, aim.z, speed, inaccuracy);
        mob.level().addFreshEntity(projectile);
        if (castSound != null) {
            mob.level().playSound(null, mob.blockPosition(), castSound, SoundSource.HOSTILE, 1.0f, 1.0f);
        }
        fired++;
    }
}
