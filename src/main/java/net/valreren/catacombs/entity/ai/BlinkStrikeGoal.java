/*
 * Implements a gap-closing attack goal. Once the cooldown has run out and a living target is at
 * least minDistance away, start puts the mob in the special pose. On its first tick the mob
 * teleports to a floor spot about two blocks behind where the target faces. Every path through
 * tick sets done, so the goal lasts a single tick whether or not the warp succeeds. stop then
 * returns the pose to idle and restarts the cooldown. Sparks mark the departure and arrival
 * points, and a bonus hit lands only if the mob ends up within three blocks.
 */
package net.valreren.catacombs.entity.ai;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.valreren.catacombs.entity.AbstractCatacombsMonster;
import net.valreren.catacombs.registry.ModParticles;

/**
 * The mob takes a special pose, then warps to a landing spot behind its opponent
 * and strikes for bonus damage if close enough.
 */
public class BlinkStrikeGoal extends Goal {

    private final AbstractCatacombsMonster mob;
    private final int interval;
    private final double minDistance;
    private final float bonusDamage;
    @Nullable
    private final SoundEvent sound;

    /**
     * Lowered by one in each canUse call while positive; stop refills it from interval.
     */
    private int cooldown;
    /**
     * Set on every outcome of tick; start clears it so each new attempt can run.
     */
    private boolean done;

    public BlinkStrikeGoal(AbstractCatacombsMonster mob, int interval, double minDistance,
                           float bonusDamage, @Nullable SoundEvent sound) {
        this.mob = mob;
        this.interval = interval;
        this.minDistance = minDistance;
        this.bonusDamage = bonusDamage;
        this.sound = sound;
        // Claims only MOVE, leaving look control free for other goals.
        this.setFlags(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        if (cooldown > 0) {
            cooldown--;
            return false;
        }
        LivingEntity target = mob.getTarget();
        // Compares squared distances; with minDistance 6 the target must be at least 36 squared
        // blocks away.
        return target != null && target.isAlive() && mob.distanceToSqr(target) >= minDistance * minDistance;
    }

    @Override
    public boolean canContinueToUse() {
        return !done;
    }

    @Override
    public void start() {
        done = false;
        mob.setPoseState(AbstractCatacombsMonster.POSE_SPECIAL);
    }

    @Override
    public void stop() {
        mob.setPoseState(AbstractCatacombsMonster.POSE_IDLE);
        cooldown = interval;
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    @Override
    public void tick() {
        LivingEntity target = mob.getTarget();
        // Teleporting and sending particles need the server level; elsewhere the attempt simply
        // ends.
        if (target == null || !(mob.level() instanceof ServerLevel server)) {
            done = true;
            return;
        }

        // Find a clear landing two blocks behind the target's facing.
        Vec3 behind = target.position().subtract(target.getLookAngle().multiply(1, 0, 1).normalize().scale(2));
        // The look vector is flattened and normalised before scaling, so looking up or down does
        // not shorten the offset; a target facing +X gets a spot two blocks toward -X.
        BlockPos landing = findLanding(server, BlockPos.containing(behind));
        if (landing == null) {
            done = true;
            return;
        }

        spark(server, mob.position());
        // Centres the mob horizontally on the landing block and stands it on that block's floor.
        mob.teleportTo(landing.getX() + 0.5, landing.getY(), landing.getZ() + 0.5);
        mob.lookAt(EntityAnchorArgument.Anchor.EYES, target.position());
        spark(server, mob.position());
        if (sound != null) {
            server.playSound(null, mob.blockPosition(), sound, SoundSource.HOSTILE, 1.0f, 1.0f);
        }

        // 9 is three blocks squared; a landing found higher or lower than the target may be too
        // far for the bonus hit.
        if (bonusDamage > 0 && mob.distanceToSqr(target) < 9) {
            target.hurt(mob.damageSources().mobAttack(mob), bonusDamage);
        }
        done = true;
    }

    @Nullable
    private BlockPos findLanding(ServerLevel level, BlockPos around) {
        // Search for a 2-tall air gap with solid floor within a few blocks vertically.
        for (int dy = 2; dy >= -3; dy--) {
            // Heights run from two above down to three below, so the highest clear spot wins.
            BlockPos candidate = around.offset(0, dy, 0);
            if (level.getBlockState(candidate).isAir()
                    && level.getBlockState(candidate.above()).isAir()
                    && level.getBlockState(candidate.below()).isSolidRender(level, candidate.below())) {
                return candidate;
            }
        }
        return null;
    }

    private void spark(ServerLevel level, Vec3 where) {
        // 24 particles one block above the point, spread 0.3 horizontally and 0.6 vertically.
        level.sendParticles(ModParticles.VOID_SPARK.get(),
                where.x, where.y + 1.0, where.z, 24, 0.3, 0.6, 0.3, 0.06);
    }
}
