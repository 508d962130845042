// Stand-in for Minecraft 1.21.1 (host): only what The Catacombs calls.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Worldgen's view of a level: the same storage, but a replaced block gets no onRemove (nothing
 * spills or breaks while the structure is built). Counts the blocks it places.
 */
public class WorldGenRegion implements WorldGenLevel {
    private final ServerLevel level;
    private int blocksPlaced;

    public WorldGenRegion(ServerLevel level) {
        this.level = level;
    }

    public int blocksPlaced() { return blocksPlaced; }

    @Override public ServerLevel getLevel() { return level; }
    @Override public int getMinBuildHeight() { return level.getMinBuildHeight(); }
    @Override public int getMaxBuildHeight() { return level.getMaxBuildHeight(); }
    @Override public BlockState getBlockState(BlockPos pos) { return level.getBlockState(pos); }
    @Override public BlockEntity getBlockEntity(BlockPos pos) { return level.getBlockEntity(pos); }
    @Override public boolean addFreshEntity(Entity entity) { return level.addFreshEntity(entity); }
    @Override public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) { return level.getCurrentDifficultyAt(pos); }
    @Override public void scheduleTick(BlockPos pos, Block block, int delay) { level.scheduleTick(pos, block, delay); }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        boolean placed = level.setBlock(pos, state, flags, false);
        if (placed) blocksPlaced++;
        return placed;
    }
}
