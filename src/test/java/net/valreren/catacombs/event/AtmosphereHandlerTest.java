/*
 * Generates a catacomb structure in a test level and places players in rooms on three floors, then
 * checks that each hears the ambience for its own floor and gets only that floor's effects.
 * Players outside the rooms must get no sound and no effect: a creative player, one at the
 * entrance, and one in a gap between pieces. The level is ticked in 60-tick steps, at most 150
 * steps, until every expected sound and effect has appeared, and wrong effects and dread refreshes
 * are checked at each step. Turning depthEffects off must then stop the effects while the ambience
 * keeps playing.
 */
package net.valreren.catacombs.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;

import host.ExampleHost;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.valreren.catacombs.CatacombsConfig;
import net.valreren.catacombs.TestWorld;
import net.valreren.catacombs.registry.ModEffects;
import net.valreren.catacombs.registry.ModSounds;

class AtmosphereHandlerTest {
    @Test
    void ambienceAndDepthEffectsFollowTheFloorInsideTheCatacombs() {
        ServerLevel level = TestWorld.level();
        // With spawners off and every generated entity discarded, no mob sounds or effects mix
        // into the recordings.
        CatacombsConfig.COMMON.enableSpawners.set(false);
        StructureStart start = ExampleHost.generate(level, ExampleHost.STRUCTURE,
                ExampleHost.decodeStructure(ExampleHost.STRUCTURE), new ChunkPos(0, 0)).start();
        level.getAllEntities().forEach(Entity::discard);

        ServerPlayer upper = playerInRoom(level, start, 1, 0);
        ServerPlayer middle = playerInRoom(level, start, 3, 0);
        ServerPlayer deep = playerInRoom(level, start, 5, 0);
        // A second room on the deepest floor. Its player is set to creative and must be left
        // alone.
        ServerPlayer creative = playerInRoom(level, start, 5, 1);
        creative.setGameMode(GameType.CREATIVE);
        BoundingBox all = start.getBoundingBox();
        // Scans the structure's minimum-z edge at y = −56 for the first spot outside every piece.
        // This gives a place inside the overall bounds but outside any room or corridor.
        BlockPos gap = IntStream.rangeClosed(all.minX(), all.maxX()).mapToObj(x -> new BlockPos(x, -56, all.minZ()))
                .filter(p -> start.getPieces().stream().noneMatch(piece -> piece.getBoundingBox().isInside(p)))
                .findFirst().orElseThrow();
        List<ServerPlayer> untouched = List.of(creative, ExampleHost.playerAtEntrance(level, start),
                TestWorld.player(level, gap.getX() + 0.5, gap.getY(), gap.getZ() + 0.5));

        MobEffectInstance lastDread = null;
        for (int i = 0; i < 150 && !(heard(level, upper).contains(ModSounds.AMBIENT_DESCENT.get())
                && heard(level, middle).contains(ModSounds.AMBIENT_ABYSS.get()) && middle.hasEffect(ModEffects.DREAD)
                && heard(level, deep).contains(ModSounds.AMBIENT_TREACHERY.get()) && deep.hasEffect(ModEffects.FROSTBITE)); i++) {
            TestWorld.tick(level, 60);
            assertFalse(upper.hasEffect(ModEffects.DREAD));
            assertFalse(middle.hasEffect(ModEffects.FROSTBITE));
            MobEffectInstance dread = middle.getEffect(ModEffects.DREAD);
            // While dread has more than 60 ticks left, it must have dropped by exactly 60 since
            // the previous step, so it is not renewed while still active. A copy is stored because
            // the live instance keeps counting down.
            if (lastDread != null && dread != null && lastDread.getDuration() > 60) {
                assertEquals(lastDread.getDuration() - 60, dread.getDuration());
            }
            lastDread = dread == null ? null : new MobEffectInstance(dread);
            for (ServerPlayer player : untouched) {
                assertTrue(player.getActiveEffects().isEmpty() && heard(level, player).isEmpty());
            }
        }
        // Each room player must have heard only its own floor's ambience, however many times it
        // played.
        assertEquals(List.of(ModSounds.AMBIENT_DESCENT.get()), heard(level, upper).stream().distinct().toList());
        assertEquals(List.of(ModSounds.AMBIENT_ABYSS.get()), heard(level, middle).stream().distinct().toList());
        assertEquals(List.of(ModSounds.AMBIENT_TREACHERY.get()), heard(level, deep).stream().distinct().toList());
        assertTrue(middle.hasEffect(ModEffects.DREAD) && deep.hasEffect(ModEffects.FROSTBITE));

        // With depth effects off, the deep player must stay free of effects. The loop ends as soon
        // as a new ambience sound reaches that player.
        CatacombsConfig.COMMON.depthEffects.set(false);
        deep.removeAllEffects();
        int tones = heard(level, deep).size();
        for (int i = 0; i < 150 && heard(level, deep).size() == tones; i++) {
            TestWorld.tick(level, 60);
            assertTrue(deep.getActiveEffects().isEmpty());
        }
        assertTrue(heard(level, deep).size() > tones);
    }

    private static ServerPlayer playerInRoom(final ServerLevel level, final StructureStart start, final int depth, final int index) {
        // Floors are 10 blocks apart, starting at y = −6: depth 1 is at −16, depth 3 at −36 and
        // depth 5 at −56.
        int y = -6 - 10 * depth;
        // Takes room pieces whose box strictly contains this y, and skips index matches to reach a
        // later room on the same floor. The player stands in the box's centre column, shifted half
        // a block to the middle of the block.
        BoundingBox box = start.getPieces().stream()
                .filter(p -> BuiltInRegistries.STRUCTURE_PIECE.getKey(p.getType()).getPath().equals("room"))
                .map(StructurePiece::getBoundingBox).filter(b -> b.minY() < y && y < b.maxY())
                .skip(index).findFirst().orElseThrow();
        return TestWorld.player(level, (box.minX() + box.maxX()) / 2 + 0.5, y, (box.minZ() + box.maxZ()) / 2 + 0.5);
    }

    /** The sounds played right where the player stands. */
    private static List<SoundEvent> heard(final ServerLevel level, final ServerPlayer player) {
        // Compares exact x and z with the player's own coordinates, so sounds played elsewhere in
        // the level do not count. The y value is not compared.
        return level.sounds.stream().filter(s -> s.x() == player.getX() && s.z() == player.getZ())
                .map(s -> s.sound()).toList();
    }
}
