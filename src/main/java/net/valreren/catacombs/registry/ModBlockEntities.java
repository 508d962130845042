/*
 * Registers the mod's block entity types, each tied to one block from ModBlocks. The sarcophagus
 * and the urn share one container class, so the factory passes in the type that the new instance
 * belongs to. The spawner and the throne each have a class of their own.
 */
package net.valreren.catacombs.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.valreren.catacombs.block.entity.CatacombsContainerBlockEntity;
import net.valreren.catacombs.block.entity.CatacombsSpawnerBlockEntity;
import net.valreren.catacombs.block.entity.ThroneOfLuciferBlockEntity;

public final class ModBlockEntities {

    /**
     * These suppliers run only after ModBlocks' entries are registered, because each one calls
     * get() on a block holder.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "catacombs");

    /**
     * The factory reads SARCOPHAGUS from inside its own initializer. That works because the lambda
     * runs only when a block entity is created, and by then the holder is bound. build(null)
     * registers the type with no data-fixer type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<CatacombsContainerBlockEntity>> SARCOPHAGUS =
            BLOCK_ENTITIES.register("sarcophagus",
                    () -> BlockEntityType.Builder.of(
                            (pos, state) -> new CatacombsContainerBlockEntity(ModBlockEntities.SARCOPHAGUS.get(), pos, state),
                            ModBlocks.SARCOPHAGUS.get()).build(null));

    /**
     * This is the same class as the sarcophagus but a different type. Passing CATACOMB_URN here
     * keeps urns from being saved or looked up as sarcophagi.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<CatacombsContainerBlockEntity>> CATACOMB_URN =
            BLOCK_ENTITIES.register("catacomb_urn",
                    () -> BlockEntityType.Builder.of(
                            (pos, state) -> new CatacombsContainerBlockEntity(ModBlockEntities.CATACOMB_URN.get(), pos, state),
                            ModBlocks.CATACOMB_URN.get()).build(null));

    /**
     * The spawner's constructor matches the (pos, state) factory shape directly, so it supplies
     * its own type internally.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<CatacombsSpawnerBlockEntity>> CATACOMBS_SPAWNER =
            BLOCK_ENTITIES.register("catacombs_spawner",
                    () -> BlockEntityType.Builder.of(CatacombsSpawnerBlockEntity::new,
                            ModBlocks.CATACOMBS_SPAWNER.get()).build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ThroneOfLuciferBlockEntity>> THRONE_OF_LUCIFER =
            BLOCK_ENTITIES.register("throne_of_lucifer",
                    () -> BlockEntityType.Builder.of(ThroneOfLuciferBlockEntity::new,
                            ModBlocks.THRONE_OF_LUCIFER.get()).build(null));

    private ModBlockEntities() {
    }
}
