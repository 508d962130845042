// Stand-in for Minecraft 1.21.1 (host): only what The Catacombs calls.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    /**
     * Each call makes a new source here, while vanilla reuses one instance for each no-entity
     * kind, so identity checks differ.
     */
    public DamageSource inFire() { return new DamageSource(DamageTypes.IN_FIRE, null, null); }
    public DamageSource onFire() { return new DamageSource(DamageTypes.ON_FIRE, null, null); }
    public DamageSource generic() { return new DamageSource(DamageTypes.GENERIC, null, null); }
    public DamageSource genericKill() { return new DamageSource(DamageTypes.GENERIC_KILL, null, null); }
    public DamageSource magic() { return new DamageSource(DamageTypes.MAGIC, null, null); }
    public DamageSource freeze() { return new DamageSource(DamageTypes.FREEZE, null, null); }
    public DamageSource mobAttack(LivingEntity mob) { return new DamageSource(DamageTypes.MOB_ATTACK, mob, mob); }
    public DamageSource playerAttack(Player player) { return new DamageSource(DamageTypes.PLAYER_ATTACK, player, player); }
    public DamageSource mobProjectile(Entity projectile, LivingEntity owner) {
        return new DamageSource(DamageTypes.MOB_PROJECTILE, projectile, owner);
    }
}
