package net.valreren.catacombs.entity;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.pathfinder.PathType;
import net.valreren.catacombs.CatacombsConfig;

/**
 * Common base for every Catacombs monster. It owns the synced pose state that
 * drives the shared telegraphed attacks (so clients can animate windups), the
 * config-driven stat scaling, and a small set of resistances.
 *
 * <p>Subclasses build their goals and call {@link #setPoseState(byte)} from their
 * attack goals; the client model reads {@link #getPoseState()} to decide how to
 * pose.
 */
public abstract class AbstractCatacombsMonster extends Monster {

    /**
     * Pose ids travel to clients as one synced byte, and the client model branches on these
     * values.
     */
    public static final byte POSE_IDLE = 0;
    public static final byte POSE_WINDUP = 1;
    public static final byte POSE_STRIKE = 2;
    public static final byte POSE_CAST = 3;
    public static final byte POSE_SPECIAL = 4;

    /**
     * Defined on this base class, so every subclass shares the same data slot.
     */
    private static final EntityDataAccessor<Byte> DATA_POSE_STATE =
            SynchedEntityData.defineId(AbstractCatacombsMonster.class, EntityDataSerializers.BYTE);

    private int poseTicks;
    private byte lastPose = POSE_IDLE;

    /**
     * isImmuneToFire() is called here, before subclass fields are initialised, so overrides must
     * return a constant and must not read instance fields.
     */
    protected AbstractCatacombsMonster(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        // Fire-immune mobs path freely through fire and may cross lava; others avoid
        // fire and treat lava as impassable.
        this.setPathfindingMalus(PathType.DAMAGE_FIRE, isImmuneToFire() ? 0.0F : 16.0F);
        // A malus of -1 makes lava impassable for the pathfinder. Fire-immune mobs can cross it,
        // at a cost of 8.
        this.setPathfindingMalus(PathType.LAVA, isImmuneToFire() ? 8.0F : -1.0F);
        this.setPathfindingMalus(PathType.DANGER_FIRE, isImmuneToFire() ? 0.0F : 16.0F);
    }

    /**
     * Subclasses override to take no fire damage. Combined with pathfinding costs
     * set in the constructor.
     */
    protected boolean isImmuneToFire() {
        return false;
    }

    @Override
    public boolean fireImmune() {
        return this.isImmuneToFire() || super.fireImmune();
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_POSE_STATE, POSE_IDLE);
    }

    public byte getPoseState() {
        return this.entityData.get(DATA_POSE_STATE);
    }

    public void setPoseState(byte state) {
        if (this.entityData.get(DATA_POSE_STATE) != state) {
            this.entityData.set(DATA_POSE_STATE, state);
        }
    }

    /** Time spent in the current pose, reset whenever the pose changes. */
    public int getPoseTicks() {
        return poseTicks;
    }

    @Override
    public void tick() {
        super.tick();
        // poseTicks is only counted on the client, so on the server getPoseTicks() stays 0.
        if (this.level().isClientSide) {
            byte current = this.getPoseState();
            // The count resets when the client sees the synced pose change, not when the server
            // sets it.
            if (current != this.lastPose) {
                this.lastPose = current;
                this.poseTicks = 0;
            } else {
                this.poseTicks++;
            }
        }
    }

    @Override
    @Nullable
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty,
                                        MobSpawnType spawnType, @Nullable SpawnGroupData groupData) {
        SpawnGroupData result = super.finalizeSpawn(level, difficulty, spawnType, groupData);
        // Scaling runs here, once per spawn. It multiplies the current base values, so calling it
        // again would compound the multipliers.
        this.applyConfigScaling();
        return result;
    }

    /**
     * Multiply base health and damage by the config values and refill health.
     * Subclasses can override the two multiplier hooks for per-mob tuning.
     */
    protected void applyConfigScaling() {
        double healthMult = this.healthMultiplier();
        double damageMult = this.damageMultiplier();

        AttributeInstance maxHealth = this.getAttribute(Attributes.MAX_HEALTH);
        // A multiplier of exactly 1.0 leaves the base value untouched. E.g. base 20 × 1.5 gives
        // 30.
        if (maxHealth != null && healthMult != 1.0D) {
            maxHealth.setBaseValue(maxHealth.getBaseValue() * healthMult);
        }
        AttributeInstance damage = this.getAttribute(Attributes.ATTACK_DAMAGE);
        if (damage != null && damageMult != 1.0D) {
            damage.setBaseValue(damage.getBaseValue() * damageMult);
        }
        // Raising max health does not raise current health, so refill it to the new maximum.
        this.setHealth(this.getMaxHealth());
    }

    protected double healthMultiplier() {
        return CatacombsConfig.COMMON.mobHealthMultiplier.get();
    }

    protected double damageMultiplier() {
        return CatacombsConfig.COMMON.mobDamageMultiplier.get();
    }

    @Override
    public boolean canBeAffected(MobEffectInstance effect) {
        // Poison and wither are denied.
        if (effect.is(MobEffects.POISON) || effect.is(MobEffects.WITHER)) {
            return false;
        }
        return super.canBeAffected(effect);
    }

    /** The mobs of the catacombs are allied, so a boss's attacks spare its summons. */
    @Override
    public boolean isAlliedTo(Entity other) {
        return other instanceof AbstractCatacombsMonster || super.isAlliedTo(other);
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Fire-immune mobs ignore all fire damage.
        if (this.isImmuneToFire() && source.is(DamageTypeTags.IS_FIRE)) {
            return false;
        }
        return super.hurt(source, amount);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putByte("PoseState", this.getPoseState());
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // An absent tag reads as 0, which is POSE_IDLE.
        this.setPoseState(tag.getByte("PoseState"));
    }
}
