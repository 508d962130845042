/*
 * Defines Beelzebub's stats, sounds and AI. The ground slam, then a chain-hook throw, then melee
 * are tried in priority order. The throw's goal is subclassed so that he takes the special pose
 * while throwing. Retaliation outranks the search for the nearest visible player. His boss bar,
 * music and damage scaling come from AbstractMinibossEntity.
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
import net.valreren.catacombs.entity.ai.CastProjectileGoal;
import net.valreren.catacombs.entity.ai.TelegraphedSlamGoal;
import net.valreren.catacombs.entity.projectile.ChainHookEntity;
import net.valreren.catacombs.registry.ModParticles;
import net.valreren.catacombs.registry.ModSounds;
import net.valreren.catacombs.util.CombatUtil;

/**
 * Bloated, winged miniboss: he throws his chain to drag a distant foe to him, then slams the
 * ground around himself, and crushes whatever stays close in melee.
 */
public class BeelzebubEntity extends AbstractMinibossEntity {

    public BeelzebubEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        // Drops 200 XP on death, the least of the three minibosses.
        this.xpReward = 200;
    }

    public static AttributeSupplier.Builder createAttributes() {
        // He is the slowest of the three at speed 0.22 and has the least health at 320. Knockback
        // resistance 1.0 still makes hits unable to push him.
        return Monster.createMonsterAttributes()
            .add(Attributes.MAX_HEALTH, 320.0)
            .add(Attributes.MOVEMENT_SPEED, 0.22)
            .add(Attributes.ATTACK_DAMAGE, 21.0)
            .add(Attributes.ARMOR, 16.0)
            .add(Attributes.ARMOR_TOUGHNESS, 6.0)
            .add(Attributes.FOLLOW_RANGE, 40.0)
            .add(Attributes.KNOCKBACK_RESISTANCE, 1.0)
            .add(Attributes.ATTACK_KNOCKBACK, 2.0)
            .add(Attributes.STEP_HEIGHT, 1.2);
    }

    @Override
    protected boolean isImmuneToFire() {
        return true;
    }

    @Override
    protected void registerGoals() {
        // FloatGoal at 0 keeps him afloat in liquid ahead of the slam and the throw.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        // The slam's boss damage is scaled once, when the goal is built.
        this.goalSelector.addGoal(2, new TelegraphedSlamGoal(this, 140, 26, 5.0, CombatUtil.bossDamage(16.0), 1.4,
            ModParticles.ASH.get(), null, ModSounds.BEELZEBUB_SLAM.get()));
        // The chain hook drags what it hits toward him. The model swings the chain in the special
        // pose, so the throw takes that pose in place of the cast pose.
        this.goalSelector.addGoal(3, new CastProjectileGoal(this,
            (mob, target) -> new ChainHookEntity(mob.level(), mob, CombatUtil.bossDamage(6.0)),
            120, 12, 1, 18.0, 1.8f, 1.0f, ModSounds.BEELZEBUB_CHAIN.get()) {
            // This is an anonymous subclass of the cast goal. Inside it, this refers to the goal,
            // so the mob is reached as BeelzebubEntity.this. The hook's damage, like the other
            // factories', is evaluated on each call.
            @Override
            public void start() {
                // super.start runs first, so the special pose is the last one written when the
                // throw begins. With the calls swapped, any pose that super.start sets would
                // replace it.
                super.start();
                // POSE_SPECIAL is inherited from AbstractCatacombsMonster and is reachable by its
                // plain name from the inner class.
                BeelzebubEntity.this.setPoseState(POSE_SPECIAL);
            }
        });
        // Melee at 4 runs only when neither the slam nor the hook is active. The true flag keeps
        // him chasing a target out of sight.
        this.goalSelector.addGoal(4, new MeleeAttackGoal(this, 1.0, true));
        // While he is idle, he wanders at 0.6 times his slow base speed and avoids water.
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
        // Each sound is read from its registry supplier with get() on every call.
        return ModSounds.BEELZEBUB_AMBIENT.get();
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return ModSounds.BEELZEBUB_HURT.get();
    }

    @Override
    protected SoundEvent getDeathSound() {
        return ModSounds.BEELZEBUB_DEATH.get();
    }
}
