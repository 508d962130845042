// Stand-in for Minecraft 1.21.1 (host): only what The Catacombs calls.
package net.minecraft.commands.arguments;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public final class EntityAnchorArgument {
    private EntityAnchorArgument() {}

    public enum Anchor {
        FEET, EYES;

        public Vec3 apply(Entity entity) {
            return this == FEET ? entity.position() : entity.getEyePosition();
        }
    }
}
