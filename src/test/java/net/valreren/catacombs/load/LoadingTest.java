/*
 * Checks what loading the mod registers. Every deferred holder must resolve to the registry entry
 * with its id, living types must get attributes and spawn placements, the creative tab must order
 * and count its items, and each block, item, entity and effect must have a translation.
 * TestWorld.load or TestWorld.level prepares the registries first, and assertResolves compares
 * each register with its built-in registry.
 */
package net.valreren.catacombs.load;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacementType;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.valreren.catacombs.TestWorld;
import net.valreren.catacombs.registry.ModArmorMaterials;
import net.valreren.catacombs.registry.ModBlockEntities;
import net.valreren.catacombs.registry.ModBlocks;
import net.valreren.catacombs.registry.ModCreativeTabs;
import net.valreren.catacombs.registry.ModEffects;
import net.valreren.catacombs.registry.ModEntities;
import net.valreren.catacombs.registry.ModItems;
import net.valreren.catacombs.registry.ModParticles;
import net.valreren.catacombs.registry.ModSounds;
import net.valreren.catacombs.registry.ModStructures;

class LoadingTest {
    /**
     * Entity paths expected to have ON_GROUND placement; fallen_angel is handled separately with
     * NO_RESTRICTIONS, and every other type must have no placement.
     */
    private static final Set<String> GROUND_MONSTERS = Set.of("catacomb_demon", "damned", "infernal_jailer",
            "executioner", "fallen_knight", "flame_lord", "abyss_guardian", "treachery_knight", "throne_guardian");

    @Test
    void everyHolderResolvesAfterLoading() {
        TestWorld.load();
        // Most registers are checked against a fixed count; blocks, block items and items are
        // measured against their own lists.
        assertResolves(ModSounds.SOUNDS, BuiltInRegistries.SOUND_EVENT, 93);
        assertResolves(ModParticles.PARTICLES, BuiltInRegistries.PARTICLE_TYPE, 7);
        assertResolves(ModEffects.EFFECTS, BuiltInRegistries.MOB_EFFECT, 5);
        assertResolves(ModBlocks.BLOCKS, BuiltInRegistries.BLOCK, ModBlocks.CREATIVE_ORDER.size());
        assertResolves(ModBlocks.BLOCK_ITEMS, BuiltInRegistries.ITEM, ModBlocks.CREATIVE_ORDER.size());
        assertResolves(ModBlockEntities.BLOCK_ENTITIES, BuiltInRegistries.BLOCK_ENTITY_TYPE, 4);
        assertResolves(ModArmorMaterials.ARMOR_MATERIALS, BuiltInRegistries.ARMOR_MATERIAL, 4);
        assertResolves(ModItems.ITEMS, BuiltInRegistries.ITEM, ModItems.ITEMS.getEntries().size());
        assertResolves(ModEntities.ENTITIES, BuiltInRegistries.ENTITY_TYPE, 22);
        assertResolves(ModStructures.STRUCTURE_TYPES, BuiltInRegistries.STRUCTURE_TYPE, 1);
        assertResolves(ModStructures.STRUCTURE_PIECES, BuiltInRegistries.STRUCTURE_PIECE, 5);
        assertResolves(ModCreativeTabs.TABS, BuiltInRegistries.CREATIVE_MODE_TAB, 1);

        // Each block's id must also name a BlockItem wrapping that same block; any other kind of
        // item under that id fails the cast.
        for (DeferredHolder<Block, ? extends Block> block : ModBlocks.BLOCKS.getEntries()) {
            BlockItem item = (BlockItem) BuiltInRegistries.ITEM.get(block.getId());
            assertSame(block.get(), item.getBlock());
        }
        // The entity types of the spawn eggs must form the same set as the MONSTER-category entity
        // types, and there must be 16 of them.
        Set<Object> eggTypes = new HashSet<>();
        ModItems.ITEMS.getEntries().stream().map(DeferredHolder::get).filter(i -> i instanceof SpawnEggItem)
                .forEach(i -> eggTypes.add(((SpawnEggItem) i).getType(new ItemStack(i))));
        Set<Object> livingTypes = new HashSet<>();
        ModEntities.ENTITIES.getEntries().stream().map(DeferredHolder::get)
                .filter(t -> t.getCategory() == MobCategory.MONSTER).forEach(livingTypes::add);
        assertEquals(16, eggTypes.size());
        assertEquals(livingTypes, eggTypes);
    }

    private static <T> void assertResolves(DeferredRegister<T> register, Registry<T> registry, int count) {
        // The register must hold exactly count entries, each holder must be the same object the
        // registry returns for its id, and the registry's key for it must match back.
        assertEquals(count, register.getEntries().size(), registry.key().toString());
        for (DeferredHolder<T, ? extends T> holder : register.getEntries()) {
            assertSame(holder.get(), registry.get(holder.getId()), holder.getId().toString());
            assertEquals(holder.getId(), registry.getKey(holder.get()));
        }
    }

    @Test
    void livingTypesHaveAttributesAndMonstersTheirPlacements() {
        ServerLevel level = TestWorld.level();
        for (DeferredHolder<EntityType<?>, ? extends EntityType<?>> holder : ModEntities.ENTITIES.getEntries()) {
            EntityType<?> type = holder.get();
            String path = holder.getId().getPath();
            // MONSTER category is what counts as living here: those types, and only those, have
            // default attributes and are spawned to check they start at full health.
            boolean living = type.getCategory() == MobCategory.MONSTER;
            assertEquals(living, DefaultAttributes.hasSupplier(type), path);
            if (living) {
                Mob mob = (Mob) TestWorld.spawn(type, level, 0.5, 65, 0.5);
                assertEquals(mob.getMaxHealth(), mob.getHealth(), path);
            }
            SpawnPlacements.Data placement = SpawnPlacements.get(type);
            // The expected placement is chosen by path; a type with no registered placement yields
            // null, which matches only the null expected for types that are neither ground
            // monsters nor the angel.
            SpawnPlacementType expected = path.equals("fallen_angel") ? SpawnPlacementTypes.NO_RESTRICTIONS
                    : GROUND_MONSTERS.contains(path) ? SpawnPlacementTypes.ON_GROUND : null;
            assertSame(expected, placement == null ? null : placement.placement(), path);
        }
    }

    @Test
    void tabListsItemsThenBlocksThenEggsAndEggsGoToTheVanillaTab() {
        TestWorld.load();
        List<Item> tab = items(ModCreativeTabs.CATACOMBS.get());
        // Kinds are 0 for plain items, 1 for block items and 2 for eggs; the list equals its
        // sorted copy only if items come before blocks and blocks before eggs.
        List<Integer> kinds = tab.stream().map(i -> i instanceof SpawnEggItem ? 2 : i instanceof BlockItem ? 1 : 0).toList();
        assertEquals(kinds.stream().sorted().toList(), kinds);
        // The tab's distinct items must number the item entries plus the block entries, one block
        // item per block.
        assertEquals(ModItems.ITEMS.getEntries().size() + ModBlocks.BLOCKS.getEntries().size(), new HashSet<>(tab).size());
        // The last 16 entries, the eggs, must equal the vanilla spawn egg tab's display list in
        // the same order.
        assertEquals(tab.subList(tab.size() - 16, tab.size()),
                items(BuiltInRegistries.CREATIVE_MODE_TAB.get(CreativeModeTabs.SPAWN_EGGS.location())));
    }

    private static List<Item> items(CreativeModeTab tab) {
        return tab.getDisplayItems().stream().map(ItemStack::getItem).toList();
    }

    @Test
    void everyEntryHasANameAndTheTomeReadsAsText() {
        ServerLevel level = TestWorld.level();
        List<String> keys = new ArrayList<>();
        ModBlocks.BLOCKS.getEntries().forEach(h -> keys.add(h.get().getDescriptionId()));
        ModItems.ITEMS.getEntries().forEach(h -> keys.add(h.get().getDescriptionId()));
        ModEntities.ENTITIES.getEntries().forEach(h -> keys.add(h.get().getDescriptionId()));
        // Effect keys are built by hand as effect.catacombs plus the id path.
        ModEffects.EFFECTS.getEntries().forEach(h -> keys.add("effect.catacombs." + h.getId().getPath()));
        // Comparing with an empty list reports every missing key at once.
        assertEquals(List.of(), keys.stream().filter(k -> !Language.getInstance().has(k)).toList());

        ServerPlayer player = TestWorld.player(level, 0.5, 65, 0.5);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.TOME_OF_THE_DAMNED.get()));
        // Eight uses read all eight pages; no text may start with lore., which would be an
        // untranslated key, and all eight must differ.
        for (int i = 0; i < 8; i++) player.getMainHandItem().use(level, player, InteractionHand.MAIN_HAND);
        List<String> pages = player.messages.stream().map(Component::getString).toList();
        assertFalse(pages.stream().anyMatch(p -> p.startsWith("lore.")), pages.toString());
        assertEquals(8, new HashSet<>(pages).size());
    }
}
