// Stand-in for Minecraft 1.21.1 (host): only what The Catacombs calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;

import net.minecraft.world.entity.PathfinderMob;

/** Now and then walks to a random spot up to ten blocks away (from its home when restricted). */
public class WaterAvoidingRandomStrollGoal extends Goal {
    private final PathfinderMob mob;
    private final double speedModifier;

    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speedModifier) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        return mob.getTarget() == null && mob.getRandom().nextInt(120) == 0;
    }

    @Override public boolean canContinueToUse() { return !mob.getNavigation().isDone(); }

    @Override
    public void start() {
        double x = mob.getX() + mob.getRandom().nextInt(21) - 10;
        double z = mob.getZ() + mob.getRandom().nextInt(21) - 10;
        if (mob.hasRestriction() && mob.getRestrictCenter().distSqr(BlockPos.containing(x, mob.getY(), z))
                > mob.getRestrictRadius() * mob.getRestrictRadius()) {
            x = mob.getRestrictCenter().getX() + 0.5;
            z = mob.getRestrictCenter().getZ() + 0.5;
        }
        mob.getNavigation().moveTo(x, mob.getY(), z, speedModifier);
    }
}
