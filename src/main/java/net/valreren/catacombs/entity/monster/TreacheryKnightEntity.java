/*
 * Defines a heavy melee monster: a fixed attribute set, fire immunity, goal lists and its own
 * sounds. The goal selector lists floating, the blink strike, melee, wandering and looking in
 * priority order, and the target selector picks whoever last hurt it, then the nearest player.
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
import net.valreren.catacombs.entity.ai.BlinkStrikeGoal;
import net.valreren.catacombs.registry.ModSounds;

/**
 * The strongest of the common monsters, found only in Treachery: a fire-proof knight that steps
 * through the dark to strike a distant foe from behind, then fights on in melee.
 */
public class TreacheryKnightEntity extends AbstractCatacombsMonster {

    public TreacheryKnightEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        // Experience dropped on death, on top of what the base class sets up.
        this.xpReward = 70;
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Starts from the vanilla monster defaults and overrides them; a knockback resistance of
        // 0.7 cancels 70% of incoming knockback, and a follow range of 32 bounds how far it tracks
        // a target.
        return Monster.createMonsterAttributes()
            .add(Attributes.MAX_HEALTH, 240.0)
            .add(Attributes.MOVEMENT_SPEED, 0.28)
            .add(Attributes.ATTACK_DAMAGE, 19.0)
            .add(Attributes.ARMOR, 18.0)
            .add(Attributes.ARMOR_TOUGHNESS, 8.0)
            .add(Attributes.FOLLOW_RANGE, 32.0)
            .add(Attributes.KNOCKBACK_RESISTANCE, 0.7)
            .add(Attributes.ATTACK_KNOCKBACK, 1.0);
    }

    @Override
    protected boolean isImmuneToFire() {
        // Constant, so the immunity never depends on the entity's state.
        return true;
    }

    @Override
    protected void registerGoals() {
        // Lower numbers win, so staying afloat in water comes before any fight or wandering.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        // Blinks behind a target 5 or more blocks away at most every 8 seconds, for 10 extra
        // damage, in silence.
        this.goalSelector.addGoal(2, new BlinkStrikeGoal(this, 160, 5.0, 10.0f, null));
        // Speed 1.0 is its base speed; true keeps it chasing a target that has gone out of sight.
        this.goalSelector.addGoal(3, new MeleeAttackGoal(this, 1.0, true));
        // Wanders at 60% speed and keeps out of water while no higher goal runs.
        this.goalSelector.addGoal(7, new WaterAvoidingRandomStrollGoal(this, 0.6));
        this.goalSelector.addGoal(8, new LookAtPlayerGoal(this, Player.class, 16.0f));
        this.goalSelector.addGoal(9, new RandomLookAroundGoal(this));

        // Retaliation outranks player hunting, so whatever hurt it last becomes the target first.
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
        // True requires line of sight before a player is picked as a target.
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    protected SoundEvent getAmbientSound() {
        // The registry entry is resolved on each call, not held in a field.
        return ModSounds.TREACHERY_KNIGHT_AMBIENT.get();
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return ModSounds.TREACHERY_KNIGHT_HURT.get();
    }

    @Override
    protected SoundEvent getDeathSound() {
        return ModSounds.TREACHERY_KNIGHT_DEATH.get();
    }
}
