/*
 * A fire block with no shape, so entities pass into it. On the server, entityInside sets them
 * burning and hurts them on every call. The soul flag, fixed at construction, chooses longer fire,
 * more damage, the Soul Burn effect and soul flame particles. On the client, animateTick emits
 * rising particles scaled by the particleDensity client setting.
 */
package net.valreren.catacombs.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.valreren.catacombs.CatacombsConfig;
import net.valreren.catacombs.registry.ModEffects;
import net.valreren.catacombs.registry.ModParticles;

/**
 * A flame block without a shape that sets anything entering it on fire.
 * The soul variant burns longer, hurts more and applies soul burn.
 */
public class EternalFlameBlock extends Block {

    /**
     * An empty outline also leaves the block with no collision by default, so entities walk into
     * its space.
     */
    private static final VoxelShape SHAPE = Shapes.empty();

    private final boolean soul;

    public EternalFlameBlock(final Properties properties, final boolean soul) {
        super(properties);
        this.soul = soul;
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }

    @Override
    protected VoxelShape getShape(final BlockState state, final BlockGetter level,
                                  final BlockPos pos, final CollisionContext ctx) {
        return SHAPE;
    }

    @Override
    protected void entityInside(final BlockState state, final Level level, final BlockPos pos,
                                final Entity entity) {
        // Entities immune to fire leave before any fire, damage or effect is applied.
        if (entity.fireImmune()) return;
        if (!level.isClientSide) {
            // Fire lasts 140 ticks for soul flames and 80 for normal ones, which is 7 or 4
            // seconds. The value is set rather than added, so standing in the flame keeps
            // resetting it to the full length.
            entity.setRemainingFireTicks(soul ? 140 : 80);
            entity.hurt(soul ? level.damageSources().inFire() : level.damageSources().inFire(),
                    soul ? 2.0F : 1.0F);
            if (soul && entity instanceof LivingEntity living) {
                // Soul Burn lasts 80 ticks at amplifier 0 with particles shown.
                living.addEffect(new MobEffectInstance(ModEffects.SOUL_BURN, 80, 0, false, true));
            }
        }
    }

    @Override
    public void animateTick(final BlockState state, final Level level, final BlockPos pos,
                            final RandomSource random) {
        // The setting is read on every call, so a change takes effect at once.
        double density = CatacombsConfig.CLIENT.particleDensity.get();
        // A call emits with chance density / 3: none at 0, one call in three at 1, every call at 3.
        if (random.nextDouble() * 3.0 >= density) return;
        ParticleOptions particle = soul ? ModParticles.SOULFLAME.get()
                : ModParticles.HELLFIRE.get();
        // Each particle appears at a random x and z inside the block and in the lower 0.6 of its
        // height, and drifts upward at 0.03 per tick.
        level.addParticle(particle, pos.getX() + random.nextDouble(),
                pos.getY() + random.nextDouble() * 0.6, pos.getZ() + random.nextDouble(),
                0, 0.03, 0);
    }
}
