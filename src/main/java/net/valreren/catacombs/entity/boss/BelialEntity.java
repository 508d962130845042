/*
 * Sets up a miniboss with 440 health and heavy armour, whose goal list decides how it fights.
 * Lower priority numbers win in the goal selector, so summoning Fallen Knights outranks volleys of
 * hellfire orbs, which outrank closing in for melee. Strolling and looking around run only when
 * none of those claim the mob. Targeting answers whatever hurt it before it seeks the nearest
 * visible player, and three getters supply the registered Belial sounds.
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
import net.valreren.catacombs.entity.ai.SummonMinionsGoal;
import net.valreren.catacombs.entity.projectile.HellfireOrbEntity;
import net.valreren.catacombs.registry.ModEntities;
import net.valreren.catacombs.registry.ModSounds;
import net.valreren.catacombs.util.CombatUtil;

/**
 * Crowned, winged lord of the hell-lords' level: he calls Fallen Knights to fight for him and
 * rains volleys of hellfire on his foes.
 */
public class BelialEntity extends AbstractMinibossEntity {

    public BelialEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        // Experience dropped on death, twice Charon's 150.
        this.xpReward = 300;
    }

    /**
     * Attribute set registered for this entity type, layered on the Monster defaults. Knockback
     * resistance 0.9 lets only a tenth of knockback through, and step height 1.2 lets it walk up a
     * full block without jumping.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
            .add(Attributes.MAX_HEALTH, 440.0)
            .add(Attributes.MOVEMENT_SPEED, 0.27)
            .add(Attributes.ATTACK_DAMAGE, 24.0)
            .add(Attributes.ARMOR, 18.0)
            .add(Attributes.ARMOR_TOUGHNESS, 10.0)
            .add(Attributes.FOLLOW_RANGE, 48.0)
            .add(Attributes.KNOCKBACK_RESISTANCE, 0.9)
            .add(Attributes.ATTACK_KNOCKBACK, 1.5)
            .add(Attributes.STEP_HEIGHT, 1.2);
    }

    @Override
    protected boolean isImmuneToFire() {
        // Fire immunity holds for every Belial, with no condition.
        return true;
    }

    @Override
    protected void registerGoals() {
        // Floating at 0 keeps it swimming in water. The minion type goes to the summon goal as a
        // supplier, so the registry is asked for Fallen Knight only when that goal calls get.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        // Two Fallen Knights at a time, while fewer than three are near, at most every 20 seconds.
        this.goalSelector.addGoal(2, new SummonMinionsGoal(this, ModEntities.FALLEN_KNIGHT::get, 2, 400, 3, 4.0,
            null));
        // Same timing values as the Flame Lord's cast, but three orbs out to 24 blocks. The lambda
        // builds a fresh orb for each shot, so CombatUtil.bossDamage(12.0) is worked out per orb,
        // not once at registration.
        this.goalSelector.addGoal(3, new CastProjectileGoal(this,
            (mob, target) -> new HellfireOrbEntity(mob.level(), mob, CombatUtil.bossDamage(12.0)),
            60, 14, 3, 24.0, 1.3f, 3.0f, ModSounds.HELLFIRE_SHOOT.get()));
        // The true flag keeps it chasing a target it has lost sight of, and speed modifier 1.0
        // moves it at its base speed.
        this.goalSelector.addGoal(4, new MeleeAttackGoal(this, 1.0, true));
        this.goalSelector.addGoal(7, new WaterAvoidingRandomStrollGoal(this, 0.6));
        this.goalSelector.addGoal(8, new LookAtPlayerGoal(this, Player.class, 24.0f));
        this.goalSelector.addGoal(9, new RandomLookAroundGoal(this));

        // Priority 1 beats the player search below, so whatever last hurt it, player or not,
        // becomes the target first.
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
        // The true flag requires the player to be in line of sight before it is picked.
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return ModSounds.BELIAL_AMBIENT.get();
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return ModSounds.BELIAL_HURT.get();
    }

    @Override
    protected SoundEvent getDeathSound() {
        return ModSounds.BELIAL_DEATH.get();
    }
}
