/*
 * Drives minibosses in a test level and checks their boss bar, fight music, attacks and loot
 * through what the level and the player's connection record. Every check reads recorded sounds,
 * effects, entities or sent packets, so the level must be ticked between an action and its check.
 * The level and player fields can be replaced because fight() swaps in a fresh pair before each
 * spawn, which keeps one boss's leftovers from satisfying the next boss's checks.
 */
package net.valreren.catacombs.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.Test;

import net.minecraft.network.protocol.game.ClientboundBossEventPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.phys.AABB;
import net.valreren.catacombs.TestWorld;
import net.valreren.catacombs.entity.monster.FallenKnightEntity;
import net.valreren.catacombs.registry.ModEffects;
import net.valreren.catacombs.registry.ModEntities;
import net.valreren.catacombs.registry.ModItems;
import net.valreren.catacombs.registry.ModSounds;

class MinibossTest {
    /**
     * Not final: fight() replaces it, and the helpers below always read whichever level is
     * current.
     */
    private ServerLevel level = TestWorld.level();
    private ServerPlayer player = MonsterTest.sturdyPlayer(level, 0, 64, 0);

    /**
     * Checks the condition before each tick and ticks at most 400 times, then fails with the given
     * label. A condition that already holds returns without any tick.
     */
    private void tickUntil(String what, BooleanSupplier done) {
        for (int i = 0; i < 400; i++) {
            if (done.getAsBoolean()) return;
            level.tick();
        }
        fail(what);
    }

    /**
     * Counts every recorded play of this exact sound event, matched by identity, not just the
     * first one.
     */
    private long played(SoundEvent sound) {
        return level.sounds.stream().filter(s -> s.sound() == sound).count();
    }

    /**
     * Keeps only boss event packets, in send order. The tests expect the first one to be an add
     * and a later one to be the removal.
     */
    private static List<ClientboundBossEventPacket> bars(ServerPlayer player) {
        return player.connection.sent.stream().filter(ClientboundBossEventPacket.class::isInstance)
                .map(ClientboundBossEventPacket.class::cast).toList();
    }

    private AbstractCatacombsMonster spawn(EntityType<? extends AbstractCatacombsMonster> type) {
        // Places the mob ten blocks east of the player, who stands at (0, 64, 0).
        return TestWorld.spawn(type, level, 10, 64, 0);
    }

    private AbstractCatacombsMonster fight(EntityType<? extends AbstractCatacombsMonster> type) {
        // Starting with a new level and player means sounds, effects and entities from the
        // previous boss in the same test cannot count for the next tickUntil.
        level = TestWorld.level();
        player = MonsterTest.sturdyPlayer(level, 0, 64, 0);
        return spawn(type);
    }

    @Test
    void barFollowsHealthForPlayersWhoSeeItAndMusicPlaysWhileItFights() {
        // Stands 300 blocks away and must receive no bar packets, so the bar reaches only nearby
        // players.
        ServerPlayer far = TestWorld.player(level, 300, 64, 0);
        AbstractCatacombsMonster boss = spawn(ModEntities.BELIAL.get());
        // One tick lets the boss send its bar to the nearby player before the packets are counted.
        level.tick();
        assertEquals(1, bars(player).size());
        ClientboundBossEventPacket shown = bars(player).get(0);
        // Progress is read later from this packet's event after the boss takes damage, so this
        // only passes if that event tracks the live bar.
        assertTrue(shown.add());
        assertEquals(BossEvent.BossBarColor.PURPLE, shown.event().getColor());
        assertTrue(bars(far).isEmpty());

        // A progress of 0.9 afterwards means this 44-point player hit removed a tenth of the
        // boss's maximum health.
        boss.hurt(level.damageSources().playerAttack(player), 44.0F);
        level.tick();
        assertEquals(0.9F, shown.event().getProgress(), 1.0E-6F);
        // After 300 ticks, exactly one music-category play of the miniboss theme is expected, so
        // the theme must not start again within that window.
        TestWorld.tick(level, 300);
        assertEquals(1, level.sounds.stream()
                .filter(s -> s.sound() == ModSounds.MUSIC_MINIBOSS.get() && s.source() == SoundSource.MUSIC).count());

        // Vanilla removes a dead mob after 20 death ticks. The 21st tick lets a second bar packet,
        // which must be a removal, reach the player.
        boss.hurt(level.damageSources().genericKill(), 1.0E6F);
        TestWorld.tick(level, 21);
        assertEquals(2, bars(player).size());
        assertFalse(bars(player).get(1).add());
    }

    @Test
    void eachMinibossUsesItsOwnAttacks() {
        AbstractCatacombsMonster beelzebub = fight(ModEntities.BEELZEBUB.get());
        // Beelzebub must first take the special pose, then pull the player east toward itself (x
        // speed above 0.5), then play its slam sound.
        tickUntil("chain pose", () -> beelzebub.getPoseState() == AbstractCatacombsMonster.POSE_SPECIAL);
        tickUntil("chain pull", () -> player.getDeltaMovement().x > 0.5);
        tickUntil("slam", () -> played(ModSounds.BEELZEBUB_SLAM.get()) > 0);

        fight(ModEntities.ABADDON.get());
        tickUntil("dark lance", () -> player.hasEffect(ModEffects.HELLMARK));
        fight(ModEntities.ASTAROTH.get());
        // Both the frostbite effect and the shard shoot sound must be present in the same check.
        tickUntil("frost shard", () -> player.hasEffect(ModEffects.FROSTBITE)
                && played(ModSounds.FROST_SHARD_SHOOT.get()) > 0);
        fight(ModEntities.BELIAL.get());
        AABB near = player.getBoundingBox().inflate(30.0);
        // Waits for exactly two Fallen Knights in a box reaching 30 blocks around the player, then
        // for a hellfire shot sound.
        tickUntil("knights", () -> level.getEntitiesOfClass(FallenKnightEntity.class, near).size() == 2);
        tickUntil("hellfire", () -> played(ModSounds.HELLFIRE_SHOOT.get()) > 0);
    }

    @Test
    void astarothDropsTheKeyOfTreachery() {
        // This test does not call fight(), so it uses the level and player the fields were first
        // given.
        AbstractCatacombsMonster astaroth = spawn(ModEntities.ASTAROTH.get());
        astaroth.hurt(level.damageSources().playerAttack(player), 1.0E6F);
        // The key must already exist as a dropped item entity right after the killing hit, with no
        // tick in between.
        assertTrue(level.getAllEntities().stream().anyMatch(e -> e instanceof ItemEntity item
                && item.getItem().is(ModItems.KEY_OF_TREACHERY.get())));
    }
}
