// Stand-in for Minecraft 1.21.1 (host): only what The Catacombs calls.
package net.minecraft.core.particles;

public abstract class ParticleType<T extends ParticleOptions> {
    /** overrideLimiter: whether the client's particle limit is ignored (no limit here). */
    protected ParticleType(boolean overrideLimiter) {
    }
}
