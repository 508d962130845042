package net.valreren.catacombs.entity.projectile;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Common base for the mod's spell projectiles. It flies by its motion, falls by
 * {@link #gravity()}, slows by {@link #inertia()} and expires after {@link #maxLife()} ticks.
 * It hits the first entity or block on its path: a direct hit deals {@link #getDamage()} and
 * calls {@link #applyOnHit}, then {@link #applyOnImpact}. A piercing projectile flies on and
 * strikes each entity once; blocks always stop it.
 */
public abstract class AbstractInfernalProjectile extends Projectile {

    private float damage;
    /** Ticks flown so far, saved with the damage. */
    private int life;
    /**
     * Entities already struck, so a piercing projectile hits each one only once. Not saved.
     */
    private final Set<Entity> hitEntities = new HashSet<>();

    protected AbstractInfernalProjectile(EntityType<? extends AbstractInfernalProjectile> type, Level level) {
        super(type, level);
    }

    /**
     * Starts at the owner's eyes; the caller then aims it with {@code shoot}.
     */
    protected AbstractInfernalProjectile(EntityType<? extends AbstractInfernalProjectile> type, Level level,
                                         LivingEntity owner, float damage) {
        this(type, level);
        this.damage = damage;
        this.setOwner(owner);
        this.setPos(owner.getX(), owner.getY() + owner.getEyeHeight(), owner.getZ());
    }

    /** Lifetime in ticks before it expires. */
    protected int maxLife() {
        return 100;
    }

    /** Subtracted from the vertical motion every tick; 0 flies straight. */
    protected double gravity() {
        return 0.0D;
    }

    /** Motion is multiplied by this every tick; 1 keeps full speed. */
    protected double inertia() {
        return 1.0D;
    }

    /** Piercing projectiles pass through entities and stop only at blocks or old age. */
    protected boolean piercing() {
        return false;
    }

    /** Particle left behind on the client every tick. */
    protected abstract ParticleOptions trail();

    /** Extra effect on a living entity the direct hit damaged. */
    protected abstract void applyOnHit(LivingEntity target);

    /** Runs at every impact, on an entity or a block, after the direct hit. */
    protected abstract void applyOnImpact(Vec3 where);

    public float getDamage() {
        return damage;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        // Nothing to sync: damage and age matter only on the server.
    }

    @Override
    public void tick() {
        super.tick();
        if (!this.level().isClientSide) {
            if (++life > this.maxLife()) {
                this.discard();
                return;
            }
            // A piercing projectile looks again past each entity it struck, so two foes on the
            // same tick's path are both hit. Anything else is removed by its first hit.
            HitResult hit = ProjectileUtil.getHitResultOnMoveVector(this, this::canHitEntity);
            while (hit.getType() != HitResult.Type.MISS) {
                this.onHit(hit);
                if (this.isRemoved()) {
                    return;
                }
                hit = ProjectileUtil.getHitResultOnMoveVector(this, this::canHitEntity);
            }
        } else {
            this.level().addParticle(this.trail(), this.getX(), this.getY(), this.getZ(), 0.0D, 0.0D, 0.0D);
        }

        // Moves after the hit test, then slows and falls for the next tick.
        Vec3 motion = this.getDeltaMovement();
        this.setPos(this.getX() + motion.x, this.getY() + motion.y, this.getZ() + motion.z);
        this.setDeltaMovement(motion.scale(this.inertia()).add(0.0D, -this.gravity(), 0.0D));
    }

    @Override
    protected boolean canHitEntity(Entity target) {
        // The owner's allies are spared, as its area attacks spare them.
        Entity owner = this.getOwner();
        return super.canHitEntity(target) && !hitEntities.contains(target)
                && (owner == null || !target.isAlliedTo(owner));
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        Entity target = result.getEntity();
        hitEntities.add(target);
        LivingEntity owner = this.getOwner() instanceof LivingEntity le ? le : null;
        // The hit effect applies only when the damage actually landed, as with Lucifer's melee.
        if (target.hurt(this.damageSources().mobProjectile(this, owner), damage)
                && target instanceof LivingEntity living) {
            this.applyOnHit(living);
        }
        this.applyOnImpact(result.getLocation());
        if (!this.piercing()) {
            this.discard();
        }
    }

    @Override
    protected void onHitBlock(BlockHitResult result) {
        this.applyOnImpact(result.getLocation());
        this.discard();
    }

    /** A burst of particles at the projectile, sent from the server to nearby clients. */
    protected void spray(ParticleOptions particle, int count, double spread, double speed) {
        if (this.level() instanceof ServerLevel server) {
            server.sendParticles(particle, this.getX(), this.getY(), this.getZ(),
                    count, spread, spread, spread, speed);
        }
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putFloat("Damage", damage);
        tag.putInt("Life", life);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        this.damage = tag.getFloat("Damage");
        this.life = tag.getInt("Life");
    }
}
