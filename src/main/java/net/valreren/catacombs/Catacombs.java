/*
 * Sets up the mod when the loader constructs it with the mod event bus and container. The
 * constructor hands each deferred register to the bus and adds three listeners for entity
 * attributes, spawn placements and vanilla creative-tab contents. It also registers the common and
 * client config specs built by CatacombsConfig. The static id helper gives the registry classes
 * one place to build locations under MODID.
 */
package net.valreren.catacombs;

import com.mojang.logging.LogUtils;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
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

import org.slf4j.Logger;

/**
 * Mod entry point. Every registry is wired onto the mod event bus here.
 *
 * <p>Example: {@code Catacombs.id("haunted_lantern")} resolves to
 * {@code catacombs:haunted_lantern}.
 */
@Mod(Catacombs.MODID)
public class Catacombs {

    public static final String MODID = "catacombs";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * The loader calls this constructor with the mod's own event bus. A deferred register creates
     * its entries only after it has been attached to that bus, so each register has to be passed
     * to the bus here.
     */
    public Catacombs(final IEventBus modEventBus, final ModContainer modContainer) {
        ModSounds.SOUNDS.register(modEventBus);
        ModParticles.PARTICLES.register(modEventBus);
        ModEffects.EFFECTS.register(modEventBus);
        ModBlocks.BLOCKS.register(modEventBus);
        ModBlocks.BLOCK_ITEMS.register(modEventBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modEventBus);
        ModArmorMaterials.ARMOR_MATERIALS.register(modEventBus);
        ModItems.ITEMS.register(modEventBus);
        ModEntities.ENTITIES.register(modEventBus);
        ModStructures.STRUCTURE_TYPES.register(modEventBus);
        ModStructures.STRUCTURE_PIECES.register(modEventBus);
        ModCreativeTabs.TABS.register(modEventBus);

        // Each method reference becomes a listener for the event type taken from its parameter.
        // The bus calls it when that event is posted during loading.
        modEventBus.addListener(ModEntities::registerAttributes);
        modEventBus.addListener(ModEntities::registerSpawnPlacements);
        modEventBus.addListener(ModItems::addToVanillaTabs);

        // Using CatacombsConfig here loads that class, which runs its static block and builds both
        // specs. COMMON and CLIENT are separate files, and each is loaded on the side its type
        // applies to.
        modContainer.registerConfig(ModConfig.Type.COMMON, CatacombsConfig.COMMON_SPEC);
        modContainer.registerConfig(ModConfig.Type.CLIENT, CatacombsConfig.CLIENT_SPEC);
    }

    /** Namespaced id builder used across registry classes. */
    public static ResourceLocation id(final String path) {
        // fromNamespaceAndPath throws if the path has characters that a resource location does not
        // allow.
        return ResourceLocation.fromNamespaceAndPath(MODID, path);
    }
}
