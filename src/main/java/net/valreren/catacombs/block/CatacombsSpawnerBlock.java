/*
 * A spawner block that only creates a CatacombsSpawnerBlockEntity and hands out its ticker. On the
 * server, and only for the spawner's own block entity type, the ticker forwards each tick to the
 * static serverTick. The client gets no ticker at all.
 */
package net.valreren.catacombs.block;

import javax.annotation.Nullable;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.valreren.catacombs.block.entity.CatacombsSpawnerBlockEntity;
import net.valreren.catacombs.registry.ModBlockEntities;

/**
 * The catacombs spawner. All its behaviour lives in {@link CatacombsSpawnerBlockEntity}, which
 * ticks on the server only.
 */
public class CatacombsSpawnerBlock extends Block implements EntityBlock {

    public static final MapCodec<CatacombsSpawnerBlock> CODEC = simpleCodec(CatacombsSpawnerBlock::new);

    public CatacombsSpawnerBlock(final Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }

    @Override
    public BlockEntity newBlockEntity(final BlockPos pos, final BlockState state) {
        // The entity takes no type argument; getTicker below only ticks entities of the
        // CATACOMBS_SPAWNER type.
        return new CatacombsSpawnerBlockEntity(pos, state);
    }

    @Override
    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(final Level level, final BlockState state,
                                                                  final BlockEntityType<T> type) {
        // The type check keeps the cast in the lambda sound. Returning null on the client matters
        // because serverTick casts the level to ServerLevel.
        if (level.isClientSide || type != ModBlockEntities.CATACOMBS_SPAWNER.get()) return null;
        return (l, p, s, be) -> CatacombsSpawnerBlockEntity.serverTick(l, p, s, (CatacombsSpawnerBlockEntity) be);
    }
}
