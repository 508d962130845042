// Stand-in for Minecraft 1.21.1 (host): only what The Catacombs calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.PlayLevelSoundEvent;

/**
 * Block storage over a plain terrain (stone below the surface height, air above), block entities,
 * entities in a list, and the sounds played (kept, not heard).
 */
public abstract class Level implements LevelAccessor {
    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    /** Sounds played and not cancelled, in order. */
    public final List<PlayedSound> sounds = new ArrayList<>();
    private final int surfaceY;
    private final Map<Long, BlockState[]> sections = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    private final DamageSources damageSources = new DamageSources();
    private final HolderLookup.Provider registries = new HolderLookup.Provider() {};
    protected long gameTime;

    public record PlayedSound(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
                              float volume, float pitch) {
    }

    protected Level(boolean isClientSide, int surfaceY) {
        this.isClientSide = isClientSide;
        this.surfaceY = surfaceY;
    }

    /**
     * Fixed for every level here; Minecraft takes the range from the dimension type.
     */
    @Override public int getMinBuildHeight() { return -64; }
    @Override public int getMaxBuildHeight() { return 320; }
    public DamageSources damageSources() { return damageSources; }
    public HolderLookup.Provider registryAccess() { return registries; }
    /**
     * Ignores the position, local time and world difficulty that Minecraft's version uses.
     */
    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) { return new DifficultyInstance(); }

    // ---- blocks

    private static long sectionKey(int x, int y, int z) {
        return BlockPos.asLong(x >> 4, y >> 4, z >> 4);
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        BlockState[] section = sections.get(sectionKey(pos.getX(), pos.getY(), pos.getZ()));
        BlockState state = section == null ? null : section[index(pos)];
        if (state != null) return state;
        // Outside the build range this gives plain air; Minecraft gives void air there.
        return pos.getY() < surfaceY && pos.getY() >= getMinBuildHeight() ? Blocks.STONE.defaultBlockState()
                : Blocks.AIR.defaultBlockState();
    }

    private static int index(BlockPos pos) {
        return (pos.getY() & 15) << 8 | (pos.getZ() & 15) << 4 | (pos.getX() & 15);
    }

    /**
     * Stores the state. When the block changes, the old block's onRemove runs (the new state is
     * already stored, the old block entity still there), then the old block entity goes and the new
     * block's is made.
     */
    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        return setBlock(pos, state, flags, true);
    }

    /** As setBlock; worldgen writes pass false, so no onRemove runs. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags, boolean callOnRemove) {
        // Flags are ignored: no neighbour updates, shape updates or block-change notifications
        // happen, whatever Minecraft would do for them.
        if (pos.getY() < getMinBuildHeight() || pos.getY() >= getMaxBuildHeight()) return false;
        BlockState old = getBlockState(pos);
        if (old.equals(state)) return false;
        BlockPos at = pos.immutable();
        sections.computeIfAbsent(sectionKey(at.getX(), at.getY(), at.getZ()), k -> new BlockState[4096])[index(at)] = state;
        if (old.getBlock() != state.getBlock()) {
            if (callOnRemove) old.onRemove(this, at, state, false);
            if (!getBlockState(at).equals(state)) return true;
            BlockEntity gone = blockEntities.remove(at);
            if (gone != null) gone.setRemoved();
            // No onPlace call follows for the new block, unlike Minecraft.
            if (state.getBlock() instanceof EntityBlock entityBlock) {
                BlockEntity be = entityBlock.newBlockEntity(at, state);
                if (be != null) {
                    be.setLevel(this);
                    blockEntities.put(at, be);
                }
            }
        } else if (blockEntities.get(at) != null) {
            blockEntities.get(at).setBlockState(state);
        }
        return true;
    }

    /** Breaks the block as a player would; the block drops itself. */
    public boolean destroyBlock(BlockPos pos, boolean dropBlock) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) return false;
        // Always air, where Minecraft keeps the block's fluid; no break particles or sound are
        // made either.
        boolean removed = setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        if (removed && dropBlock && !isClientSide) {
            // Drops the block's own item, not its loot table as Minecraft does.
            addFreshEntity(new net.minecraft.world.entity.item.ItemEntity(this, pos.getX() + 0.5, pos.getY() + 0.5,
                    pos.getZ() + 0.5, new net.minecraft.world.item.ItemStack(state.getBlock())));
        }
        return removed;
    }

    @Override
    @Nullable
    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public List<BlockEntity> blockEntities() {
        return new ArrayList<>(blockEntities.values());
    }

    /**
     * Scheduled ticks are dropped, so those blocks never tick here, unlike Minecraft.
     */
    @Override
    public void scheduleTick(BlockPos pos, Block block, int delay) {
    }

    /** The first solid block on the segment from a to b, or null when the way is clear. */
    @Nullable
    public BlockHitResult clipSolid(Vec3 a, Vec3 b) {
        Vec3 d = b.subtract(a);
        int steps = Math.max(1, (int) Math.ceil(d.length() / 0.05));
        BlockPos last = null;
        for (int i = 0; i <= steps; i++) {
            Vec3 p = a.add(d.scale(i / (double) steps));
            BlockPos pos = BlockPos.containing(p);
            if (pos.equals(last)) continue;
            last = pos;
            if (getBlockState(pos).blocksMotion()) {
                Vec3 c = pos.getCenter(), off = p.subtract(c);
                double ax = Math.abs(off.x), ay = Math.abs(off.y), az = Math.abs(off.z);
                Direction face = ax >= ay && ax >= az ? (off.x > 0 ? Direction.EAST : Direction.WEST)
                        : ay >= az ? (off.y > 0 ? Direction.UP : Direction.DOWN) : (off.z > 0 ? Direction.SOUTH : Direction.NORTH);
                return new BlockHitResult(p, face, pos, false);
            }
        }
        return null;
    }

    /**
     * Raw light 0 to 15: full sky light where nothing but air stands above, else the brightest
     * nearby light source less one per block of distance.
     */
    public int getMaxLocalRawBrightness(BlockPos pos) {
        boolean open = true;
        int top = Math.max(surfaceY, highestStoredY());
        for (int y = pos.getY() + 1; y <= top && open; y++) {
            open = getBlockState(new BlockPos(pos.getX(), y, pos.getZ())).isAir();
        }
        // Ignores time of day: open sky gives 15 even at night, where Minecraft subtracts sky
        // darkening.
        if (open) return 15;
        int light = 0;
        for (int dx = -14; dx <= 14; dx++)
            for (int dy = -14; dy <= 14; dy++)
                for (int dz = -14; dz <= 14; dz++) {
                    int emitted = getBlockState(pos.offset(dx, dy, dz)).getLightEmission();
                    light = Math.max(light, emitted - Math.abs(dx) - Math.abs(dy) - Math.abs(dz));
                }
        return light;
    }

    private int highestStoredY() {
        int top = Integer.MIN_VALUE;
        for (long key : sections.keySet()) top = Math.max(top, BlockPos.of(key).getY() * 16 + 15);
        return top;
    }

    // ---- entities

    public boolean addFreshEntity(Entity entity) {
        // Always true: no join event is posted and a repeated entity is listed twice, where
        // Minecraft refuses a duplicate UUID.
        entity.setLevel(this);
        entities.add(entity);
        return true;
    }

    public List<Entity> getAllEntities() {
        return new ArrayList<>(entities);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return getEntitiesOfClass(type, box, e -> true);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities) {
            if (!e.isRemoved() && type.isInstance(e) && e.getBoundingBox().intersects(box) && filter.test(type.cast(e))) {
                found.add(type.cast(e));
            }
        }
        return found;
    }

    public List<Entity> getEntities(@Nullable Entity except, AABB box, Predicate<? super Entity> filter) {
        return getEntitiesOfClass(Entity.class, box, e -> e != except && filter.test(e));
    }

    public List<? extends Player> players() {
        // Only players inside this box count; Minecraft's list holds every player in the level.
        return getEntitiesOfClass(Player.class, new AABB(-3.0E7, -2048, -3.0E7, 3.0E7, 2048, 3.0E7));
    }

    /**
     * The nearest player within distance; spectators never count, creative players only when
     * creativePlayers is false.
     */
    @Nullable
    public Player getNearestPlayer(double x, double y, double z, double distance, boolean creativePlayers) {
        return players().stream()
                .filter(p -> !p.isSpectator() && !(creativePlayers && p.isCreative()))
                .filter(p -> distance < 0 || p.distanceToSqr(x, y, z) < distance * distance)
                .min(Comparator.comparingDouble(p -> p.distanceToSqr(x, y, z))).orElse(null);
    }

    // ---- sounds and particles

    public void playSound(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume,
                          float pitch) {
        playSound(except, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
    }

    /** Posts PlayLevelSoundEvent; a sound whose event is cancelled is not played. */
    public void playSound(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
                          float volume, float pitch) {
        PlayLevelSoundEvent event = NeoForge.EVENT_BUS.post(new PlayLevelSoundEvent(this, Holder.direct(sound), source,
                volume, pitch));
        // Changes that listeners make to the sound, volume or pitch are ignored; Minecraft plays
        // the event's new values.
        if (!event.isCanceled()) sounds.add(new PlayedSound(except, x, y, z, sound, source, volume, pitch));
    }

    /** Client particles; a server level shows none. */
    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
    }
}
