/*
 * Sets up a fast melee monster whose one special behaviour is a short strike pose on each landed
 * bite. doHurtTarget starts the pose, plays the sound and loads an eight-step countdown into
 * biteTicks. customServerAiStep counts that field down each server AI step and sets the idle pose
 * when it reaches zero. The two methods share only biteTicks, and a bite during the countdown
 * restarts it at eight.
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
 * Fast four-legged demon that runs its prey down and bites. Each landed bite takes the strike
 * pose, which opens the model's jaw.
 */
public class CatacombDemonEntity extends AbstractCatacombsMonster {

    /** Ticks the strike pose is held after a bite; the jaw is shut again after six. */
    private static final int BITE_POSE_TICKS = 8;

    /**
     * Server AI steps left before the pose returns to idle; zero means no countdown is running.
     */
    private int biteTicks;

    public CatacombDemonEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        // Experience dropped on death.
        this.xpReward = 8;
    }

    /**
     * Speed 0.32 is the highest base movement speed in this document.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
            .add(Attributes.MAX_HEALTH, 32.0)
            .add(Attributes.MOVEMENT_SPEED, 0.32)
            .add(Attributes.ATTACK_DAMAGE, 6.0)
            .add(Attributes.ARMOR, 4.0)
            .add(Attributes.FOLLOW_RANGE, 28.0);
    }

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(0, new FloatGoal(this));
        // The 1.2 modifier makes it charge faster than its 0.8 stroll, and the true flag keeps it
        // chasing a target out of sight.
        this.goalSelector.addGoal(3, new MeleeAttackGoal(this, 1.2, true));
        this.goalSelector.addGoal(7, new WaterAvoidingRandomStrollGoal(this, 0.8));
        this.goalSelector.addGoal(8, new LookAtPlayerGoal(this, Player.class, 16.0f));
        this.goalSelector.addGoal(9, new RandomLookAroundGoal(this));

        this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    public boolean doHurtTarget(Entity target) {
        // The base attack decides whether the bite landed, and that result is returned unchanged.
        boolean hit = super.doHurtTarget(target);
        // Pose and sound only for a bite that landed.
        if (hit) {
            this.setPoseState(POSE_STRIKE);
            // Restarts the countdown even if the pose from an earlier bite is still held.
            this.biteTicks = BITE_POSE_TICKS;
            // A null player argument excludes no one, so every nearby player hears the bite.
            this.level().playSound(null, this.blockPosition(), ModSounds.DEMON_BITE.get(), SoundSource.HOSTILE,
                    1.0f, 1.0f);
        }
        return hit;
    }

    @Override
    protected void customServerAiStep() {
        // The base AI step runs first, then the countdown.
        super.customServerAiStep();
        // Back to idle, so the next bite changes the pose again and the jaw reopens.
        if (biteTicks > 0 && --biteTicks == 0) {
            // The decrement runs only while the count is positive, so it never drops below zero.
            // Starting from 8, the eighth step brings it to 0 and this line runs once.
            this.setPoseState(POSE_IDLE);
        }
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return ModSounds.DEMON_AMBIENT.get();
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return ModSounds.DEMON_HURT.get();
    }

    @Override
    protected SoundEvent getDeathSound() {
        return ModSounds.DEMON_DEATH.get();
    }
}
