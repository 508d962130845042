/*
 * Defines the six catacomb levels as enum constants in descent order, each carrying thirteen block
 * suppliers that form its palette for floors, walls, pillars, stair, slab and wall shapes,
 * lighting, debris, decoration and fluid. Accessors resolve a supplier on every call instead of
 * storing the block, so each block is looked up only when generation asks for it. A constant's
 * ordinal sets both its floor height and its index for byDepth. The declaration order is therefore
 * the vertical order of the levels, and moving a constant moves its level.
 */
package net.valreren.catacombs.worldgen.theme;

import java.util.function.Supplier;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.valreren.catacombs.registry.ModBlocks;

/**
 * The descent as six stacked strata, top to bottom. Each level supplies its own block palette.
 */
public enum LevelTheme {

    /**
     * Arguments must follow the constructor's order: floor, wall, accent, secondary, pillar,
     * ceiling, stairs, slab, wall shape, light, rubble, ornament, liquid. The enum only passes
     * them through, so a swapped pair still compiles and paints the wrong block.
     */
    UPPER_CATACOMBS(ModBlocks.CATACOMB_STONE, ModBlocks.CATACOMB_BRICKS, ModBlocks.CRACKED_CATACOMB_BRICKS,
            ModBlocks.MOSSY_CATACOMB_BRICKS, ModBlocks.CATACOMB_PILLAR, ModBlocks.CATACOMB_TILES,
            ModBlocks.CATACOMB_BRICK_STAIRS, ModBlocks.CATACOMB_BRICK_SLAB, ModBlocks.CATACOMB_BRICK_WALL,
            ModBlocks.SOUL_CANDLE, ModBlocks.BONE_PILE, ModBlocks.CHISELED_CATACOMB_BRICKS, () -> Blocks.WATER),
    THE_DESCENT(ModBlocks.SCORCHED_STONE, ModBlocks.SCORCHED_BRICKS, ModBlocks.CRACKED_SCORCHED_BRICKS,
            ModBlocks.BLOOD_BRICKS, ModBlocks.SCORCHED_PILLAR, ModBlocks.BLOOD_STONE,
            ModBlocks.SCORCHED_BRICK_STAIRS, ModBlocks.SCORCHED_BRICK_SLAB, ModBlocks.SCORCHED_BRICK_WALL,
            ModBlocks.BRAZIER, ModBlocks.BONE_PILE, ModBlocks.RITUAL_STONE, () -> Blocks.LAVA),
    DOMINION_OF_THE_DAMNED(ModBlocks.HELLFORGED_STONE, ModBlocks.HELLFORGED_BRICKS, ModBlocks.INSCRIBED_STONE,
            ModBlocks.MAGMA_BRICKS, ModBlocks.DAMNED_PILLAR, ModBlocks.HELLFORGED_STONE,
            ModBlocks.HELLFORGED_BRICK_STAIRS, ModBlocks.HELLFORGED_BRICK_SLAB, ModBlocks.HELLFORGED_BRICK_WALL,
            ModBlocks.BRAZIER, ModBlocks.EMBER_STONE, ModBlocks.DEMON_SKULL_BLOCK, () -> Blocks.LAVA),
    THE_ABYSS(ModBlocks.ABYSSAL_STONE, ModBlocks.ABYSSAL_BRICKS, ModBlocks.CRACKED_ABYSSAL_BRICKS,
            ModBlocks.VOIDROCK, ModBlocks.ABYSSAL_PILLAR, ModBlocks.ABYSSAL_STONE,
            ModBlocks.ABYSSAL_BRICK_STAIRS, ModBlocks.ABYSSAL_BRICK_SLAB, ModBlocks.ABYSSAL_BRICK_WALL,
            ModBlocks.ABYSSAL_CRYSTAL, ModBlocks.VOIDROCK, ModBlocks.ABYSS_LANTERN, () -> Blocks.LAVA),
    /**
     * Floor and wall share one supplier here, so both surfaces get the same block. TREACHERY
     * likewise reuses one supplier for floor and accent.
     */
    LORDS_OF_HELL(ModBlocks.INFERNAL_BRICKS, ModBlocks.INFERNAL_BRICKS, ModBlocks.GILDED_INFERNAL_BRICKS,
            ModBlocks.INFERNAL_OBSIDIAN, ModBlocks.INFERNAL_PILLAR, ModBlocks.THRONE_STONE,
            ModBlocks.INFERNAL_BRICK_STAIRS, ModBlocks.INFERNAL_BRICK_SLAB, ModBlocks.INFERNAL_BRICK_WALL,
            ModBlocks.SOULFLAME_BRAZIER, ModBlocks.HELLSTEEL_BLOCK, ModBlocks.GILDED_INFERNAL_BRICKS, () -> Blocks.LAVA),
    /**
     * This is the last constant, with ordinal 5, so its floor is at -58 and its ceiling at -50.
     * byDepth returns it for every depth of 5 or more.
     */
    TREACHERY(ModBlocks.FROZEN_BLACK_STONE, ModBlocks.FROZEN_BLACK_BRICKS, ModBlocks.FROZEN_BLACK_STONE,
            ModBlocks.DARK_ICE, ModBlocks.SILENT_PILLAR, ModBlocks.FROZEN_BONE_BLOCK,
            ModBlocks.FROZEN_BLACK_BRICK_STAIRS, ModBlocks.FROZEN_BLACK_BRICK_SLAB, ModBlocks.FROZEN_BLACK_BRICK_WALL,
            ModBlocks.TREACHERY_CRYSTAL, ModBlocks.FROZEN_BONE_BLOCK, ModBlocks.SKULL_RELIEF, () -> Blocks.WATER);


    private final Supplier<? extends Block> floor;
    private final Supplier<? extends Block> wall;
    private final Supplier<? extends Block> accent;
    private final Supplier<? extends Block> secondary;
    private final Supplier<? extends Block> pillar;
    private final Supplier<? extends Block> ceiling;

    private final Supplier<? extends Block> stairs;
    private final Supplier<? extends Block> slab;
    /**
     * This is the wall-shaped block from the stairs, slab and wall triple, separate from wall,
     * which holds each level's full block.
     */
    private final Supplier<? extends Block> wallBlock;

    private final Supplier<? extends Block> light;   //  the level's torch
    private final Supplier<? extends Block> rubble;
    private final Supplier<? extends Block> ornament;
    /**
     * Water is used for the first and last levels and lava for the four between them.
     */
    private final Supplier<? extends Block> liquid;

    LevelTheme(Supplier<? extends Block> floor, Supplier<? extends Block> wall,
               Supplier<? extends Block> accent, Supplier<? extends Block> secondary,
               Supplier<? extends Block> pillar, Supplier<? extends Block> ceiling,
               Supplier<? extends Block> stairs, Supplier<? extends Block> slab,
               Supplier<? extends Block> wallBlock, Supplier<? extends Block> light,
               Supplier<? extends Block> rubble, Supplier<? extends Block> ornament,
               Supplier<? extends Block> liquid) {
        this.floor = floor;
        this.wall = wall;
        this.accent = accent;
        this.secondary = secondary;
        this.pillar = pillar;
        this.ceiling = ceiling;
        this.stairs = stairs;
        this.slab = slab;
        this.wallBlock = wallBlock;
        this.light = light;
        this.rubble = rubble;
        this.ornament = ornament;
        this.liquid = liquid;
    }

    /**
     * Each accessor calls get() afresh, so the block is fetched on every call rather than when the
     * enum initialises.
     */
    public Block floor() { return floor.get(); }
    public Block wall() { return wall.get(); }
    public Block accent() { return accent.get(); }
    public Block secondary() { return secondary.get(); }
    public Block pillar() { return pillar.get(); }
    public Block ceiling() { return ceiling.get(); }
    public Block stairs() { return stairs.get(); }
    public Block slab() { return slab.get(); }
    public Block wallBlock() { return wallBlock.get(); }
    public Block light() { return light.get(); }
    public Block rubble() { return rubble.get(); }
    public Block ornament() { return ornament.get(); }
    public Block liquid() { return liquid.get(); }

    /**
     * Floor height of this level: the first level sits at y = -8, each following one 10 blocks lower.
     * The ceiling is 8 blocks above the floor.
     */
    public int floorY() { return -8 - ordinal() * 10; }
    /**
     * THE_DESCENT has ordinal 1, so floorY is -18 and ceilingY is -10. That leaves one layer, y =
     * -9, between UPPER_CATACOMBS's floor at -8 and this ceiling.
     */
    public int ceilingY() { return floorY() + 8; }

    /** By catacomb depth, clamped to the existing levels. */
    public static LevelTheme byDepth(int depth) {
        LevelTheme[] all = values();
        // The depth is clamped before indexing, so out-of-range depths never throw. For example,
        // -3 yields UPPER_CATACOMBS, 9 yields TREACHERY and 2 yields DOMINION_OF_THE_DAMNED.
        return all[Math.max(0, Math.min(all.length - 1, depth))];
    }

    public static int levelCount() {
        // Enum values() builds a new array on each call, so this returns the constant count, six.
        return values().length;
    }
}
