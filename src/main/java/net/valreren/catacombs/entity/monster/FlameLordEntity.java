/*
 * Sets up a ranged, fire-proof sorcerer: its cast goal at priority 2 outranks melee at 3. While
 * the cast can run it throws orbs; otherwise it closes in and fights hand to hand. Each orb is
 * built by a lambda at the moment of firing, and targeting comes from the usual pair of goals.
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
import net.valreren.catacombs.entity.ai.CastProjectileGoal;
import net.valreren.catacombs.entity.projectile.HellfireOrbEntity;
import net.valreren.catacombs.registry.ModSounds;

/**
 * Fire-proof sorcerer that hurls pairs of hellfire orbs from range and burns what comes close.
 */
public class FlameLordEntity extends AbstractCatacombsMonster {

    public FlameLordEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        // Experience dropped on death, the same as the Fallen Knight's.
        this.xpReward = 25;
    }

    /**
     * Health 90 with no armour toughness; knockback resistance 0.3 lets 70 percent of knockback
     * through.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
            .add(Attributes.MAX_HEALTH, 90.0)
            .add(Attributes.MOVEMENT_SPEED, 0.26)
            .add(Attributes.ATTACK_DAMAGE, 11.0)
            .add(Attributes.ARMOR, 6.0)
            .add(Attributes.FOLLOW_RANGE, 32.0)
            .add(Attributes.KNOCKBACK_RESISTANCE, 0.3);
    }

    @Override
    protected boolean isImmuneToFire() {
        return true;
    }

    @Override
    protected void registerGoals() {
        // Orb damage is a fixed 9.0 here, whereas the bosses' casts pass their base damage through
        // CombatUtil.bossDamage. The cast sound is fetched once, when goals are registered.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        // The cast outranks melee, so it stops to throw two orbs of 9 damage about every 4 seconds
        // while the target is within 20 blocks and in sight.
        this.goalSelector.addGoal(2, new CastProjectileGoal(this,
            (mob, target) -> new HellfireOrbEntity(mob.level(), mob, 9.0f),
            60, 14, 2, 20.0, 1.2f, 2.0f, ModSounds.FLAME_LORD_CAST.get()));
        // Chases at base speed, even when the target is out of sight.
        this.goalSelector.addGoal(3, new MeleeAttackGoal(this, 1.0, true));
        this.goalSelector.addGoal(7, new WaterAvoidingRandomStrollGoal(this, 0.6));
        this.goalSelector.addGoal(8, new LookAtPlayerGoal(this, Player.class, 16.0f));
        this.goalSelector.addGoal(9, new RandomLookAroundGoal(this));

        // Retaliation first, then the nearest visible player.
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return ModSounds.FLAME_LORD_AMBIENT.get();
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return ModSounds.FLAME_LORD_HURT.get();
    }

    @Override
    protected SoundEvent getDeathSound() {
        return ModSounds.FLAME_LORD_DEATH.get();
    }
}
