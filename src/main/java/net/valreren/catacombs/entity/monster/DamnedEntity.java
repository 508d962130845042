/*
 * Defines the weakest melee monster: low health, slow speed and only vanilla goals, with no
 * ability of its own. Its goals and targeting match the other plain fighters here, except for a
 * shorter look range and a melee goal that gives up on unseen targets.
 */
package net.valreren.catacombs.entity.monster;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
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
 * The weakest of the catacombs: a slow, shambling lost soul that only claws at what it reaches.
 * Charon and Lucifer call them up as minions.
 */
public class DamnedEntity extends AbstractCatacombsMonster {

    public DamnedEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        // Experience dropped on death, the lowest in this document.
        this.xpReward = 6;
    }

    /**
     * At 0.22 it has the slowest base speed in this document, and knockback uses the vanilla
     * defaults.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
            .add(Attributes.MAX_HEALTH, 24.0)
            .add(Attributes.MOVEMENT_SPEED, 0.22)
            .add(Attributes.ATTACK_DAMAGE, 4.0)
            .add(Attributes.ARMOR, 2.0)
            .add(Attributes.FOLLOW_RANGE, 24.0);
    }

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(0, new FloatGoal(this));
        // The false flag makes it drop the chase once the target is out of sight, unlike every
        // other melee goal in this document.
        this.goalSelector.addGoal(3, new MeleeAttackGoal(this, 1.0, false));
        this.goalSelector.addGoal(7, new WaterAvoidingRandomStrollGoal(this, 0.6));
        // Looks at players only within 12 blocks.
        this.goalSelector.addGoal(8, new LookAtPlayerGoal(this, Player.class, 12.0f));
        this.goalSelector.addGoal(9, new RandomLookAroundGoal(this));

        // Whatever hurt it is targeted before the nearest visible player.
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return ModSounds.DAMNED_AMBIENT.get();
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return ModSounds.DAMNED_HURT.get();
    }

    @Override
    protected SoundEvent getDeathSound() {
        return ModSounds.DAMNED_DEATH.get();
    }
}
