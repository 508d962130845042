/*
 * Declares the mod's particle types through a deferred register under the catacombs namespace, one
 * holder per name. Each holder comes from reg, which queues a supplier that builds the
 * SimpleParticleType only when registration runs.
 */
package net.valreren.catacombs.registry;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Catacombs particle types, each a simple
 * {@link net.minecraft.core.particles.SimpleParticleType}.
 */
public final class ModParticles {
    /**
     * Must stay above the holder fields. Static fields initialise top to bottom, so otherwise reg
     * would call register on null and class loading would fail.
     */
    public static final DeferredRegister<ParticleType<?>> PARTICLES =
            DeferredRegister.create(Registries.PARTICLE_TYPE, "catacombs");

    public static final DeferredHolder<ParticleType<?>, SimpleParticleType>
            HELLFIRE         = reg("hellfire"),
            SOUL_EMBER       = reg("soul_ember"),
            ASH              = reg("ash"),
            TREACHERY_FROST  = reg("treachery_frost"),
            VOID_SPARK       = reg("void_spark"),
            CURSED_RUNE      = reg("cursed_rune"),
            SOULFLAME        = reg("soulflame");

    private ModParticles() {}

    private static DeferredHolder<ParticleType<?>, SimpleParticleType> reg(String name) {
        // The false flag leaves the particle limiter override off.
        return PARTICLES.register(name, () -> new SimpleParticleType(false));
    }
}
