// Stand-in for Minecraft 1.21.1 (host): only what The Catacombs calls.
package net.minecraft.client.particle;

import net.minecraft.core.particles.ParticleOptions;

/** Only its registration type is used: the stand-in has no particle engine to run. */
public final class ParticleEngine {
    private ParticleEngine() {
    }

    /** Builds a particle type's provider once its sprites are known. */
    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }
}
