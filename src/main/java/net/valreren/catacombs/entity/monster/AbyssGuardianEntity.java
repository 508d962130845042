/*
 * Defines a heavily armoured, slow melee monster whose goal list puts a telegraphed slam ahead of
 * ordinary melee. The static attribute builder supplies its base stats, registerGoals wires
 * movement and targeting, and canBeAffected filters two effects before the inherited check runs.
 * The sound hooks swap in custom ambient, hurt and death sounds and play them louder than normal.
 */
package net.valreren.catacombs.entity.monster;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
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

public class AbyssGuardianEntity extends AbstractCatacombsMonster {

    public AbyssGuardianEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        // Assigned after super so it replaces the default experience value set by the Monster
        // constructor.
        this.xpReward = 45;
    }

    /**
     * Starts from the shared monster defaults and overrides each listed stat. Knockback resistance
     * 0.9 leaves 10% of incoming knockback, and a step height of 1.2 lets it walk up full-block
     * ledges without jumping.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
            .add(Attributes.MAX_HEALTH, 170.0)
            .add(Attributes.MOVEMENT_SPEED, 0.23)
            .add(Attributes.ATTACK_DAMAGE, 17.0)
            .add(Attributes.ARMOR, 16.0)
            .add(Attributes.ARMOR_TOUGHNESS, 6.0)
            .add(Attributes.FOLLOW_RANGE, 30.0)
            .add(Attributes.KNOCKBACK_RESISTANCE, 0.9)
            .add(Attributes.ATTACK_KNOCKBACK, 2.0)
            .add(Attributes.STEP_HEIGHT, 1.2);
    }

    @Override
    protected boolean isImmuneToFire() {
        // Answers true to the base class's fire-immunity hook; what that changes is decided in the
        // base class.
        return true;
    }

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(0, new FloatGoal(this));
        // The goal selector prefers lower numbers when goals' control flags overlap, so the slam
        // at 2 is chosen over melee at 3. The numeric arguments are interpreted inside the slam
        // goal itself.
        this.goalSelector.addGoal(2, new TelegraphedSlamGoal(this, 140, 26, 6.0, 14.0f, 1.3,
            ModParticles.VOID_SPARK.get(), ModSounds.ABYSS_GUARDIAN_ROAR.get(), ModSounds.JAILER_SLAM.get()));
        // The true flag keeps it chasing a target even after it loses sight of it.
        this.goalSelector.addGoal(3, new MeleeAttackGoal(this, 1.0, true));
        this.goalSelector.addGoal(7, new WaterAvoidingRandomStrollGoal(this, 0.6));
        this.goalSelector.addGoal(8, new LookAtPlayerGoal(this, Player.class, 16.0f));
        this.goalSelector.addGoal(9, new RandomLookAroundGoal(this));

        // Retaliation at 1 outranks hunting at 2, so whatever hurts it becomes the target over the
        // nearest visible player.
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    public boolean canBeAffected(MobEffectInstance effect) {
        // Returning false makes addEffect reject slowness and weakness outright, so neither can
        // ever land on the guardian. Every other effect falls through to the inherited rules.
        if (effect.is(MobEffects.MOVEMENT_SLOWDOWN) || effect.is(MobEffects.WEAKNESS)) return false;
        return super.canBeAffected(effect);
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return ModSounds.ABYSS_GUARDIAN_AMBIENT.get();
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return ModSounds.ABYSS_GUARDIAN_HURT.get();
    }

    @Override
    protected SoundEvent getDeathSound() {
        return ModSounds.ABYSS_GUARDIAN_DEATH.get();
    }

    @Override
    protected float getSoundVolume() {
        // A volume above 1.0 lets its sounds be heard farther away than a default mob's.
        return 1.4f;
    }
}
