/*
 * Implements a chain projectile that yanks a struck living target toward whoever threw it, leaving
 * an ash trail and an ash puff where it lands. It only sets the lifetime, gravity and trail values
 * for the inherited projectile base and fills in the hit and impact hooks.
 */
package net.valreren.catacombs.entity.projectile;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.valreren.catacombs.registry.ModEntities;
import net.valreren.catacombs.registry.ModParticles;
import net.valreren.catacombs.registry.ModSounds;
import net.valreren.catacombs.util.ModTags;

public class ChainHookEntity extends AbstractInfernalProjectile {

    public ChainHookEntity(EntityType<? extends ChainHookEntity> type, Level level) {
        super(type, level);
    }

    public ChainHookEntity(Level level, LivingEntity owner, float damage) {
        super(ModEntities.CHAIN_HOOK.get(), level, owner, damage);
    }

    @Override protected int maxLife() { return 40; }
    @Override protected double gravity() { return 0.02D; }
    @Override protected ParticleOptions trail() { return ModParticles.ASH.get(); }

    @Override
    protected void applyOnHit(LivingEntity target) {
        Entity owner = getOwner();
        // With no owner there is nothing to pull toward, and entities tagged as infernal bosses
        // are never dragged. Both cases also skip the sound.
        if (owner == null || target.getType().is(ModTags.INFERNAL_BOSSES)) return;
        // This is the unit vector from target to owner times 1.5. An owner 4 blocks due east at
        // equal height gives (1.5, 0, 0), and a zero-length gap normalizes to zero.
        Vec3 pull = owner.position().subtract(target.position()).normalize().scale(1.5D);
        // The vertical push is half the pull's rise but at least 0.25, so the east example becomes
        // (1.5, 0.25, 0) and even a level pull lifts the target.
        target.push(pull.x, Math.max(0.25D, pull.y * 0.5D), pull.z);
        // Marks the velocity change so the server sends it to the client, without which a pulled
        // player would not see the yank.
        target.hurtMarked = true;
        level().playSound(null, target.blockPosition(), ModSounds.BEELZEBUB_CHAIN.get(), SoundSource.HOSTILE, 1.0f, 1.0f);
    }

    @Override
    protected void applyOnImpact(Vec3 where) {
        spray(ModParticles.ASH.get(), 10, 0.2D, 0.03D);
    }
}
