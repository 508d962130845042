package net.valreren.catacombs.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.valreren.catacombs.CatacombsConfig;
import net.valreren.catacombs.registry.ModBlockEntities;
import net.valreren.catacombs.registry.ModSounds;
import net.valreren.catacombs.util.SpawnPools;

/**
 * The lightweight spawner that repopulates rooms with its depth's monsters.
 *
 * Every {@link #CHECK_INTERVAL} ticks (server-side only) it looks for a player within
 * {@code dungeon.spawnerActivationRange}. With one there and fewer than
 * {@code dungeon.maxMonstersNearSpawner} monsters around it, it spawns one mob from
 * {@link SpawnPools#pick} beside itself, then rests {@link #SPAWN_DELAY} ticks. After
 * {@code dungeon.spawnerMaxSpawns} spawns it burns out for good. The settings are read at the
 * point of use.
 */
public class CatacombsSpawnerBlockEntity extends BlockEntity {

    private static final int CHECK_INTERVAL = 20;
    private static final int SPAWN_DELAY = 200;
    /**
     * Monsters within this many blocks of the spawner count towards the cap.
     */
    private static final double MONSTER_RADIUS = 8.0;

    private int depth;
    private int spawned;
    private boolean burnedOut;
    private int cooldown = CHECK_INTERVAL;

    public CatacombsSpawnerBlockEntity(BlockPos pos, BlockState blockState) {
        super(ModBlockEntities.CATACOMBS_SPAWNER.get(), pos, blockState);
    }

    /**
     * Called by worldgen when the spawner is placed. The depth picks the spawn pool.
     */
    public void configure(int depth) {
        this.depth = depth;
        setChanged();
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, CatacombsSpawnerBlockEntity be) {
        if (be.burnedOut) return;
        // Like the throne's, the cooldown is never saved, so after a load the first check runs
        // CHECK_INTERVAL ticks later.
        if (--be.cooldown > 0) return;
        be.cooldown = CHECK_INTERVAL;

        // Any player but a spectator wakes it, as for a vanilla spawner.
        double range = CatacombsConfig.COMMON.spawnerActivationRange.get();
        if (level.getNearestPlayer(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, range, false) == null) return;

        // The spawner's own mobs count too, so it waits while the room is full.
        AABB around = new AABB(pos).inflate(MONSTER_RADIUS);
        if (level.getEntitiesOfClass(Monster.class, around).size()
                >= CatacombsConfig.COMMON.maxMonstersNearSpawner.get()) return;

        // The cast assumes serverTick is only ever invoked on the server side.
        if (!be.spawn((ServerLevel) level, pos)) return;
        be.cooldown = SPAWN_DELAY;
        be.spawned++;
        if (be.spawned >= CatacombsConfig.COMMON.spawnerMaxSpawns.get()) {
            be.burnedOut = true;
            level.playSound(null, pos, ModSounds.SPAWNER_BURNOUT.get(), SoundSource.BLOCKS, 1.0F, 1.0F);
        }
        be.setChanged();
    }

    /**
     * Spawns one pool mob on a random side of the spawner, on its floor level. A blocked side
     * spawns nothing and the next check tries again.
     */
    private boolean spawn(ServerLevel level, BlockPos pos) {
        BlockPos at = pos.relative(Direction.from2DDataValue(level.random.nextInt(4)));
        if (!level.getBlockState(at).isAir()) return false;
        Entity entity = SpawnPools.pick(depth, level.random).create(level);
        if (!(entity instanceof Mob mob)) return false;
        mob.moveTo(at.getX() + 0.5, at.getY(), at.getZ() + 0.5, level.random.nextFloat() * 360.0F, 0.0F);
        // finalizeSpawn applies the mob config scaling, so it runs before the mob is added.
        mob.finalizeSpawn(level, level.getCurrentDifficultyAt(at), MobSpawnType.SPAWNER, null);
        level.addFreshEntity(mob);
        return true;
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        this.depth = tag.getInt("Depth");
        this.spawned = tag.getInt("Spawned");
        this.burnedOut = tag.getBoolean("BurnedOut");
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putInt("Depth", depth);
        tag.putInt("Spawned", spawned);
        tag.putBoolean("BurnedOut", burnedOut);
    }
}
