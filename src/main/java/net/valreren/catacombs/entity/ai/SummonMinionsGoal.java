/*
 * Implements a capped summoning goal. canUse waits out the cooldown, needs a living target, and
 * runs only while fewer than cap minions of the configured type are near the summoner. start sets
 * a 25-tick windup, the cast pose and a sound. When the windup reaches zero, tick recounts and
 * spawns at most count minions without passing cap; the goal then ends, and stop resets the pose
 * and starts the cooldown. summonOne places each minion at a random unobstructed point around the
 * summoner and hands it the summoner's target.
 */
package net.valreren.catacombs.entity.ai;

import java.util.EnumSet;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.AABB;
import net.valreren.catacombs.entity.AbstractCatacombsMonster;
import net.valreren.catacombs.registry.ModParticles;

/**
 * A bounded summon: when off cooldown and below its minion cap, the mob conjures a
 * few lesser minions around itself after a short windup.
 */
public class SummonMinionsGoal extends Goal {

    private final AbstractCatacombsMonster mob;
    /**
     * Resolved through the Supplier each time, both for counting and for creating minions.
     */
    private final Supplier<EntityType<? extends Mob>> type;
    private final int count;
    private final int interval;
    private final int cap;
    private final double spawnRadius;
    @Nullable
    private final SoundEvent sound;

    private int cooldown;
    private int windup;

    public SummonMinionsGoal(AbstractCatacombsMonster mob, Supplier<EntityType<? extends Mob>> type,
                             int count, int interval, int cap, double spawnRadius, @Nullable SoundEvent sound) {
        this.mob = mob;
        this.type = type;
        this.count = count;
        this.interval = interval;
        this.cap = cap;
        this.spawnRadius = spawnRadius;
        this.sound = sound;
        this.setFlags(EnumSet.of(Goal.Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (cooldown > 0) {
            cooldown--;
            return false;
        }
        LivingEntity target = mob.getTarget();
        if (target == null || !target.isAlive()) {
            return false;
        }
        // Any nearby mob of this exact type counts toward the cap, whoever summoned it.
        return countMinions() < cap;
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
        // tick decrements first, so spawning happens on the 25th tick and canContinueToUse then
        // ends the goal.
        windup = 25;
        mob.setPoseState(AbstractCatacombsMonster.POSE_CAST);
        if (sound != null) {
            mob.level().playSound(null, mob.blockPosition(), sound, SoundSource.HOSTILE, 1.3f, 1.0f);
        }
    }

    @Override
    public void stop() {
        mob.setPoseState(AbstractCatacombsMonster.POSE_IDLE);
        cooldown = interval;
    }

    @Override
    public void tick() {
        windup--;
        if (windup > 0) {
            return;
        }
        int room = cap - countMinions();
        // Recounts at spawn time because minions may have arrived or died during the windup; with
        // cap 4, count 3 and 2 present, room is 2 and only 2 spawn; a negative room is clamped to
        // 0.
        int toSpawn = Math.min(count, Math.max(0, room));
        for (int i = 0; i < toSpawn; i++) {
            summonOne();
        }
    }

    private int countMinions() {
        EntityType<?> minionType = type.get();
        // The box reaches spawnRadius × 2.5 past the summoner's bounding box on each side, beyond
        // the spawn ring.
        AABB box = mob.getBoundingBox().inflate(spawnRadius * 2.5);
        return mob.level().getEntitiesOfClass(Mob.class, box, e -> e.getType() == minionType).size();
    }

    private void summonOne() {
        if (!(mob.level() instanceof ServerLevel level)) {
            return;
        }
        // Up to eight tries to find an unobstructed spot around the summoner.
        for (int attempt = 0; attempt < 8; attempt++) {
            double angle = level.random.nextDouble() * Math.PI * 2;
            // Distance runs from 2 to 2 + spawnRadius blocks, keeping minions off the summoner;
            // height stays at the summoner's feet.
            double dist = 2 + level.random.nextDouble() * spawnRadius;
            double x = mob.getX() + Math.cos(angle) * dist;
            double z = mob.getZ() + Math.sin(angle) * dist;
            double y = mob.getY();
            Mob minion = type.get().create(level);
            if (minion == null) {
                // If the type cannot be created, the summon ends with nothing spawned.
                return;
            }
            minion.moveTo(x, y, z, level.random.nextFloat() * 360f, 0);
            if (minion.checkSpawnObstruction(level)) {
                // Initialises the minion as a summoned mob; for Catacombs monsters this also
                // applies the config health and damage scaling.
                minion.finalizeSpawn(level, level.getCurrentDifficultyAt(minion.blockPosition()),
                        MobSpawnType.MOB_SUMMONED, null);
                minion.setTarget(mob.getTarget());
                level.addFreshEntity(minion);
                level.sendParticles(ModParticles.CURSED_RUNE.get(),
                        x, y + 1.0, z, 16, 0.3, 0.5, 0.3, 0.04);
                return;
            }
            // A rejected candidate is discarded before the next try; after eight failures no
            // minion is added.
            minion.discard();
        }
    }
}
