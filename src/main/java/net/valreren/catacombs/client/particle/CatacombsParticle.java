/*
 * Renders a translucent textured particle whose lifetime, size, motion and fading come from a
 * Behaviour recipe. A Provider holds one sprite set and one recipe and builds every particle of
 * its type. Each tick the particle saves its previous position and ages by one. It then adds
 * buoyancy to its vertical speed, damps its horizontal speed by drag, moves, and fades its alpha
 * until age reaches lifetime.
 */
package net.valreren.catacombs.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

/**
 * A small reusable textured particle driven by a {@link Behaviour} recipe.
 * Particles fade via alpha and rise or drift per the recipe.
 */
public class CatacombsParticle extends TextureSheetParticle {

    /**
     * Recipe shared by all particles from one provider: lifetime is minLifetime plus a random 0 to
     * extraLife-1 ticks, buoyancy is added to vertical speed each tick, drag multiplies horizontal
     * speed each tick, scale sets base size, and flickers picks the alpha curve.
     */
    public record Behaviour(int minLifetime, int extraLife, float buoyancy, float drag, float scale,
                            boolean flickers) {}

    private final Behaviour behaviour;

    protected CatacombsParticle(ClientLevel level, double x, double y, double z, double vx, double vy, double vz,
                                SpriteSet sprites, Behaviour behaviour) {
        super(level, x, y, z);
        this.behaviour = behaviour;
        // Example: minLifetime 20 and extraLife 10 give 20 to 29 ticks; a non-positive extraLife
        // skips nextInt, which rejects a bound of zero or less.
        this.lifetime = behaviour.minLifetime()
                + (behaviour.extraLife() > 0 ? this.random.nextInt(behaviour.extraLife()) : 0);
        // With gravity zeroed, vertical motion comes only from the starting speed and the buoyancy
        // added in tick.
        this.gravity = 0f;
        // Without physics, move skips block collision, so particles drift through walls.
        this.hasPhysics = false;
        this.xd = vx;
        this.yd = vy;
        this.zd = vz;
        // Each particle's size varies between 0.7 and 1.3 times the recipe scale.
        this.quadSize = behaviour.scale() * (0.7f + this.random.nextFloat() * 0.6f);
        // The sprite is picked only here, at age 0, and tick never changes it.
        this.setSpriteFromAge(sprites);
    }

    @Override
    public void tick() {
        this.xo = this.x;
        this.yo = this.y;
        this.zo = this.z;
        // Post-increment compares the age before this tick, so with lifetime 20 the particle moves
        // at ages 0 to 19 and is removed on the next tick.
        if (this.age++ >= this.lifetime) {
            this.remove();
            return;
        }
        this.yd += behaviour.buoyancy();
        this.xd *= behaviour.drag();
        this.zd *= behaviour.drag();
        this.move(this.xd, this.yd, this.zd);

        float life = this.age / (float) this.lifetime;
        if (behaviour.flickers()) {
            // Flickering alpha swings between 0.2 and 1.0 times the remaining life; at age 10 of
            // 20, 0.6 + 0.4 × sin(6) ≈ 0.49, times 0.5 gives about 0.24.
            this.alpha = (0.6f + 0.4f * (float) Math.sin(this.age * 0.6f)) * (1f - life);
        } else {
            // Steady alpha fades slowly at first, then faster; at half life it is 1 - 0.25 = 0.75.
            this.alpha = 1f - life * life;
        }
    }

    @Override
    public ParticleRenderType getRenderType() {
        // The translucent sheet lets the alpha set in tick show when drawn.
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    public static class Provider implements ParticleProvider<SimpleParticleType> {

        private final SpriteSet sprites;
        private final Behaviour behaviour;

        public Provider(SpriteSet sprites, Behaviour behaviour) {
            this.sprites = sprites;
            this.behaviour = behaviour;
        }

        @Override
        public Particle createParticle(SimpleParticleType type, ClientLevel level, double x, double y, double z,
                                       double vx, double vy, double vz) {
            // The type argument is ignored; every particle from this provider shares its sprite
            // set and recipe.
            return new CatacombsParticle(level, x, y, z, vx, vy, vz, sprites, behaviour);
        }
    }
}
