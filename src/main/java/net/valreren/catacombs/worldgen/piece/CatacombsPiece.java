/*
 * Abstract base for the catacombs structure pieces. It stores a level depth and a per-piece seed,
 * saves both to NBT, and gives subclasses placement helpers. The depth selects the LevelTheme and
 * is passed on to spawners. The seed is handed to every Painter and mixed into loot-table seeds,
 * so a piece reloaded from its tag uses the same values. Each helper writes through a Painter
 * bound to the chunk box being generated. The container and spawner helpers first check
 * painter.inRange, then configure the block entity that appears once the block is set.
 */
package net.valreren.catacombs.worldgen.piece;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.minecraft.world.level.storage.loot.LootTable;
import net.valreren.catacombs.CatacombsConfig;
import net.valreren.catacombs.block.SarcophagusBlock;
import net.valreren.catacombs.block.StatueBlock;
import net.valreren.catacombs.block.entity.CatacombsSpawnerBlockEntity;
import net.valreren.catacombs.registry.ModBlocks;
import net.valreren.catacombs.worldgen.theme.LevelTheme;
import net.valreren.catacombs.worldgen.util.Painter;

public abstract class CatacombsPiece extends StructurePiece {

    /**
     * Catacomb level index, separate from the genDepth given to StructurePiece; it picks the theme
     * and configures spawners.
     */
    protected final int depth;
    /**
     * Seed for this piece alone; every Painter this piece builds gets it, and every container loot
     * seed is derived from it.
     */
    protected final long pieceSeed;

    protected CatacombsPiece(StructurePieceType type, int genDepth, BoundingBox box, int depth,
            long pieceSeed) {
        super(type, genDepth, box);
        this.depth = depth;
        this.pieceSeed = pieceSeed;
    }

    /**
     * Rebuilds a piece from saved NBT; the keys must match the ones written in
     * addAdditionalSaveData.
     */
    protected CatacombsPiece(StructurePieceType type, CompoundTag tag) {
        super(type, tag);
        this.depth = tag.getInt("Depth");
        this.pieceSeed = tag.getLong("PieceSeed");
    }

    /**
     * Subclasses that save more data must call this first, or Depth and PieceSeed are missing and
     * the tag constructor reads them as 0.
     */
    @Override
    protected void addAdditionalSaveData(StructurePieceSerializationContext context, CompoundTag tag) {
        tag.putInt("Depth", depth);
        tag.putLong("PieceSeed", pieceSeed);
    }

    public int depth() {
        return depth;
    }

    protected LevelTheme theme() {
        return LevelTheme.byDepth(depth);
    }

    /**
     * A new Painter is built for each call, bound to the chunk box currently being generated.
     */
    protected Painter painter(WorldGenLevel level, BoundingBox chunkBox) {
        return new Painter(level, chunkBox, pieceSeed);
    }

    protected void placeChest(Painter painter, int x, int y, int z, Direction facing,
            ResourceKey<LootTable> loot) {
        // Out-of-range positions return without placing anything or touching a block entity.
        if (!painter.inRange(x, y, z)) {
            return;
        }
        BlockState chest = Blocks.CHEST.defaultBlockState()
                .setValue(ChestBlock.FACING, facing);
        painter.set(x, y, z, chest);
        BlockPos pos = new BlockPos(x, y, z);
        // Loot is attached only if the placed block produced a randomizable container block
        // entity; otherwise the chest is left with no loot table and no error.
        if (painter.level().getBlockEntity(pos) instanceof RandomizableContainerBlockEntity container) {
            container.setLootTable(loot);
            // The seed depends on both piece and position, so two chests in one piece, at
            // different positions, get different asLong values and roll separately.
            container.setLootTableSeed(pieceSeed ^ pos.asLong());
        }
    }

    protected void placeUrn(Painter painter, int x, int y, int z, ResourceKey<LootTable> loot) {
        if (!painter.inRange(x, y, z)) {
            return;
        }
        painter.set(x, y, z, ModBlocks.CATACOMB_URN.get());
        BlockPos pos = new BlockPos(x, y, z);
        if (painter.level().getBlockEntity(pos) instanceof RandomizableContainerBlockEntity container) {
            container.setLootTable(loot);
            // The extra XOR constant keeps an urn's seed from equalling what the chest formula
            // would give for the same piece and position.
            container.setLootTableSeed(pieceSeed ^ pos.asLong() ^ 0x5DEECE66DL);
        }
    }

    protected void placeSarcophagus(Painter painter, int x, int y, int z, Direction facing,
            ResourceKey<LootTable> loot) {
        if (!painter.inRange(x, y, z)) {
            return;
        }
        BlockState state = ModBlocks.SARCOPHAGUS.get().defaultBlockState()
                .setValue(BlockStateProperties.HORIZONTAL_FACING, facing);
        painter.set(x, y, z, state);
        BlockPos pos = new BlockPos(x, y, z);
        if (painter.level().getBlockEntity(pos) instanceof RandomizableContainerBlockEntity container) {
            container.setLootTable(loot);
            // Uses its own XOR constant, distinct from the chest and urn ones, for the same
            // reason.
            container.setLootTableSeed(pieceSeed ^ pos.asLong() ^ 0x1234567L);
        }
    }

    protected void placeSpawner(Painter painter, int x, int y, int z) {
        // Skipped entirely when spawners are disabled in the common config.
        if (!CatacombsConfig.COMMON.enableSpawners.get() || !painter.inRange(x, y, z)) {
            return;
        }
        painter.set(x, y, z, ModBlocks.CATACOMBS_SPAWNER.get());
        BlockPos pos = new BlockPos(x, y, z);
        if (painter.level().getBlockEntity(pos) instanceof CatacombsSpawnerBlockEntity spawner) {
            // The spawner is tuned by the piece's depth.
            spawner.configure(depth);
        }
    }

    protected void spawnGuard(Painter painter, int x, int y, int z, EntityType<?> type, boolean persistent) {
        if (!painter.inRange(x, y, z)) {
            return;
        }
        ServerLevelAccessor level = painter.level();
        // An entity type that does not create a Mob is dropped and never added to the level.
        Entity entity = type.create(level.getLevel());
        if (entity instanceof Mob mob) {
            // Centred on the block; yaw is the painter noise at this position scaled by 360, so
            // facing varies with position.
            mob.moveTo(x + 0.5D, y, z + 0.5D, painter.noise(x, y, z) * 360.0F, 0.0F);
            // Runs the normal spawn setup with the STRUCTURE reason and no group data before the
            // mob joins the world.
            mob.finalizeSpawn(level, level.getCurrentDifficultyAt(new BlockPos(x, y, z)),
                    MobSpawnType.STRUCTURE, null);
            if (persistent) {
                // Persistent guards won't despawn and are tied to a 24-block radius around their
                // spawn block.
                mob.setPersistenceRequired();
                mob.restrictTo(new BlockPos(x, y, z), 24);
            }
            level.addFreshEntity(mob);
        }
    }

    protected void placeStatue(Painter painter, int x, int y, int z, Direction facing, boolean traitor) {
        // Unlike the container helpers there is no range check; both halves go straight through
        // painter.set.
        StatueBlock block = traitor ? ModBlocks.TRAITOR_STATUE.get()
                : ModBlocks.DEMONIC_STATUE.get();
        BlockState lower = block.defaultBlockState()
                .setValue(BlockStateProperties.HORIZONTAL_FACING, facing)
                .setValue(BlockStateProperties.DOUBLE_BLOCK_HALF, DoubleBlockHalf.LOWER);
        painter.set(x, y, z, lower);
        // The upper half copies the lower half's facing, so the two-block statue stays consistent.
        painter.set(x, y + 1, z, lower.setValue(BlockStateProperties.DOUBLE_BLOCK_HALF, DoubleBlockHalf.UPPER));
    }

    /**
     * Hangs downward from topY: length 3 and topY 60 give cells 60, 59 and 58, each filled only if
     * it is air.
     */
    protected void hangChains(Painter painter, int x, int topY, int length, int z) {
        BlockState chain = ModBlocks.INFERNAL_CHAIN.get().defaultBlockState();
        for (int i = 0; i < length; i++) {
            painter.setIfAir(x, topY - i, z, chain);
        }
    }

    protected void placeTrap(Painter painter, int x, int y, int z, boolean flame) {
        // Traps are omitted when disabled in config; otherwise the flag chooses a flame vent over
        // a spike trap.
        if (!CatacombsConfig.COMMON.enableTraps.get()) {
            return;
        }
        if (flame) {
            painter.set(x, y, z, ModBlocks.FLAME_VENT.get());
        } else {
            painter.set(x, y, z, ModBlocks.SPIKE_TRAP.get());
        }
    }
}
