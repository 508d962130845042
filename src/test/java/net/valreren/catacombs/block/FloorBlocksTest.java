/*
 * Places mod floor and light blocks in the shared test world, moves players and mobs over them
 * tick by tick, and checks the burns, effects, sounds, particles and paired-block behaviour that
 * result. Before each test the world is loaded and every common and client config value is set
 * back to its default. Server tests read the sounds the level recorded through count. The client
 * particle tests replay animateTick through animate, whose fixed random seed lets check compare
 * particle counts at different densities over the same random draws.
 */
package net.valreren.catacombs.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.Supplier;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.valreren.catacombs.CatacombsConfig;
import net.valreren.catacombs.TestWorld;
import net.valreren.catacombs.registry.ModBlocks;
import net.valreren.catacombs.registry.ModEffects;
import net.valreren.catacombs.registry.ModEntities;
import net.valreren.catacombs.registry.ModParticles;
import net.valreren.catacombs.registry.ModSounds;

class FloorBlocksTest {
    @BeforeEach
    void defaults() {
        TestWorld.load();
        // Tests below turn off depthEffects and enableTraps and change particleDensity without
        // always restoring them. Resetting before each test, rather than after, also covers a test
        // that failed midway through a change.
        CatacombsConfig.COMMON_SPEC.getValues().forEach(FloorBlocksTest::reset);
        CatacombsConfig.CLIENT_SPEC.getValues().forEach(FloorBlocksTest::reset);
    }

    /**
     * Generic so that each value's own type links its default to its setter, since the forEach
     * above passes values of mixed types.
     */
    private static <T> void reset(ModConfigSpec.ConfigValue<T> value) {
        value.set(value.getDefault());
    }

    @Test
    void darkIceGivesFrostbiteAndSlides() {
        ServerLevel level = TestWorld.level();
        // Dark ice rows lie at z 0 and z 4 and run from x −2 to 11, well past the x 2.5 the
        // sliding walker must reach. The row at z 8 gets no ice and serves as the control.
        for (int x = -2; x < 12; x++) {
            level.setBlock(new BlockPos(x, 63, 0), ModBlocks.DARK_ICE.get().defaultBlockState(), 3);
            level.setBlock(new BlockPos(x, 63, 4), ModBlocks.DARK_ICE.get().defaultBlockState(), 3);
        }
        ServerPlayer onIce = walker(level, 0, 0.3);
        ServerPlayer onStone = walker(level, 8, 0.3);
        // The creative walker stands on the z 4 ice with no push, so its lack of frostbite comes
        // from its game mode, not from being off the ice.
        ServerPlayer creative = walker(level, 4, 0.0);
        creative.setGameMode(GameType.CREATIVE);
        TestWorld.tick(level, 20);
        assertTrue(onIce.hasEffect(ModEffects.FROSTBITE));
        assertFalse(onStone.hasEffect(ModEffects.FROSTBITE) || creative.hasEffect(ModEffects.FROSTBITE));
        // Both survival walkers start at x 0.5 with the same push of 0.3 along +x. Only the one on
        // ice carries it past 2.5 within 20 ticks; the other stops short of 1.5.
        assertTrue(onIce.getX() > 2.5 && onStone.getX() < 1.5);

        // Effects are cleared before the second run so that frostbite left over from the first 20
        // ticks cannot satisfy the check.
        CatacombsConfig.COMMON.depthEffects.set(false);
        onIce.removeAllEffects();
        TestWorld.tick(level, 20);
        assertFalse(onIce.hasEffect(ModEffects.FROSTBITE));
    }

    @Test
    void eternalFlameAndSoulflameBurnWhatEnters() {
        ServerLevel level = TestWorld.level();
        level.setBlock(new BlockPos(0, 64, 0), ModBlocks.ETERNAL_FLAME.get().defaultBlockState(), 3);
        level.setBlock(new BlockPos(0, 64, 4), ModBlocks.SOULFLAME.get().defaultBlockState(), 3);
        level.setBlock(new BlockPos(0, 64, 8), ModBlocks.SOULFLAME.get().defaultBlockState(), 3);
        ServerPlayer burnt = TestWorld.player(level, 0.5, 64, 0.5);
        ServerPlayer soulBurnt = TestWorld.player(level, 0.5, 64, 4.5);
        LivingEntity immune = TestWorld.spawn(ModEntities.FLAME_LORD.get(), level, 0.5, 64, 8.5);
        // One tick of contact is enough. The plain flame gives 80 fire ticks and costs 1 health
        // (20 to 19). Soulflame gives 140 fire ticks, costs 2 health and adds Soul Burn. The flame
        // lord standing in soulflame gets none of these.
        TestWorld.tick(level, 1);
        assertEquals(80, burnt.getRemainingFireTicks());
        assertEquals(19.0F, burnt.getHealth());
        assertFalse(burnt.hasEffect(ModEffects.SOUL_BURN));
        assertEquals(140, soulBurnt.getRemainingFireTicks());
        assertEquals(18.0F, soulBurnt.getHealth());
        assertTrue(soulBurnt.hasEffect(ModEffects.SOUL_BURN));
        assertEquals(0, immune.getRemainingFireTicks());
        assertFalse(immune.hasEffect(ModEffects.SOUL_BURN));
        assertEquals(immune.getMaxHealth(), immune.getHealth());
    }

    @Test
    void spikeTrapExtendsHurtsAndSlowsThenRetracts() {
        ServerLevel level = TestWorld.level();
        BlockPos trap = new BlockPos(0, 63, 0);
        level.setBlock(trap, ModBlocks.SPIKE_TRAP.get().defaultBlockState(), 3);
        // Feet at y 63.125 put the player inside the trap's block space, just above its base, so
        // the first tick's contact extends it.
        ServerPlayer player = TestWorld.player(level, 0.5, 63.125, 0.5);
        TestWorld.tick(level, 1);
        assertTrue(level.getBlockState(trap).getValue(SpikeTrapBlock.EXTENDED));
        // The first hit takes 6 of 20 health and gives Slowness amplifier 1. The next 11 ticks
        // take only 3 more, down to 11, and the spike sound plays just once in all that time.
        assertEquals(14.0F, player.getHealth());
        assertEquals(1, player.getEffect(MobEffects.MOVEMENT_SLOWDOWN).getAmplifier());
        TestWorld.tick(level, 11);
        assertEquals(11.0F, player.getHealth());
        assertEquals(1, count(level, ModSounds.TRAP_SPIKE.get()));

        // After the player steps off, the trap stays out for 48 more ticks and retracts on the
        // 49th.
        player.moveTo(5.5, 64, 0.5, 0.0F, 0.0F);
        TestWorld.tick(level, 48);
        assertTrue(level.getBlockState(trap).getValue(SpikeTrapBlock.EXTENDED));
        TestWorld.tick(level, 1);
        assertFalse(level.getBlockState(trap).getValue(SpikeTrapBlock.EXTENDED));

        // The creative player during the first 5 ticks and the survival player after traps are
        // disabled must, between them, leave the trap retracted and his health at 11.
        ServerPlayer creative = TestWorld.player(level, 0.5, 63.125, 0.5);
        creative.setGameMode(GameType.CREATIVE);
        TestWorld.tick(level, 5);
        CatacombsConfig.COMMON.enableTraps.set(false);
        player.moveTo(0.5, 63.125, 0.5, 0.0F, 0.0F);
        TestWorld.tick(level, 5);
        assertFalse(level.getBlockState(trap).getValue(SpikeTrapBlock.EXTENDED));
        assertEquals(11.0F, player.getHealth());
    }

    @Test
    void flameVentBurnsWhatStepsOnItThenGoesOut() {
        ServerLevel level = TestWorld.level();
        BlockPos vent = new BlockPos(0, 63, 0);
        level.setBlock(vent, ModBlocks.FLAME_VENT.get().defaultBlockState(), 3);
        ServerPlayer player = TestWorld.player(level, 0.5, 64, 0.5);
        // After ten ticks on the vent his fire ticks still read 80 instead of counting down, so
        // the vent keeps setting them while he stands there. Even so, the flame sound has played
        // only once.
        TestWorld.tick(level, 1);
        assertTrue(level.getBlockState(vent).getValue(FlameVentBlock.LIT));
        assertEquals(80, player.getRemainingFireTicks());
        assertEquals(16.0F, player.getHealth());
        TestWorld.tick(level, 10);
        assertEquals(80, player.getRemainingFireTicks());
        assertEquals(1, count(level, ModSounds.TRAP_FLAME.get()));

        player.moveTo(5.5, 64, 0.5, 0.0F, 0.0F);
        TestWorld.tick(level, 30);
        assertFalse(level.getBlockState(vent).getValue(FlameVentBlock.LIT));
        CatacombsConfig.COMMON.enableTraps.set(false);
        player.moveTo(0.5, 64, 0.5, 0.0F, 0.0F);
        // His fire ticks are zeroed before the disabled-trap check, so any new burn would show up
        // as a nonzero value.
        player.setRemainingFireTicks(0);
        TestWorld.tick(level, 5);
        assertFalse(level.getBlockState(vent).getValue(FlameVentBlock.LIT));
        assertEquals(0, player.getRemainingFireTicks());
    }

    @Test
    void lightBlocksGiveOffTheirParticlesOnTheClient() {
        check(ModBlocks.ETERNAL_FLAME, ModParticles.HELLFIRE.get());
        check(ModBlocks.BRAZIER, ModParticles.HELLFIRE.get());
        check(ModBlocks.SOULFLAME_BRAZIER, ModParticles.SOULFLAME.get());
        check(ModBlocks.SOUL_CANDLE, ModParticles.SOULFLAME.get());
        check(ModBlocks.TREACHERY_CRYSTAL, ModParticles.TREACHERY_FROST.get());
        check(ModBlocks.ABYSSAL_CRYSTAL, ModParticles.VOID_SPARK.get());
        CatacombsConfig.CLIENT.particleDensity.set(0.0);
        assertTrue(animate(ModBlocks.BRAZIER).isEmpty());
        CatacombsConfig.CLIENT.particleDensity.set(1.0);
    }

    /**
     * Asserts that 1200 animate ticks at the default density give between 300 and 500 particles,
     * all identical to the expected one, and that the block emits light. It then repeats the run
     * at densities 3 and 0.25 and compares each count with that baseline.
     */
    private static void check(Supplier<? extends Block> block, ParticleOptions particle) {
        List<ParticleOptions> shown = animate(block);
        assertTrue(shown.size() > 300 && shown.size() < 500, block.get() + " " + shown.size());
        assertTrue(shown.stream().allMatch(p -> p == particle), block.get().toString());
        assertTrue(block.get().defaultBlockState().getLightEmission() > 0);
        // The count scales with the density: three times the default at 3, a quarter at 0.25.
        CatacombsConfig.CLIENT.particleDensity.set(3.0);
        // For example, a baseline of 400 must give between 1080 and 1320 particles at density 3,
        // and between 80 and 120 at 0.25.
        assertEquals(3.0, animate(block).size() / (double) shown.size(), 0.3, block.get().toString());
        CatacombsConfig.CLIENT.particleDensity.set(0.25);
        assertEquals(0.25, animate(block).size() / (double) shown.size(), 0.05, block.get().toString());
        // Restored so that the next call to check measures its baseline at density 1.
        CatacombsConfig.CLIENT.particleDensity.set(1.0);
    }

    private static List<ParticleOptions> animate(Supplier<? extends Block> block) {
        // Each call uses a fresh client level, so particles from an earlier run are never counted.
        // The seed of 1 gives every call the same random sequence, so runs of one block differ in
        // count through the density setting rather than through chance.
        ClientLevel level = new ClientLevel(64);
        RandomSource random = RandomSource.create(1L);
        BlockState state = block.get().defaultBlockState();
        for (int i = 0; i < 1200; i++) state.getBlock().animateTick(state, level, new BlockPos(0, 64, 0), random);
        return level.particles.stream().map(ClientLevel.ShownParticle::particle).toList();
    }

    @Test
    void setPiecesStatueHalvesGoTogetherAndTheAltarSounds() {
        ServerLevel level = TestWorld.level();
        ServerPlayer player = TestWorld.player(level, 0.5, 64, 3.5);
        BlockState lower = ModBlocks.DEMONIC_STATUE.get().defaultBlockState()
                .setValue(BlockStateProperties.HORIZONTAL_FACING, Direction.EAST);
        BlockState upper = lower.setValue(BlockStateProperties.DOUBLE_BLOCK_HALF, DoubleBlockHalf.UPPER);
        for (int x = 0; x < 3; x++) {
            level.setBlock(new BlockPos(x, 64, 0), lower, 3);
            level.setBlock(new BlockPos(x, 65, 0), upper, 3);
        }
        // Breaking either half of the statue removes the other: breaking the lower half at x 0
        // takes its upper half, and breaking the upper half at x 1 takes its lower half.
        assertTrue(player.gameMode.destroyBlock(new BlockPos(0, 64, 0)));
        assertTrue(level.getBlockState(new BlockPos(0, 65, 0)).isAir());
        assertTrue(player.gameMode.destroyBlock(new BlockPos(1, 65, 0)));
        assertTrue(level.getBlockState(new BlockPos(1, 64, 0)).isAir());
        // Overwriting the lower half at x 2 with a west-facing state leaves the east-facing upper
        // half exactly as it was. A direct setBlock neither removes nor turns the partner half.
        level.setBlock(new BlockPos(2, 64, 0), lower.setValue(BlockStateProperties.HORIZONTAL_FACING, Direction.WEST), 3);
        assertEquals(upper, level.getBlockState(new BlockPos(2, 65, 0)));

        BlockState rack = ModBlocks.TORTURE_RACK.get().defaultBlockState()
                .setValue(BlockStateProperties.HORIZONTAL_FACING, Direction.EAST);
        level.setBlock(new BlockPos(4, 64, 0), rack, 3);
        assertEquals(Direction.EAST, level.getBlockState(new BlockPos(4, 64, 0)).getValue(BlockStateProperties.HORIZONTAL_FACING));

        BlockPos altar = new BlockPos(6, 64, 0);
        level.setBlock(altar, ModBlocks.SACRIFICIAL_ALTAR.get().defaultBlockState(), 3);
        // An empty main hand used on the altar's top face must return CONSUME and play the
        // activation sound exactly once.
        InteractionResult used = player.gameMode.useItemOn(player, level, ItemStack.EMPTY, InteractionHand.MAIN_HAND,
                new BlockHitResult(altar.getCenter(), Direction.UP, altar, false));
        assertEquals(InteractionResult.CONSUME, used);
        assertEquals(1, count(level, ModSounds.ALTAR_ACTIVATE.get()));
    }

    /**
     * Puts a survival player at x 0.5 on the row at z and pushes him along +x at speed blocks per
     * tick. A speed of 0 leaves him standing still.
     */
    private static ServerPlayer walker(ServerLevel level, double z, double speed) {
        ServerPlayer player = TestWorld.player(level, 0.5, 64, z + 0.5);
        player.setDeltaMovement(speed, 0, 0);
        return player;
    }

    private static long count(ServerLevel level, SoundEvent sound) {
        // Sounds are matched by identity against the event object, not by name.
        return level.sounds.stream().filter(s -> s.sound() == sound).count();
    }
}
