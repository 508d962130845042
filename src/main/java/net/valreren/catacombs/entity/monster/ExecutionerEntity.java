/*
 * Sets up a slow, hard-hitting axe fighter that takes the strike pose only on a landed chop.
 * doHurtTarget sets the pose, plays the chop sound and loads chopTicks with eight.
 * customServerAiStep counts the field down once per server AI step and restores the idle pose when
 * it hits zero. A chop during the countdown restarts it from eight, so the pose lasts until eight
 * steps after the last chop.
 */
package net.valreren.catacombs.entity.monster;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.valreren.catacombs.entity.AbstractCatacombsMonster;
import net.valreren.catacombs.registry.ModSounds;

/**
 * Hooded headsman with a heavy axe: slow, hard-hitting melee. Each landed chop takes the strike
 * pose and plays its own chop sound.
 */
public class ExecutionerEntity extends AbstractCatacombsMonster {

    /** Ticks the strike pose is held after a chop. */
    private static final int CHOP_POSE_TICKS = 8;

    /**
     * Remaining server AI steps of the strike pose; zero when no countdown is active.
     */
    private int chopTicks;

    public ExecutionerEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        // Experience dropped on death.
        this.xpReward = 15;
    }

    /**
     * Attack damage 12, with attack knockback 1.0 added to each blow; knockback resistance 0.5
     * halves incoming knockback.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
            .add(Attributes.MAX_HEALTH, 65.0)
            .add(Attributes.MOVEMENT_SPEED, 0.25)
            .add(Attributes.ATTACK_DAMAGE, 12.0)
            .add(Attributes.ARMOR, 6.0)
            .add(Attributes.ARMOR_TOUGHNESS, 2.0)
            .add(Attributes.FOLLOW_RANGE, 28.0)
            .add(Attributes.KNOCKBACK_RESISTANCE, 0.5)
            .add(Attributes.ATTACK_KNOCKBACK, 1.0);
    }

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(0, new FloatGoal(this));
        // Closes in at its base 0.25 speed and keeps chasing targets it cannot see.
        this.goalSelector.addGoal(3, new MeleeAttackGoal(this, 1.0, true));
        this.goalSelector.addGoal(7, new WaterAvoidingRandomStrollGoal(this, 0.6));
        this.goalSelector.addGoal(8, new LookAtPlayerGoal(this, Player.class, 16.0f));
        this.goalSelector.addGoal(9, new RandomLookAroundGoal(this));

        this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    public boolean doHurtTarget(Entity target) {
        // super.doHurtTarget applies the hit and reports whether it landed. That flag alone gates
        // the effects below and is returned.
        boolean hit = super.doHurtTarget(target);
        // Pose and sound only for a chop that landed.
        if (hit) {
            this.setPoseState(POSE_STRIKE);
            // Overwrites any countdown already running.
            this.chopTicks = CHOP_POSE_TICKS;
            // Passing null as the player sends the sound to every nearby player.
            this.level().playSound(null, this.blockPosition(), ModSounds.EXECUTIONER_CHOP.get(), SoundSource.HOSTILE,
                    1.0f, 1.0f);
        }
        return hit;
    }

    @Override
    protected void customServerAiStep() {
        // The base step runs first, then the pose countdown.
        super.customServerAiStep();
        // Back to idle, so the next chop changes the pose again.
        if (chopTicks > 0 && --chopTicks == 0) {
            // Runs once per chop: the check is true only on the step that takes the count from 1
            // to 0, and a zero count skips the decrement entirely.
            this.setPoseState(POSE_IDLE);
        }
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return ModSounds.EXECUTIONER_AMBIENT.get();
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return ModSounds.EXECUTIONER_HURT.get();
    }

    @Override
    protected SoundEvent getDeathSound() {
        return ModSounds.EXECUTIONER_DEATH.get();
    }
}
