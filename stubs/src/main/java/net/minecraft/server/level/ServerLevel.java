// Stand-in for Minecraft 1.21.1 (host): only what The Catacombs calls.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

/**
 * The server level: a game-time tick loop over scheduled block ticks, block entity tickers and
 * entities, players' sight of entities, and the particles sent (kept, not drawn).
 */
public class ServerLevel extends Level implements ServerLevelAccessor {
    /** Particles sent to clients, in order. */
    public final List<SentParticles> particles = new ArrayList<>();
    private final ChunkGenerator generator;
    private final long seed;
    private final StructureManager structureManager = new StructureManager();
    private final List<ScheduledTick> scheduledTicks = new ArrayList<>();
    private final Map<Entity, Set<ServerPlayer>> seenBy = new HashMap<>();

    public record SentParticles(ParticleOptions particle, double x, double y, double z, int count, double dx, double dy,
                                double dz, double speed) {
    }

    private record ScheduledTick(BlockPos pos, Block block, long due) {
    }

    public ServerLevel(ChunkGenerator generator, long seed) {
        super(false, generator.getSurfaceY());
        this.generator = generator;
        this.seed = seed;
    }

    @Override public ServerLevel getLevel() { return this; }
    public ChunkGenerator getGenerator() { return generator; }
    public long getSeed() { return seed; }
    public StructureManager structureManager() { return structureManager; }

    public List<ServerPlayer> getPlayers(Predicate<? super ServerPlayer> filter) {
        return entities.stream().filter(e -> e instanceof ServerPlayer p && !p.isRemoved() && filter.test(p))
                .map(ServerPlayer.class::cast).toList();
    }

    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count, double dx,
                                                         double dy, double dz, double speed) {
        particles.add(new SentParticles(particle, x, y, z, count, dx, dy, dz, speed));
        // Counts every live player with no distance check, where the game sends to, and counts,
        // only players within 32 blocks.
        return getPlayers(p -> true).size();
    }

    @Override
    public void scheduleTick(BlockPos pos, Block block, int delay) {
        // Every call adds an entry, where the game keeps at most one pending tick per position and
        // block and drops repeats.
        scheduledTicks.add(new ScheduledTick(pos.immutable(), block, gameTime + delay));
    }

    /**
     * The nearest start of a structure in the tag within radius chunks, at the middle of its start
     * chunk; null when there is none.
     */
    @Nullable
    public BlockPos findNearestMapStructure(TagKey<Structure> tag, BlockPos from, int radius, boolean skipKnown) {
        // skipKnown is never read, so structures that were already found are still returned; the
        // game skips them when the flag is set.
        BlockPos best = null;
        for (StructureStart start : structureManager.startsIn(tag)) {
            ChunkPos c = start.getChunkPos();
            if (Math.max(Math.abs(c.x - (from.getX() >> 4)), Math.abs(c.z - (from.getZ() >> 4))) > radius) continue;
            BlockPos at = c.getMiddleBlockPosition(0);
            if (best == null || at.distSqr(from) < best.distSqr(from)) best = at;
        }
        return best;
    }

    /** One game tick. */
    public void tick() {
        gameTime++;
        for (ScheduledTick t : new ArrayList<>(scheduledTicks)) {
            if (t.due() > gameTime) continue;
            scheduledTicks.remove(t);
            BlockState state = getBlockState(t.pos());
            if (state.getBlock() == t.block()) state.tick(this, t.pos(), random);
        }
        for (BlockEntity be : blockEntities()) {
            if (be.isRemoved()) continue;
            BlockState state = getBlockState(be.getBlockPos());
            if (state.getBlock() instanceof EntityBlock block) tickBlockEntity(block, state, be);
        }
        for (Entity e : new ArrayList<>(entities)) {
            if (e.isRemoved()) continue;
            NeoForge.EVENT_BUS.post(new EntityTickEvent.Pre(e));
            e.tick();
            NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(e));
        }
        entities.removeIf(Entity::isRemoved);
        updateSight();
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tickBlockEntity(EntityBlock block, BlockState state, T be) {
        BlockEntityTicker<T> ticker = block.getTicker(this, state, (BlockEntityType<T>) be.getType());
        if (ticker != null) ticker.tick(this, be.getBlockPos(), state, be);
    }

    /** A player sees an entity within its type's tracking range (in chunks). */
    private void updateSight() {
        List<ServerPlayer> players = getPlayers(p -> true);
        seenBy.keySet().removeIf(e -> {
            if (!e.isRemoved()) return false;
            seenBy.get(e).forEach(e::stopSeenByPlayer);
            return true;
        });
        for (Entity e : entities) {
            if (e instanceof ServerPlayer) continue;
            Set<ServerPlayer> seen = seenBy.computeIfAbsent(e, k -> new HashSet<>());
            double range = e.getType().clientTrackingRange() * 16.0;
            for (ServerPlayer p : players) {
                // Full 3D distance; the game measures only the horizontal distance and also needs
                // the entity's chunk to be tracked by that player.
                boolean sees = p.distanceToSqr(e) <= range * range;
                if (sees && seen.add(p)) e.startSeenByPlayer(p);
                if (!sees && seen.remove(p)) e.stopSeenByPlayer(p);
            }
        }
    }
}
