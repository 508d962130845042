// Stand-in for Minecraft 1.21.1 (host): only what The Catacombs calls.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** The client's copy of a level: keeps the particles it was asked to show. */
public class ClientLevel extends Level {
    public final List<ShownParticle> particles = new ArrayList<>();

    public record ShownParticle(ParticleOptions particle, Vec3 at, Vec3 speed) {
    }

    public ClientLevel(int surfaceY) {
        super(true, surfaceY);
    }

    @Override
    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        particles.add(new ShownParticle(particle, new Vec3(x, y, z), new Vec3(dx, dy, dz)));
    }
}
