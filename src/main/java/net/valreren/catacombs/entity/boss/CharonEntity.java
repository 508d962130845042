/*
 * Sets up the upper-level miniboss: 260 health, mid armour, and a goal list ordered by priority
 * number. Calling up Damned outranks firing soul bolts, which outranks melee, with strolling and
 * looking around as idle fallbacks. Target selection answers whoever hurt it before hunting the
 * nearest visible player, and three getters supply its Charon sounds.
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
import net.valreren.catacombs.entity.projectile.SoulBoltEntity;
import net.valreren.catacombs.registry.ModEntities;
import net.valreren.catacombs.registry.ModSounds;
import net.valreren.catacombs.util.CombatUtil;

/**
 * Miniboss of the upper levels, the ferryman of souls: he calls the Damned to his side, looses
 * volleys of soul bolts and strikes with his pole in melee.
 */
public class CharonEntity extends AbstractMinibossEntity {

    public CharonEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        // Experience dropped on death, half of Belial's 300.
        this.xpReward = 150;
    }

    /**
     * Armour 12 with toughness 4. Knockback resistance 0.8 lets a fifth of any knockback through,
     * and step height 1.0 climbs single blocks.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
            .add(Attributes.MAX_HEALTH, 260.0)
            .add(Attributes.MOVEMENT_SPEED, 0.25)
            .add(Attributes.ATTACK_DAMAGE, 20.0)
            .add(Attributes.ARMOR, 12.0)
            .add(Attributes.ARMOR_TOUGHNESS, 4.0)
            .add(Attributes.FOLLOW_RANGE, 40.0)
            .add(Attributes.KNOCKBACK_RESISTANCE, 0.8)
            .add(Attributes.STEP_HEIGHT, 1.0);
    }

    @Override
    protected boolean isImmuneToFire() {
        // Returns true unconditionally, like the other fire-proof mobs in this document.
        return true;
    }

    @Override
    protected void registerGoals() {
        // Lower numbers win: the summon at 2 pre-empts the soul-bolt cast at 3, which pre-empts
        // melee at 4. The Damned type is passed as a supplier and looked up only when the goal
        // calls get. Beside Belial's cast, this one has timing values 50 and 12, 1.1f in place of
        // 1.3f and base damage 8.0, with the same three-bolt, 24-block layout.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        // Up to two Damned at a time, while fewer than four are near, at most every 15 seconds.
        this.goalSelector.addGoal(2, new SummonMinionsGoal(this, ModEntities.DAMNED::get, 2, 300, 4, 3.0, null));
        // Three soul bolts of 8 boss damage, read when each bolt is made.
        this.goalSelector.addGoal(3, new CastProjectileGoal(this,
            (mob, target) -> new SoulBoltEntity(mob.level(), mob, CombatUtil.bossDamage(8.0)),
            50, 12, 3, 24.0, 1.1f, 3.0f, ModSounds.SOUL_BOLT_SHOOT.get()));
        // Keeps pursuing a target even out of sight, at base speed.
        this.goalSelector.addGoal(4, new MeleeAttackGoal(this, 1.0, true));
        this.goalSelector.addGoal(7, new WaterAvoidingRandomStrollGoal(this, 0.6));
        this.goalSelector.addGoal(8, new LookAtPlayerGoal(this, Player.class, 24.0f));
        this.goalSelector.addGoal(9, new RandomLookAroundGoal(this));

        // Retaliation at priority 1 overrides the player search at 2.
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
        // Only players it can see are picked as the nearest target.
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return ModSounds.CHARON_AMBIENT.get();
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return ModSounds.CHARON_HURT.get();
    }

    @Override
    protected SoundEvent getDeathSound() {
        return ModSounds.CHARON_DEATH.get();
    }
}
