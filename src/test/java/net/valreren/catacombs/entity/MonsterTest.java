/*
 * Spawns each kind of catacombs monster near a player with 1000 health and checks its behaviour
 * through health loss, pose, recorded sounds and particles, and the entities it spawns. Because
 * the player is this sturdy, damage can be read exactly as 1000 minus health, and long fights do
 * not kill the player. The config multipliers are global settings, so the test that changes them
 * resets them in a finally block. The last test goes through every monster type, grouped by depth,
 * and checks attributes, lava pathing, rising health and distinct sounds.
 */
package net.valreren.catacombs.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.pathfinder.PathType;
import net.minecraft.world.phys.AABB;
import net.valreren.catacombs.CatacombsConfig;
import net.valreren.catacombs.TestWorld;
import net.valreren.catacombs.entity.monster.DamnedEntity;
import net.valreren.catacombs.registry.ModEffects;
import net.valreren.catacombs.registry.ModEntities;
import net.valreren.catacombs.registry.ModParticles;
import net.valreren.catacombs.registry.ModSounds;

class MonsterTest {
    private final ServerLevel level = TestWorld.level();
    private final ServerPlayer player = sturdyPlayer(level, 0, 64, 0);

    /**
     * Shared with MinibossTest. The base max health is raised before health is set, because
     * vanilla clamps health to the current maximum. In the other order the player would stay at
     * the default 20.
     */
    static ServerPlayer sturdyPlayer(ServerLevel level, double x, double y, double z) {
        ServerPlayer player = TestWorld.player(level, x, y, z);
        player.getAttribute(Attributes.MAX_HEALTH).setBaseValue(1000.0);
        player.setHealth(1000.0F);
        return player;
    }

    /**
     * Like MinibossTest's loop, but the caller chooses the limit. The condition is checked before
     * each tick, and the failure message names the limit.
     */
    private void tickUntil(BooleanSupplier done, int max) {
        for (int i = 0; i < max; i++) {
            if (done.getAsBoolean()) return;
            level.tick();
        }
        fail("not within " + max + " ticks");
    }

    /**
     * True once any recorded sound in this level used this exact event.
     */
    private boolean played(SoundEvent sound) {
        return level.sounds.stream().anyMatch(s -> s.sound() == sound);
    }

    @Test
    void meleeMobBitesInStrikePose() {
        AbstractCatacombsMonster demon = TestWorld.spawn(ModEntities.CATACOMB_DEMON.get(), level, 6, 64, 0);
        // The first bite must take exactly 6 health. On the tick the damage shows, the demon must
        // still be in its strike pose and the bite sound must have played.
        tickUntil(() -> player.getHealth() < 1000.0F, 200);
        assertEquals(994.0F, player.getHealth(), 1.0E-3F);
        assertEquals(AbstractCatacombsMonster.POSE_STRIKE, demon.getPoseState());
        assertTrue(played(ModSounds.DEMON_BITE.get()));
        // Eight ticks later the strike pose must have ended and the demon must be back to idle.
        TestWorld.tick(level, 8);
        assertEquals(AbstractCatacombsMonster.POSE_IDLE, demon.getPoseState());
    }

    @Test
    void slamMobHitsAroundItself() {
        // The player hits the jailer first from three blocks away. The slam must then deal at
        // least 9 damage and produce a single burst of exactly 60 ash particles.
        player.attack(TestWorld.spawn(ModEntities.INFERNAL_JAILER.get(), level, 3, 64, 0));
        tickUntil(() -> played(ModSounds.JAILER_SLAM.get()), 200);
        assertTrue(player.getHealth() <= 991.0F);
        assertTrue(level.particles.stream().anyMatch(p -> p.particle() == ModParticles.ASH.get() && p.count() == 60));
    }

    @Test
    void casterSetsItsTargetOnFire() {
        // Spawned twelve blocks out. Passing requires fire on the player, the cast sound and some
        // health loss.
        TestWorld.spawn(ModEntities.FLAME_LORD.get(), level, 12, 64, 0);
        tickUntil(() -> player.getRemainingFireTicks() > 0, 200);
        assertTrue(played(ModSounds.FLAME_LORD_CAST.get()));
        assertTrue(player.getHealth() < 1000.0F);
    }

    @Test
    void summonerCallsMinionsUpToItsCap() {
        TestWorld.spawn(ModEntities.CHARON.get(), level, 6, 64, 0);
        // A box 40 blocks wide around the origin, from y 50 to 80, covering the summoner and
        // everything it calls.
        AABB near = new AABB(-20, 50, -20, 20, 80, 20);
        // Once any Damned appear there must be exactly two, each targeting the player. Their
        // attacks must then push health below 990 and apply soul burn.
        tickUntil(() -> !level.getEntitiesOfClass(DamnedEntity.class, near).isEmpty(), 200);
        List<DamnedEntity> damned = level.getEntitiesOfClass(DamnedEntity.class, near);
        assertEquals(2, damned.size());
        damned.forEach(d -> assertEquals(player, d.getTarget()));
        tickUntil(() -> player.getHealth() < 990.0F && player.hasEffect(ModEffects.SOUL_BURN), 200);

        // A second level starts with three Damned already placed at x 10 and z 0, 2 and 4. The
        // loop ticks only while the count stays at three, and the final count of four shows Charon
        // added exactly one more.
        ServerLevel other = TestWorld.level();
        sturdyPlayer(other, 0, 64, 0);
        TestWorld.spawn(ModEntities.CHARON.get(), other, 6, 64, 0);
        for (int i = 0; i < 3; i++) TestWorld.spawn(ModEntities.DAMNED.get(), other, 10, 64, 2 * i);
        for (int i = 0; i < 200 && other.getEntitiesOfClass(DamnedEntity.class, near).size() == 3; i++) other.tick();
        assertEquals(4, other.getEntitiesOfClass(DamnedEntity.class, near).size());
    }

    @Test
    void blinkerStrikesFromBehind() {
        AbstractCatacombsMonster knight = TestWorld.spawn(ModEntities.TREACHERY_KNIGHT.get(), level, 16, 64, 0);
        // Each tick records the knight's x and the player's health first. A jump of more than 3
        // blocks in x within one tick counts as the blink. On that same tick the player must have
        // lost exactly 10, and the knight must end at a smaller z than the player and under 3
        // blocks away.
        for (int i = 0; i < 200; i++) {
            double x = knight.getX();
            float health = player.getHealth();
            level.tick();
            if (Math.abs(knight.getX() - x) > 3) {
                assertEquals(10.0F, health - player.getHealth(), 1.0E-3F);
                assertTrue(knight.getZ() < player.getZ() && knight.distanceTo(player) < 3);
                return;
            }
        }
        fail("no blink");
    }

    @Test
    void multipliersScaleASpawnedMobOnce() {
        // Health is doubled, mob damage multiplied by 1.5 and boss damage doubled. Each number
        // below is read under these settings.
        CatacombsConfig.COMMON.mobHealthMultiplier.set(2.0);
        CatacombsConfig.COMMON.mobDamageMultiplier.set(1.5);
        CatacombsConfig.COMMON.bossDamageMultiplier.set(2.0);
        try {
            AbstractCatacombsMonster executioner = TestWorld.spawn(ModEntities.EXECUTIONER.get(), level, 2, 64, 0);
            // Max health and current health both at 130 show the doubled value was applied once at
            // spawn and to both values.
            assertEquals(130.0F, executioner.getMaxHealth());
            assertEquals(130.0F, executioner.getHealth());
            tickUntil(() -> player.getHealth() < 1000.0F, 200);
            // The first chop costs 18 health under the 1.5 mob damage multiplier.
            assertEquals(982.0F, player.getHealth(), 1.0E-3F);
            assertTrue(played(ModSounds.EXECUTIONER_CHOP.get()));

            AbstractCatacombsMonster charon = TestWorld.spawn(ModEntities.CHARON.get(), level, 30, 64, 0);
            // Charon gets 520 max health and 60 attack damage, a value that includes the doubled
            // boss damage.
            assertEquals(520.0F, charon.getMaxHealth());
            assertEquals(60.0, charon.getAttributeValue(Attributes.ATTACK_DAMAGE), 1.0E-6);
            CatacombsConfig.COMMON.luciferHealth.set(400.0);
            // A configured Lucifer health of 400 comes out as 800, so the health multiplier also
            // applies to that setting.
            assertEquals(800.0F, TestWorld.spawn(ModEntities.LUCIFER.get(), level, 60, 64, 0).getMaxHealth());
        } finally {
            // Restores the defaults even when an assertion fails, because later tests read the
            // same shared config.
            CatacombsConfig.COMMON.mobHealthMultiplier.set(1.0);
            CatacombsConfig.COMMON.mobDamageMultiplier.set(1.0);
            CatacombsConfig.COMMON.bossDamageMultiplier.set(1.0);
            CatacombsConfig.COMMON.luciferHealth.set(900.0);
        }
    }

    /** Grouped by the depth where the spawn pools and rooms first place them, shallowest first. */
    @Test
    void everyMobHasItsAttributesSoundsAndStrengthByDepth() {
        List<List<EntityType<? extends AbstractCatacombsMonster>>> byDepth = List.of(
                List.of(ModEntities.DAMNED.get(), ModEntities.CATACOMB_DEMON.get()),
                List.of(ModEntities.INFERNAL_JAILER.get(), ModEntities.EXECUTIONER.get()),
                List.of(ModEntities.FALLEN_KNIGHT.get(), ModEntities.FLAME_LORD.get()),
                List.of(ModEntities.ABYSS_GUARDIAN.get()),
                List.of(ModEntities.THRONE_GUARDIAN.get(), ModEntities.FALLEN_ANGEL.get()),
                List.of(ModEntities.TREACHERY_KNIGHT.get()),
                List.of(ModEntities.CHARON.get()), List.of(ModEntities.BEELZEBUB.get()),
                List.of(ModEntities.ABADDON.get()), List.of(ModEntities.BELIAL.get()),
                List.of(ModEntities.ASTAROTH.get()), List.of(ModEntities.LUCIFER.get()));
        // Sound events are collected from all mobs into one set. The total must equal two per mob,
        // so mobs sharing a sound event bring the count down.
        Set<SoundEvent> sounds = new HashSet<>();
        // The highest max health in the previous depth group. Every mob in a group must exceed it,
        // while mobs within one group are not compared to each other.
        float weakerMax = 0.0F;
        int mobs = 0;
        for (List<EntityType<? extends AbstractCatacombsMonster>> group : byDepth) {
            float max = 0.0F;
            for (EntityType<? extends AbstractCatacombsMonster> type : group) {
                // Each mob gets a fresh level, so that level's sound record holds only this mob's
                // sounds.
                AbstractCatacombsMonster mob = TestWorld.spawn(type, TestWorld.level(), 0, 64, 0);
                assertNotNull(mob.getAttribute(Attributes.ATTACK_DAMAGE), type.toString());
                // Fire-immune types must have a lava pathfinding malus of exactly 8, and all other
                // types must have some other value.
                assertEquals(type.fireImmune(), mob.getPathfindingMalus(PathType.LAVA) == 8.0F, type.toString());
                assertTrue(mob.getMaxHealth() > weakerMax, type.toString());
                max = Math.max(max, mob.getMaxHealth());
                // A 1-point hit followed by a killing hit, so both hurt and death sounds land in
                // this mob's level.
                mob.hurt(mob.damageSources().generic(), 1.0F);
                mob.hurt(mob.damageSources().genericKill(), 1.0E6F);
                mob.level().sounds.forEach(s -> sounds.add(s.sound()));
                mobs++;
            }
            weakerMax = max;
        }
        assertEquals(2 * mobs, sounds.size());
    }
}
