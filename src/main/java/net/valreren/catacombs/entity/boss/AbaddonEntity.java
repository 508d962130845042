/*
 * Defines Abaddon's stats, sounds and AI. The blink strike, then the lance cast, then plain melee
 * are tried in priority order, and retaliation outranks the search for a player. His boss bar,
 * music and boss damage multiplier come from AbstractMinibossEntity, and that multiplier also
 * scales his 22 melee damage.
 */
package net.valreren.catacombs.entity.boss;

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
import net.valreren.catacombs.entity.ai.BlinkStrikeGoal;
import net.valreren.catacombs.entity.ai.CastProjectileGoal;
import net.valreren.catacombs.entity.projectile.DarkLanceEntity;
import net.valreren.catacombs.registry.ModSounds;
import net.valreren.catacombs.util.CombatUtil;

/**
 * Miniboss of the abyss: he hurls piercing dark lances that mark their victims, and steps
 * through the void to strike a distant foe from behind.
 */
public class AbaddonEntity extends AbstractMinibossEntity {

    public AbaddonEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        // Drops 250 XP on death, between Beelzebub's 200 and Astaroth's 400.
        this.xpReward = 250;
    }

    public static AttributeSupplier.Builder createAttributes() {
        // His 380 health sits between Beelzebub's 320 and Astaroth's 520. Knockback resistance 0.9
        // cancels 90% of knockback, and step height 1.2 lets him walk up a full block without
        // jumping.
        return Monster.createMonsterAttributes()
            .add(Attributes.MAX_HEALTH, 380.0)
            .add(Attributes.MOVEMENT_SPEED, 0.28)
            .add(Attributes.ATTACK_DAMAGE, 22.0)
            .add(Attributes.ARMOR, 16.0)
            .add(Attributes.ARMOR_TOUGHNESS, 8.0)
            .add(Attributes.FOLLOW_RANGE, 40.0)
            .add(Attributes.KNOCKBACK_RESISTANCE, 0.9)
            .add(Attributes.ATTACK_KNOCKBACK, 1.5)
            .add(Attributes.STEP_HEIGHT, 1.2);
    }

    @Override
    protected boolean isImmuneToFire() {
        return true;
    }

    @Override
    protected void registerGoals() {
        // Goals with lower numbers are tried first, so FloatGoal at 0 keeps him afloat in liquid
        // before any attack runs.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        // The blink's boss damage is scaled once, when the goal is built.
        this.goalSelector.addGoal(2, new BlinkStrikeGoal(this, 100, 5.0, CombatUtil.bossDamage(14.0), null));
        // The damage call sits inside the factory, so it is evaluated each time a lance is built
        // rather than once like the blink's. No shoot sound is passed, unlike Astaroth's volley.
        this.goalSelector.addGoal(3, new CastProjectileGoal(this,
            (mob, target) -> new DarkLanceEntity(mob.level(), mob, CombatUtil.bossDamage(11.0)),
            80, 16, 3, 24.0, 1.7f, 1.5f, null));
        // The true flag keeps him chasing a target he can no longer see.
        this.goalSelector.addGoal(4, new MeleeAttackGoal(this, 1.0, true));
        this.goalSelector.addGoal(7, new WaterAvoidingRandomStrollGoal(this, 0.6));
        this.goalSelector.addGoal(8, new LookAtPlayerGoal(this, Player.class, 24.0f));
        this.goalSelector.addGoal(9, new RandomLookAroundGoal(this));

        // Retaliation at 1 outranks the player search at 2, so whoever last hurt him is taken as
        // his target first.
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return ModSounds.ABADDON_AMBIENT.get();
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return ModSounds.ABADDON_HURT.get();
    }

    @Override
    protected SoundEvent getDeathSound() {
        return ModSounds.ABADDON_DEATH.get();
    }
}
