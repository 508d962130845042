package net.valreren.catacombs.util;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.valreren.catacombs.CatacombsConfig;

/** Shared combat math: area damage, config-scaled boss hits, knockback. */
public final class CombatUtil {

    /**
     * Holds static helpers only; never instantiated.
     */
    private CombatUtil() {
    }

    /** The melee damage source for {@code attacker}: a player attack for players, a mob attack otherwise. */
    public static DamageSource meleeSource(LivingEntity attacker) {
        return attacker instanceof Player player
                ? attacker.damageSources().playerAttack(player)
                : attacker.damageSources().mobAttack(attacker);
    }

    /**
     * Hurts every living, valid target inside {@code radius} of {@code center}.
     *
     * @return how many entities were actually hit
     */
    public static int areaDamage(Level level, LivingEntity source, Vec3 center,
                                 double radius, float damage, Predicate<LivingEntity> filter) {
        AABB box = new AABB(center.x - radius, center.y - radius, center.z - radius,
                center.x + radius, center.y + radius, center.z + radius);
        // The box is a cube, so it also returns entities in its corners. The source and dead
        // entities are excluded here.
        List<LivingEntity> targets = level.getEntitiesOfClass(LivingEntity.class, box,
                e -> e != source && e.isAlive() && filter.test(e));

        double radiusSq = radius * radius;
        int hit = 0;
        for (LivingEntity target : targets) {
            // Trims the cube to a sphere. Cube corners lie up to radius·√3 away. Comparing squared
            // distances avoids a square root; radius 3 gives radiusSq 9.
            if (target.distanceToSqr(center) > radiusSq) {
                continue;
            }
            // Counts only hits that hurt reports as applied, so targets that refuse the damage are
            // not counted.
            if (target.hurt(meleeSource(source), damage)) {
                hit++;
            }
        }
        return hit;
    }

    /** Scales a base hit by the configured boss damage multiplier. */
    public static float bossDamage(double base) {
        // Reads the config on every call, so changes take effect at once. Example: base 10 with
        // multiplier 1.5 gives 15.0f.
        return (float) (base * CatacombsConfig.COMMON.bossDamageMultiplier.get());
    }

    /** Pushes {@code target} away from {@code origin}. */
    public static void knockAway(Entity target, Vec3 origin, double strength) {
        Vec3 push = target.position().subtract(origin).normalize().scale(strength);
        // The vertical floor of 0.35 always lifts the target, even when the origin is above it.
        target.push(push.x, Math.max(0.35, push.y), push.z);
        // Marks the velocity change for syncing; without this, players do not see the push on
        // their client.
        target.hurtMarked = true;
    }

    /** Whether {@code attacker} struck {@code target} from behind (target faces away). */
    public static boolean isBackstab(LivingEntity attacker, LivingEntity target) {
        Vec3 look = target.getLookAngle().normalize();
        Vec3 toAttacker = attacker.position().subtract(target.position()).normalize();
        // Because -0.2 is slightly below zero, the attacker must be more than about 101.5° off the
        // target's facing. The look vector includes pitch.
        return look.dot(toAttacker) < -0.2;
    }
}
