/*
 * Defines Astaroth's stats, sounds and AI, and the key he drops on death. The blink strike, then
 * the frost-shard volley, then melee are tried in priority order, and retaliation outranks the
 * search for a visible player. Through AbstractMinibossEntity he gets the boss bar, the music and
 * the boss damage multiplier, which scales his 26 melee damage too.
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
import net.valreren.catacombs.entity.projectile.FrostShardEntity;
import net.valreren.catacombs.registry.ModItems;
import net.valreren.catacombs.registry.ModSounds;
import net.valreren.catacombs.util.CombatUtil;

/**
 * Keeper of Treachery and the strongest miniboss: he looses freezing volleys of frost shards and
 * steps behind a distant foe to strike. He carries the Key of Treachery, which opens the gate to
 * Lucifer's throne, and drops it when he dies.
 */
public class AstarothEntity extends AbstractMinibossEntity {

    public AstarothEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        // Drops 400 XP on death, the most of the three minibosses here.
        this.xpReward = 400;
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Of the three he has the highest health, armor, toughness, attack damage and follow
        // range. Knockback resistance 1.0 cancels knockback entirely, and follow range 48 is the
        // distance at which he can take a target.
        return Monster.createMonsterAttributes()
            .add(Attributes.MAX_HEALTH, 520.0)
            .add(Attributes.MOVEMENT_SPEED, 0.28)
            .add(Attributes.ATTACK_DAMAGE, 26.0)
            .add(Attributes.ARMOR, 20.0)
            .add(Attributes.ARMOR_TOUGHNESS, 12.0)
            .add(Attributes.FOLLOW_RANGE, 48.0)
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
        this.goalSelector.addGoal(0, new FloatGoal(this));
        // The blink's boss damage is scaled once, when the goal is built.
        this.goalSelector.addGoal(2, new BlinkStrikeGoal(this, 120, 6.0, CombatUtil.bossDamage(16.0), null));
        // Each shard's damage is evaluated inside the factory on every call, unlike the blink's
        // fixed value. Here a shoot sound is passed, where Abaddon passes null.
        this.goalSelector.addGoal(3, new CastProjectileGoal(this,
            (mob, target) -> new FrostShardEntity(mob.level(), mob, CombatUtil.bossDamage(12.0)),
            50, 12, 4, 24.0, 1.5f, 2.5f, ModSounds.FROST_SHARD_SHOOT.get()));
        // Melee at 4 runs only when neither the blink nor the volley holds him. The true flag
        // keeps the chase going out of sight.
        this.goalSelector.addGoal(4, new MeleeAttackGoal(this, 1.0, true));
        // While he is idle, he wanders at 0.6 times his base speed and keeps clear of water.
        this.goalSelector.addGoal(7, new WaterAvoidingRandomStrollGoal(this, 0.6));
        this.goalSelector.addGoal(8, new LookAtPlayerGoal(this, Player.class, 24.0f));
        this.goalSelector.addGoal(9, new RandomLookAroundGoal(this));

        this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
        // The true flag means only a player in line of sight is picked.
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    public void die(DamageSource source) {
        // Dropped on the server only, before super.die, as Lucifer drops his heart.
        if (!this.level().isClientSide) {
            // spawnAtLocation drops the key as an item at his position. The damage source is never
            // checked, so every server-side death drops it, whatever killed him.
            this.spawnAtLocation(ModItems.KEY_OF_TREACHERY.get());
        }
        // The base death handling runs with the key already in the world.
        super.die(source);
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return ModSounds.ASTAROTH_AMBIENT.get();
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return ModSounds.ASTAROTH_HURT.get();
    }

    @Override
    protected SoundEvent getDeathSound() {
        // Sounds come from registry suppliers and are read with get() on each call.
        return ModSounds.ASTAROTH_DEATH.get();
    }
}
