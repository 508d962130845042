// Stand-in for Minecraft 1.21.1 (host): only what The Catacombs calls.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    private ProjectileUtil() {}

    /** The first entity (passing the filter) or solid block on this tick's path, or a miss. */
    public static HitResult getHitResultOnMoveVector(Entity projectile, Predicate<Entity> filter) {
        Vec3 from = projectile.position();
        Vec3 to = from.add(projectile.getDeltaMovement());
        BlockHitResult block = projectile.level().clipSolid(from, to);
        Vec3 end = block == null ? to : block.getLocation();
        EntityHitResult nearest = null;
        double best = Double.MAX_VALUE;
        AABB sweep = projectile.getBoundingBox().expandTowards(projectile.getDeltaMovement()).inflate(1.0);
        for (Entity e : projectile.level().getEntities(projectile, sweep, filter)) {
            Optional<Vec3> at = e.getBoundingBox().inflate(0.3).clip(from, end);
            if (at.isPresent() && from.distanceToSqr(at.get()) < best) {
                best = from.distanceToSqr(at.get());
                nearest = new EntityHitResult(e, at.get());
            }
        }
        if (nearest != null) return nearest;
        // This miss always faces UP, while Minecraft's miss faces the side nearest the reversed
        // move direction.
        return block != null ? block : BlockHitResult.miss(to, Direction.UP, BlockPos.containing(to));
    }
}
