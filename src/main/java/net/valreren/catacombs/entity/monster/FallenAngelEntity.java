/*
 * Sets up a fire-proof fighter whose goals give it two ways to reach a target: a blink strike at
 * priority 2 and an ordinary melee chase at priority 3. The blink goal takes its own cooldown,
 * trigger distance, bonus damage and wing sound as arguments, so this class only configures it.
 * Targeting and sounds follow the same pattern as the other fighters here.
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
 * Winged, fire-proof fighter that closes the distance in a beat of its wings, landing behind a
 * far target and striking at once. Lucifer calls them up in his last phase.
 */
public class FallenAngelEntity extends AbstractCatacombsMonster {

    public FallenAngelEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        // Experience dropped on death, equal to the Throne Guardian's.
        this.xpReward = 55;
    }

    /**
     * Speed 0.30 and 190 health; knockback resistance 0.4 lets 60 percent of knockback through.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
            .add(Attributes.MAX_HEALTH, 190.0)
            .add(Attributes.MOVEMENT_SPEED, 0.30)
            .add(Attributes.ATTACK_DAMAGE, 18.0)
            .add(Attributes.ARMOR, 10.0)
            .add(Attributes.ARMOR_TOUGHNESS, 4.0)
            .add(Attributes.FOLLOW_RANGE, 36.0)
            .add(Attributes.KNOCKBACK_RESISTANCE, 0.4);
    }

    @Override
    protected boolean isImmuneToFire() {
        // Unconditional, like the other fire-proof mobs in this document.
        return true;
    }

    @Override
    protected void registerGoals() {
        // Priority order is float 0, blink 2, melee 3, so when the blink can start it takes over
        // from melee. The wing sound is fetched from the registry once, here, when goals are
        // registered.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        // Blinks to a target 6 or more blocks away at most every 6 seconds, for 8 extra damage.
        this.goalSelector.addGoal(2, new BlinkStrikeGoal(this, 120, 6.0, 8.0f, ModSounds.FALLEN_ANGEL_WINGS.get()));
        // Closes in at 1.1 times base speed and keeps chasing when the target is out of sight.
        this.goalSelector.addGoal(3, new MeleeAttackGoal(this, 1.1, true));
        this.goalSelector.addGoal(7, new WaterAvoidingRandomStrollGoal(this, 0.6));
        this.goalSelector.addGoal(8, new LookAtPlayerGoal(this, Player.class, 16.0f));
        this.goalSelector.addGoal(9, new RandomLookAroundGoal(this));

        // Retaliation outranks the player search.
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return ModSounds.FALLEN_ANGEL_AMBIENT.get();
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return ModSounds.FALLEN_ANGEL_HURT.get();
    }

    @Override
    protected SoundEvent getDeathSound() {
        return ModSounds.FALLEN_ANGEL_DEATH.get();
    }
}
