// Stand-in for Minecraft 1.21.1 (host): only what The Catacombs calls.
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

/** Walks in a straight line at the mob's movement speed until within a block of the goal. */
public class PathNavigation {
    private final Mob mob;
    @Nullable private Vec3 goal;
    private double speedModifier;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    public boolean moveTo(double x, double y, double z, double speedModifier) {
        this.goal = new Vec3(x, y, z);
        this.speedModifier = speedModifier;
        // Always reports success, unlike Minecraft, which returns false when no path can be found.
        return true;
    }

    public boolean moveTo(Entity entity, double speedModifier) {
        return moveTo(entity.getX(), entity.getY(), entity.getZ(), speedModifier);
    }

    public void stop() {
        goal = null;
    }

    public boolean isDone() {
        return goal == null;
    }

    public void tick() {
        if (goal == null) return;
        Vec3 to = goal.subtract(mob.position());
        if (to.horizontalDistance() < 1.0 && Math.abs(to.y) < 1.0) {
            stop();
            return;
        }
        double speed = mob.getAttributeValue(Attributes.MOVEMENT_SPEED) * speedModifier;
        Vec3 step = to.normalize().scale(Math.min(speed, to.length()));
        // Sets the velocity directly, while Minecraft steers the mob through its MoveControl.
        mob.setDeltaMovement(step);
        mob.setYRot((float) (Math.atan2(to.z, to.x) * (180.0 / Math.PI)) - 90.0F);
    }
}
