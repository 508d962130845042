/*
 * Sets up a fire-proof brute whose fight rests on a slam goal at priority 2, configured with the
 * ash particle and slam sound, ahead of an ordinary melee chase at 3. While the slam cannot run,
 * the melee goal takes over, so the two alternate by cooldown. Targeting and sounds follow the
 * same layout as the other monsters.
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
import net.valreren.catacombs.entity.ai.TelegraphedSlamGoal;
import net.valreren.catacombs.registry.ModParticles;
import net.valreren.catacombs.registry.ModSounds;

/**
 * Fire-proof brute that guards the cells: it plants and slams the floor around itself, then
 * follows up in melee.
 */
public class InfernalJailerEntity extends AbstractCatacombsMonster {

    public InfernalJailerEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        // Experience dropped on death, equal to the Executioner's.
        this.xpReward = 15;
    }

    /**
     * Step height 1.0 climbs single blocks, and knockback resistance 0.6 keeps 40 percent of
     * incoming knockback. Attack knockback 1.0 adds push to its blows.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
            .add(Attributes.MAX_HEALTH, 70.0)
            .add(Attributes.MOVEMENT_SPEED, 0.24)
            .add(Attributes.ATTACK_DAMAGE, 10.0)
            .add(Attributes.ARMOR, 8.0)
            .add(Attributes.ARMOR_TOUGHNESS, 2.0)
            .add(Attributes.FOLLOW_RANGE, 28.0)
            .add(Attributes.KNOCKBACK_RESISTANCE, 0.6)
            .add(Attributes.ATTACK_KNOCKBACK, 1.0)
            .add(Attributes.STEP_HEIGHT, 1.0);
    }

    @Override
    protected boolean isImmuneToFire() {
        // Fire immunity with no condition.
        return true;
    }

    @Override
    protected void registerGoals() {
        // The slam's particle type and sound are looked up from the registries once, when goals
        // are registered, and handed to the goal.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        // The slam pre-empts plain melee: every 6 seconds, 4 blocks around it for 9 damage.
        this.goalSelector.addGoal(2, new TelegraphedSlamGoal(this, 120, 22, 4.0, 9.0f, 1.0,
            ModParticles.ASH.get(), null, ModSounds.JAILER_SLAM.get()));
        // Chases at base speed and keeps following an unseen target.
        this.goalSelector.addGoal(3, new MeleeAttackGoal(this, 1.0, true));
        this.goalSelector.addGoal(7, new WaterAvoidingRandomStrollGoal(this, 0.6));
        this.goalSelector.addGoal(8, new LookAtPlayerGoal(this, Player.class, 16.0f));
        this.goalSelector.addGoal(9, new RandomLookAroundGoal(this));

        // Retaliation at 1 outranks the player search at 2.
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return ModSounds.JAILER_AMBIENT.get();
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return ModSounds.JAILER_HURT.get();
    }

    @Override
    protected SoundEvent getDeathSound() {
        return ModSounds.JAILER_DEATH.get();
    }
}
