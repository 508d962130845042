package net.valreren.catacombs;

import java.nio.file.Path;

import host.ExampleHost;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;

/**
 * Loads the mod through the example host (once per test JVM, with no config files, so the
 * defaults apply) and makes plain worlds, players and mobs for the tests.
 */
public final class TestWorld {
    private static ExampleHost.Loaded loaded;

    private TestWorld() {}

    public static ExampleHost.Loaded load() {
        if (loaded == null) loaded = ExampleHost.load(Path.of("target", "no-game-dir"));
        return loaded;
    }

    /** A loaded mod and an empty level: stone below y=64, air above. */
    public static ServerLevel level() {
        load();
        return ExampleHost.newLevel(0L);
    }

    /** A survival player standing at the spot. */
    public static ServerPlayer player(ServerLevel level, double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(level);
        player.moveTo(x, y, z, 0.0F, 0.0F);
        level.addFreshEntity(player);
        return player;
    }

    /** An entity of the type, finalized as a spawned mob and added at the spot. */
    public static <T extends Entity> T spawn(EntityType<T> type, ServerLevel level, double x, double y, double z) {
        T entity = type.create(level);
        entity.moveTo(x, y, z, 0.0F, 0.0F);
        if (entity instanceof Mob mob) {
            mob.finalizeSpawn(level, level.getCurrentDifficultyAt(mob.blockPosition()), MobSpawnType.COMMAND, null);
        }
        level.addFreshEntity(entity);
        return entity;
    }

    public static void tick(ServerLevel level, int ticks) {
        for (int i = 0; i < ticks; i++) level.tick();
    }
}
