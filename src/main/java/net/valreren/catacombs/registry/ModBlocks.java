/*
 * Declares every block of the mod and a matching block item for each, queued on two deferred
 * registers under the catacombs namespace so that construction waits until the game fires the
 * block and item registry events. Each public field is built by one of the private helpers at the
 * bottom. reg queues the block, queues a BlockItem with the same name, and appends the holder to
 * CREATIVE_ORDER; stairs, slab, wall and pillar wrap reg for the common shape variants. Most
 * blocks start from the shared stone properties and then override strength, sound or light. Static
 * fields initialize in textual order, so the two registers and the order list must stay above the
 * first block field.
 */
package net.valreren.catacombs.registry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.WallBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.valreren.catacombs.block.BrazierBlock;
import net.valreren.catacombs.block.CatacombUrnBlock;
import net.valreren.catacombs.block.CatacombsSpawnerBlock;
import net.valreren.catacombs.block.CrystalClusterBlock;
import net.valreren.catacombs.block.DarkIceBlock;
import net.valreren.catacombs.block.EternalFlameBlock;
import net.valreren.catacombs.block.FlameVentBlock;
import net.valreren.catacombs.block.GateOfTreacheryBlock;
import net.valreren.catacombs.block.HangingChainBlock;
import net.valreren.catacombs.block.RustedBarsBlock;
import net.valreren.catacombs.block.SacrificialAltarBlock;
import net.valreren.catacombs.block.SarcophagusBlock;
import net.valreren.catacombs.block.SoulCandleBlock;
import net.valreren.catacombs.block.SpikeTrapBlock;
import net.valreren.catacombs.block.StatueBlock;
import net.valreren.catacombs.block.ThroneOfLuciferBlock;
import net.valreren.catacombs.block.TortureRackBlock;

/**
 * Holds registry handles only; all work happens in static field initializers, so the first access
 * to any field here queues every entry at once.
 */
public final class ModBlocks {
    /**
     * The private constructor keeps this a holder of statics that is never instantiated.
     */
    private ModBlocks() {}

    /**
     * Block suppliers are queued here and run only when this register fires. A holder's get
     * therefore works only after the block registry has been filled.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(Registries.BLOCK, "catacombs");
    /**
     * Item register in the same namespace; reg gives every block an item with the same path, so
     * catacombs:bone_pile names both the block and its item.
     */
    public static final DeferredRegister<Item> BLOCK_ITEMS = DeferredRegister.create(Registries.ITEM, "catacombs");

    // Blocks in registration order, for the creative tab.
    public static final List<DeferredHolder<Block, ? extends Block>> CREATIVE_ORDER = new ArrayList<>();

    // ---- Plain building blocks ----
    public static final DeferredHolder<Block, Block> CATACOMB_STONE = reg("catacomb_stone", () -> new Block(stone(MapColor.STONE)));
    /**
     * Stairs take CATACOMB_STONE as their base. The base is read through base.get() only when the
     * stairs are built, so the base field must be declared, and so queued, before its stairs.
     */
    public static final DeferredHolder<Block, StairBlock> CATACOMB_STONE_STAIRS = stairs("catacomb_stone_stairs", CATACOMB_STONE, () -> stone(MapColor.STONE));
    /**
     * Slabs and walls get their own fresh properties from the supplier and not from the base
     * block. A change to a base's properties must be repeated on its variant lines to keep the set
     * matching.
     */
    public static final DeferredHolder<Block, SlabBlock> CATACOMB_STONE_SLAB = slab("catacomb_stone_slab", () -> stone(MapColor.STONE));
    public static final DeferredHolder<Block, WallBlock> CATACOMB_STONE_WALL = wall("catacomb_stone_wall", () -> stone(MapColor.STONE));

    /**
     * The brick family repeats the stone pattern: the full block first, stairs built on it, then a
     * slab and wall with the same plain stone properties.
     */
    public static final DeferredHolder<Block, Block> CATACOMB_BRICKS = reg("catacomb_bricks", () -> new Block(stone(MapColor.STONE)));
    public static final DeferredHolder<Block, StairBlock> CATACOMB_BRICK_STAIRS = stairs("catacomb_brick_stairs", CATACOMB_BRICKS, () -> stone(MapColor.STONE));
    public static final DeferredHolder<Block, SlabBlock> CATACOMB_BRICK_SLAB = slab("catacomb_brick_slab", () -> stone(MapColor.STONE));
    public static final DeferredHolder<Block, WallBlock> CATACOMB_BRICK_WALL = wall("catacomb_brick_wall", () -> stone(MapColor.STONE));

    /**
     * The cracked set has stairs and a slab but no wall, so it adds three entries to
     * CREATIVE_ORDER where the plain bricks add four.
     */
    public static final DeferredHolder<Block, Block> CRACKED_CATACOMB_BRICKS = reg("cracked_catacomb_bricks", () -> new Block(stone(MapColor.STONE)));
    public static final DeferredHolder<Block, StairBlock> CRACKED_CATACOMB_BRICK_STAIRS = stairs("cracked_catacomb_brick_stairs", CRACKED_CATACOMB_BRICKS, () -> stone(MapColor.STONE));
    public static final DeferredHolder<Block, SlabBlock> CRACKED_CATACOMB_BRICK_SLAB = slab("cracked_catacomb_brick_slab", () -> stone(MapColor.STONE));

    /**
     * The mossy variants differ from the plain ones only in MapColor.COLOR_GREEN, which sets their
     * colour on maps. Hardness 2.2 and resistance 8.0 stay at the stone defaults.
     */
    public static final DeferredHolder<Block, Block> MOSSY_CATACOMB_BRICKS = reg("mossy_catacomb_bricks", () -> new Block(stone(MapColor.COLOR_GREEN)));
    public static final DeferredHolder<Block, StairBlock> MOSSY_CATACOMB_BRICK_STAIRS = stairs("mossy_catacomb_brick_stairs", MOSSY_CATACOMB_BRICKS, () -> stone(MapColor.COLOR_GREEN));
    public static final DeferredHolder<Block, SlabBlock> MOSSY_CATACOMB_BRICK_SLAB = slab("mossy_catacomb_brick_slab", () -> stone(MapColor.COLOR_GREEN));
    public static final DeferredHolder<Block, WallBlock> MOSSY_CATACOMB_BRICK_WALL = wall("mossy_catacomb_brick_wall", () -> stone(MapColor.COLOR_GREEN));

    /**
     * Chiseled bricks are a single block with no shape variants.
     */
    public static final DeferredHolder<Block, Block> CHISELED_CATACOMB_BRICKS = reg("chiseled_catacomb_bricks", () -> new Block(stone(MapColor.STONE)));
    /**
     * pillar wraps the properties in a RotatedPillarBlock, which is placed along the axis chosen
     * on placement.
     */
    public static final DeferredHolder<Block, RotatedPillarBlock> CATACOMB_PILLAR = pillar("catacomb_pillar", () -> stone(MapColor.STONE));
    /**
     * Tiles follow the same block, stairs and slab pattern, with no wall.
     */
    public static final DeferredHolder<Block, Block> CATACOMB_TILES = reg("catacomb_tiles", () -> new Block(stone(MapColor.STONE)));
    public static final DeferredHolder<Block, StairBlock> CATACOMB_TILE_STAIRS = stairs("catacomb_tile_stairs", CATACOMB_TILES, () -> stone(MapColor.STONE));
    public static final DeferredHolder<Block, SlabBlock> CATACOMB_TILE_SLAB = slab("catacomb_tile_slab", () -> stone(MapColor.STONE));

    // ---- Bone ----
    public static final DeferredHolder<Block, Block> BONE_BRICKS = reg("bone_bricks", () -> new Block(stone(MapColor.SAND).sound(SoundType.BONE_BLOCK)));
    /**
     * The bone variants change only the sound. The later sound(SoundType.BONE_BLOCK) call
     * overrides the DEEPSLATE_BRICKS sound set in stone, while the tool requirement and the
     * 2.2/8.0 strength stay.
     */
    public static final DeferredHolder<Block, StairBlock> BONE_BRICK_STAIRS = stairs("bone_brick_stairs", BONE_BRICKS, () -> stone(MapColor.SAND).sound(SoundType.BONE_BLOCK));
    public static final DeferredHolder<Block, SlabBlock> BONE_BRICK_SLAB = slab("bone_brick_slab", () -> stone(MapColor.SAND).sound(SoundType.BONE_BLOCK));
    public static final DeferredHolder<Block, WallBlock> BONE_BRICK_WALL = wall("bone_brick_wall", () -> stone(MapColor.SAND).sound(SoundType.BONE_BLOCK));
    /**
     * Bone pile skips stone, so it gets no drum instrument and no tool requirement. The
     * single-argument strength(1.0F) sets hardness and blast resistance both to 1.0.
     */
    public static final DeferredHolder<Block, Block> BONE_PILE = reg("bone_pile", () -> new Block(BlockBehaviour.Properties.of().mapColor(MapColor.SAND).strength(1.0F).sound(SoundType.BONE_BLOCK)));
    /**
     * Skull relief uses the same bone properties as the bone bricks, with no variants.
     */
    public static final DeferredHolder<Block, Block> SKULL_RELIEF = reg("skull_relief", () -> new Block(stone(MapColor.SAND).sound(SoundType.BONE_BLOCK)));

    // ---- Burial ----
    public static final DeferredHolder<Block, Block> GRAVE_DIRT = reg("grave_dirt", () -> new Block(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_BROWN).strength(0.7F).sound(SoundType.ROOTED_DIRT)));
    /**
     * strength(3.5F, 9.0F) after stone replaces its default 2.2 hardness and 8.0 resistance, so
     * the sarcophagus ends at 3.5 and 9.0.
     */
    public static final DeferredHolder<Block, SarcophagusBlock> SARCOPHAGUS = reg("sarcophagus", () -> new SarcophagusBlock(stone(MapColor.STONE).strength(3.5F, 9.0F)));
    /**
     * The urn skips stone and uses the decorated pot sound, with 1.2 hardness and resistance and
     * no tool requirement.
     */
    public static final DeferredHolder<Block, CatacombUrnBlock> CATACOMB_URN = reg("catacomb_urn", () -> new CatacombUrnBlock(BlockBehaviour.Properties.of().mapColor(MapColor.TERRACOTTA_BROWN).strength(1.2F).sound(SoundType.DECORATED_POT)));
    /**
     * Soul candle: 0.1 hardness and resistance, noOcclusion so that faces next to it still render,
     * a constant light of 6 whatever the state s, and PushReaction.DESTROY so that a piston breaks
     * it instead of moving it.
     */
    public static final DeferredHolder<Block, SoulCandleBlock> SOUL_CANDLE = reg("soul_candle", () -> new SoulCandleBlock(BlockBehaviour.Properties.of().mapColor(MapColor.SAND).strength(0.1F).sound(SoundType.CANDLE).noOcclusion().lightLevel(s -> 6).pushReaction(PushReaction.DESTROY)));

    // ---- Scorched ----
    public static final DeferredHolder<Block, Block> SCORCHED_STONE = reg("scorched_stone", () -> new Block(stone(MapColor.COLOR_GRAY).strength(2.6F, 9.0F)));
    public static final DeferredHolder<Block, StairBlock> SCORCHED_STONE_STAIRS = stairs("scorched_stone_stairs", SCORCHED_STONE, () -> stone(MapColor.COLOR_GRAY).strength(2.6F, 9.0F));
    public static final DeferredHolder<Block, SlabBlock> SCORCHED_STONE_SLAB = slab("scorched_stone_slab", () -> stone(MapColor.COLOR_GRAY).strength(2.6F, 9.0F));
    public static final DeferredHolder<Block, WallBlock> SCORCHED_STONE_WALL = wall("scorched_stone_wall", () -> stone(MapColor.COLOR_GRAY).strength(2.6F, 9.0F));
    public static final DeferredHolder<Block, Block> SCORCHED_BRICKS = reg("scorched_bricks", () -> new Block(stone(MapColor.COLOR_GRAY).strength(2.6F, 9.0F)));
    public static final DeferredHolder<Block, StairBlock> SCORCHED_BRICK_STAIRS = stairs("scorched_brick_stairs", SCORCHED_BRICKS, () -> stone(MapColor.COLOR_GRAY).strength(2.6F, 9.0F));
    public static final DeferredHolder<Block, SlabBlock> SCORCHED_BRICK_SLAB = slab("scorched_brick_slab", () -> stone(MapColor.COLOR_GRAY).strength(2.6F, 9.0F));
    public static final DeferredHolder<Block, WallBlock> SCORCHED_BRICK_WALL = wall("scorched_brick_wall", () -> stone(MapColor.COLOR_GRAY).strength(2.6F, 9.0F));
    public static final DeferredHolder<Block, Block> CRACKED_SCORCHED_BRICKS = reg("cracked_scorched_bricks", () -> new Block(stone(MapColor.COLOR_GRAY).strength(2.6F, 9.0F)));
    public static final DeferredHolder<Block, RotatedPillarBlock> SCORCHED_PILLAR = pillar("scorched_pillar", () -> stone(MapColor.COLOR_GRAY).strength(2.6F, 9.0F));

    // ---- Blood ----
    public static final DeferredHolder<Block, Block> BLOOD_STONE = reg("blood_stone", () -> new Block(stone(MapColor.COLOR_RED).strength(2.8F, 9.0F)));
    public static final DeferredHolder<Block, Block> BLOOD_BRICKS = reg("blood_bricks", () -> new Block(stone(MapColor.COLOR_RED).strength(2.8F, 9.0F)));
    public static final DeferredHolder<Block, StairBlock> BLOOD_BRICK_STAIRS = stairs("blood_brick_stairs", BLOOD_BRICKS, () -> stone(MapColor.COLOR_RED).strength(2.8F, 9.0F));
    public static final DeferredHolder<Block, SlabBlock> BLOOD_BRICK_SLAB = slab("blood_brick_slab", () -> stone(MapColor.COLOR_RED).strength(2.8F, 9.0F));
    /**
     * Ritual stone is slightly tougher than the blood bricks, at 3.0 against 2.8, and gives a
     * constant light of 2.
     */
    public static final DeferredHolder<Block, Block> RITUAL_STONE = reg("ritual_stone", () -> new Block(stone(MapColor.COLOR_RED).strength(3.0F, 9.0F).lightLevel(s -> 2)));
    /**
     * The altar raises resistance to 20.0, much higher than the 9.0 of the surrounding blood
     * blocks, and uses noOcclusion so that neighbouring faces still render.
     */
    public static final DeferredHolder<Block, SacrificialAltarBlock> SACRIFICIAL_ALTAR = reg("sacrificial_altar", () -> new SacrificialAltarBlock(stone(MapColor.COLOR_RED).strength(4.0F, 20.0F).lightLevel(s -> 2).noOcclusion()));
    /**
     * The demonic statue shares the altar's 4.0/20.0 strength but uses the grey map colour.
     */
    public static final DeferredHolder<Block, StatueBlock> DEMONIC_STATUE = reg("demonic_statue", () -> new StatueBlock(stone(MapColor.COLOR_GRAY).strength(4.0F, 20.0F).noOcclusion()));
    /**
     * The bars skip stone, so they set requiresCorrectToolForDrops themselves. The chain sound and
     * noOcclusion are added on top of 4.0 hardness and 8.0 resistance.
     */
    public static final DeferredHolder<Block, RustedBarsBlock> RUSTED_BARS = reg("rusted_bars", () -> new RustedBarsBlock(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_BROWN).strength(4.0F, 8.0F).sound(SoundType.CHAIN).noOcclusion().requiresCorrectToolForDrops()));
    /**
     * The infernal chain uses the same non-stone pattern as the bars, at 3.0 hardness and 6.0
     * resistance.
     */
    public static final DeferredHolder<Block, HangingChainBlock> INFERNAL_CHAIN = reg("infernal_chain", () -> new HangingChainBlock(
            BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_BROWN).strength(3.0F, 6.0F).sound(SoundType.CHAIN).noOcclusion().requiresCorrectToolForDrops()));
    /**
     * The torture rack has a wood sound, 2.5 hardness and resistance, and no tool requirement,
     * unlike the stone-based blocks around it.
     */
    public static final DeferredHolder<Block, TortureRackBlock> TORTURE_RACK = reg("torture_rack", () -> new TortureRackBlock(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_BROWN).strength(2.5F).sound(SoundType.WOOD).noOcclusion()));

    // ---- Hellforged ----
    public static final DeferredHolder<Block, Block> HELLFORGED_STONE = reg("hellforged_stone", () -> new Block(stone(MapColor.NETHER).strength(3.2F, 12.0F)));
    public static final DeferredHolder<Block, StairBlock> HELLFORGED_STONE_STAIRS = stairs("hellforged_stone_stairs", HELLFORGED_STONE, () -> stone(MapColor.NETHER).strength(3.2F, 12.0F));
    public static final DeferredHolder<Block, SlabBlock> HELLFORGED_STONE_SLAB = slab("hellforged_stone_slab", () -> stone(MapColor.NETHER).strength(3.2F, 12.0F));
    public static final DeferredHolder<Block, WallBlock> HELLFORGED_STONE_WALL = wall("hellforged_stone_wall", () -> stone(MapColor.NETHER).strength(3.2F, 12.0F));
    public static final DeferredHolder<Block, Block> HELLFORGED_BRICKS = reg("hellforged_bricks", () -> new Block(stone(MapColor.NETHER).strength(3.2F, 12.0F)));
    public static final DeferredHolder<Block, StairBlock> HELLFORGED_BRICK_STAIRS = stairs("hellforged_brick_stairs", HELLFORGED_BRICKS, () -> stone(MapColor.NETHER).strength(3.2F, 12.0F));
    public static final DeferredHolder<Block, SlabBlock> HELLFORGED_BRICK_SLAB = slab("hellforged_brick_slab", () -> stone(MapColor.NETHER).strength(3.2F, 12.0F));
    public static final DeferredHolder<Block, WallBlock> HELLFORGED_BRICK_WALL = wall("hellforged_brick_wall", () -> stone(MapColor.NETHER).strength(3.2F, 12.0F));
    /**
     * The damned pillar is the hellforged family's pillar and shares its strength.
     */
    public static final DeferredHolder<Block, RotatedPillarBlock> DAMNED_PILLAR = pillar("damned_pillar", () -> stone(MapColor.NETHER).strength(3.2F, 12.0F));
    /**
     * Ember stone uses the orange map colour and gives a constant light of 7, the brightest of the
     * hellforged solids; magma bricks give 3 and inscribed stone gives 2.
     */
    public static final DeferredHolder<Block, Block> EMBER_STONE = reg("ember_stone", () -> new Block(stone(MapColor.COLOR_ORANGE).strength(3.2F, 12.0F).lightLevel(s -> 7)));
    public static final DeferredHolder<Block, Block> MAGMA_BRICKS = reg("magma_bricks", () -> new Block(stone(MapColor.COLOR_ORANGE).strength(3.2F, 12.0F).lightLevel(s -> 3)));
    public static final DeferredHolder<Block, Block> INSCRIBED_STONE = reg("inscribed_stone", () -> new Block(stone(MapColor.NETHER).strength(3.2F, 12.0F).lightLevel(s -> 2)));
    /**
     * The demon skull block raises hardness to 3.5 but keeps the family's 12.0 resistance.
     */
    public static final DeferredHolder<Block, Block> DEMON_SKULL_BLOCK = reg("demon_skull_block", () -> new Block(stone(MapColor.NETHER).strength(3.5F, 12.0F)));
    /**
     * BrazierBlock takes a trailing boolean that is passed straight to its constructor. The
     * brazier passes false, while ABYSS_LANTERN and SOULFLAME_BRAZIER pass true. Its light is a
     * constant 11.
     */
    public static final DeferredHolder<Block, BrazierBlock> BRAZIER = reg("brazier", () -> new BrazierBlock(stone(MapColor.COLOR_ORANGE).strength(3.0F, 8.0F).lightLevel(s -> 11).noOcclusion(), false));
    /**
     * Flame properties: noCollission lets entities move through it, instabreak removes it at once,
     * and replaceable lets another block be placed over it. The light is a constant 12, and
     * PushReaction.DESTROY makes pistons break it. It passes false where SOULFLAME passes true.
     */
    public static final DeferredHolder<Block, EternalFlameBlock> ETERNAL_FLAME = reg("eternal_flame", () -> new EternalFlameBlock(BlockBehaviour.Properties.of().mapColor(MapColor.FIRE).noCollission().instabreak().lightLevel(s -> 12).sound(SoundType.WOOL).pushReaction(PushReaction.DESTROY).replaceable(), false));

    // ---- Abyssal ----
    public static final DeferredHolder<Block, Block> ABYSSAL_STONE = reg("abyssal_stone", () -> new Block(stone(MapColor.COLOR_BLACK).strength(4.0F, 15.0F)));
    public static final DeferredHolder<Block, StairBlock> ABYSSAL_STONE_STAIRS = stairs("abyssal_stone_stairs", ABYSSAL_STONE, () -> stone(MapColor.COLOR_BLACK).strength(4.0F, 15.0F));
    public static final DeferredHolder<Block, SlabBlock> ABYSSAL_STONE_SLAB = slab("abyssal_stone_slab", () -> stone(MapColor.COLOR_BLACK).strength(4.0F, 15.0F));
    public static final DeferredHolder<Block, WallBlock> ABYSSAL_STONE_WALL = wall("abyssal_stone_wall", () -> stone(MapColor.COLOR_BLACK).strength(4.0F, 15.0F));
    public static final DeferredHolder<Block, Block> ABYSSAL_BRICKS = reg("abyssal_bricks", () -> new Block(stone(MapColor.COLOR_BLACK).strength(4.0F, 15.0F)));
    public static final DeferredHolder<Block, StairBlock> ABYSSAL_BRICK_STAIRS = stairs("abyssal_brick_stairs", ABYSSAL_BRICKS, () -> stone(MapColor.COLOR_BLACK).strength(4.0F, 15.0F));
    public static final DeferredHolder<Block, SlabBlock> ABYSSAL_BRICK_SLAB = slab("abyssal_brick_slab", () -> stone(MapColor.COLOR_BLACK).strength(4.0F, 15.0F));
    public static final DeferredHolder<Block, WallBlock> ABYSSAL_BRICK_WALL = wall("abyssal_brick_wall", () -> stone(MapColor.COLOR_BLACK).strength(4.0F, 15.0F));
    public static final DeferredHolder<Block, Block> CRACKED_ABYSSAL_BRICKS = reg("cracked_abyssal_bricks", () -> new Block(stone(MapColor.COLOR_BLACK).strength(4.0F, 15.0F)));
    public static final DeferredHolder<Block, RotatedPillarBlock> ABYSSAL_PILLAR = pillar("abyssal_pillar", () -> stone(MapColor.COLOR_BLACK).strength(4.0F, 15.0F));
    /**
     * Voidrock is the toughest abyssal block, at 6.0 hardness and 20.0 resistance.
     */
    public static final DeferredHolder<Block, Block> VOIDROCK = reg("voidrock", () -> new Block(stone(MapColor.COLOR_BLACK).strength(6.0F, 20.0F)));
    /**
     * The second argument is a particle holder from ModParticles, read only when this supplier
     * runs; TREACHERY_CRYSTAL passes TREACHERY_FROST instead. It uses the amethyst sound and a
     * light of 5.
     */
    public static final DeferredHolder<Block, CrystalClusterBlock> ABYSSAL_CRYSTAL = reg("abyssal_crystal", () -> new CrystalClusterBlock(stone(MapColor.COLOR_PURPLE).strength(2.0F, 6.0F).sound(SoundType.AMETHYST).lightLevel(s -> 5).noOcclusion(), ModParticles.VOID_SPARK));
    /**
     * The abyss lantern passes true as BrazierBlock's flag, with a light of 8 and the purple map
     * colour.
     */
    public static final DeferredHolder<Block, BrazierBlock> ABYSS_LANTERN = reg("abyss_lantern", () -> new BrazierBlock(stone(MapColor.COLOR_PURPLE).strength(3.0F, 8.0F).lightLevel(s -> 8).noOcclusion(), true));

    // ---- Throne room & Hellsteel ----
    public static final DeferredHolder<Block, Block> INFERNAL_OBSIDIAN = reg("infernal_obsidian", () -> new Block(stone(MapColor.COLOR_BLACK).strength(12.0F, 60.0F)));
    /**
     * The infernal brick set uses 5.0 hardness and 25.0 resistance.
     */
    public static final DeferredHolder<Block, Block> INFERNAL_BRICKS = reg("infernal_bricks", () -> new Block(stone(MapColor.COLOR_BLACK).strength(5.0F, 25.0F)));
    public static final DeferredHolder<Block, StairBlock> INFERNAL_BRICK_STAIRS = stairs("infernal_brick_stairs", INFERNAL_BRICKS, () -> stone(MapColor.COLOR_BLACK).strength(5.0F, 25.0F));
    public static final DeferredHolder<Block, SlabBlock> INFERNAL_BRICK_SLAB = slab("infernal_brick_slab", () -> stone(MapColor.COLOR_BLACK).strength(5.0F, 25.0F));
    public static final DeferredHolder<Block, WallBlock> INFERNAL_BRICK_WALL = wall("infernal_brick_wall", () -> stone(MapColor.COLOR_BLACK).strength(5.0F, 25.0F));
    /**
     * The gilded bricks share the infernal strength and differ only in MapColor.GOLD.
     */
    public static final DeferredHolder<Block, Block> GILDED_INFERNAL_BRICKS = reg("gilded_infernal_bricks", () -> new Block(stone(MapColor.GOLD).strength(5.0F, 25.0F)));
    public static final DeferredHolder<Block, RotatedPillarBlock> INFERNAL_PILLAR = pillar("infernal_pillar", () -> stone(MapColor.COLOR_BLACK).strength(5.0F, 25.0F));
    /**
     * The hellsteel block takes the netherite block sound over the stone default, at 6.0 hardness
     * and 30.0 resistance.
     */
    public static final DeferredHolder<Block, Block> HELLSTEEL_BLOCK = reg("hellsteel_block", () -> new Block(stone(MapColor.COLOR_GRAY).strength(6.0F, 30.0F).sound(SoundType.NETHERITE_BLOCK)));
    /**
     * Throne stone sits at 8.0 hardness and 40.0 resistance, below infernal obsidian.
     */
    public static final DeferredHolder<Block, Block> THRONE_STONE = reg("throne_stone", () -> new Block(stone(MapColor.COLOR_BLACK).strength(8.0F, 40.0F)));
    /**
     * The soulflame brazier passes true like the abyss lantern, with a light of 10 and the light
     * blue map colour.
     */
    public static final DeferredHolder<Block, BrazierBlock> SOULFLAME_BRAZIER = reg("soulflame_brazier", () -> new BrazierBlock(stone(MapColor.COLOR_LIGHT_BLUE).strength(3.0F, 8.0F).lightLevel(s -> 10).noOcclusion(), true));
    /**
     * This uses the same flame properties as ETERNAL_FLAME, but with light blue, a light of 10 and
     * true as the constructor flag.
     */
    public static final DeferredHolder<Block, EternalFlameBlock> SOULFLAME = reg("soulflame", () -> new EternalFlameBlock(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_LIGHT_BLUE).noCollission().instabreak().lightLevel(s -> 10).sound(SoundType.WOOL).pushReaction(PushReaction.DESTROY).replaceable(), true));

    // ---- Frozen ----
    public static final DeferredHolder<Block, Block> FROZEN_BLACK_STONE = reg("frozen_black_stone", () -> new Block(stone(MapColor.COLOR_BLACK).strength(6.0F, 30.0F)));
    public static final DeferredHolder<Block, StairBlock> FROZEN_BLACK_STONE_STAIRS = stairs("frozen_black_stone_stairs", FROZEN_BLACK_STONE, () -> stone(MapColor.COLOR_BLACK).strength(6.0F, 30.0F));
    public static final DeferredHolder<Block, SlabBlock> FROZEN_BLACK_STONE_SLAB = slab("frozen_black_stone_slab", () -> stone(MapColor.COLOR_BLACK).strength(6.0F, 30.0F));
    public static final DeferredHolder<Block, WallBlock> FROZEN_BLACK_STONE_WALL = wall("frozen_black_stone_wall", () -> stone(MapColor.COLOR_BLACK).strength(6.0F, 30.0F));
    public static final DeferredHolder<Block, Block> FROZEN_BLACK_BRICKS = reg("frozen_black_bricks", () -> new Block(stone(MapColor.COLOR_BLACK).strength(6.0F, 30.0F)));
    public static final DeferredHolder<Block, StairBlock> FROZEN_BLACK_BRICK_STAIRS = stairs("frozen_black_brick_stairs", FROZEN_BLACK_BRICKS, () -> stone(MapColor.COLOR_BLACK).strength(6.0F, 30.0F));
    public static final DeferredHolder<Block, SlabBlock> FROZEN_BLACK_BRICK_SLAB = slab("frozen_black_brick_slab", () -> stone(MapColor.COLOR_BLACK).strength(6.0F, 30.0F));
    public static final DeferredHolder<Block, WallBlock> FROZEN_BLACK_BRICK_WALL = wall("frozen_black_brick_wall", () -> stone(MapColor.COLOR_BLACK).strength(6.0F, 30.0F));
    public static final DeferredHolder<Block, RotatedPillarBlock> SILENT_PILLAR = pillar("silent_pillar", () -> stone(MapColor.COLOR_BLACK).strength(6.0F, 30.0F));
    /**
     * A friction of 0.989 is the value vanilla uses for blue ice, against the default of 0.6, so
     * entities slide on it. It skips stone, so it has no tool requirement and uses the glass
     * sound.
     */
    public static final DeferredHolder<Block, DarkIceBlock> DARK_ICE = reg("dark_ice", () -> new DarkIceBlock(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_BLUE).friction(0.989F).strength(1.2F).sound(SoundType.GLASS).noOcclusion()));
    /**
     * The frozen bone block pairs the bone sound with the light blue map colour, at 3.0 hardness
     * and 8.0 resistance.
     */
    public static final DeferredHolder<Block, Block> FROZEN_BONE_BLOCK = reg("frozen_bone_block", () -> new Block(stone(MapColor.COLOR_LIGHT_BLUE).strength(3.0F, 8.0F).sound(SoundType.BONE_BLOCK)));
    /**
     * Same CrystalClusterBlock as ABYSSAL_CRYSTAL, with TREACHERY_FROST particles, a light of 4
     * and 2.5/8.0 strength.
     */
    public static final DeferredHolder<Block, CrystalClusterBlock> TREACHERY_CRYSTAL = reg("treachery_crystal", () -> new CrystalClusterBlock(stone(MapColor.COLOR_LIGHT_BLUE).strength(2.5F, 8.0F).sound(SoundType.AMETHYST).lightLevel(s -> 4).noOcclusion(), ModParticles.TREACHERY_FROST));
    /**
     * The traitor statue uses the frozen family's 6.0/30.0 strength, against the demonic statue's
     * 4.0/20.0.
     */
    public static final DeferredHolder<Block, StatueBlock> TRAITOR_STATUE = reg("traitor_statue", () -> new StatueBlock(stone(MapColor.COLOR_BLACK).strength(6.0F, 30.0F).noOcclusion()));

    // ---- Utility ----
    public static final DeferredHolder<Block, CatacombsSpawnerBlock> CATACOMBS_SPAWNER = reg("catacombs_spawner", () -> new CatacombsSpawnerBlock(stone(MapColor.COLOR_BLACK).strength(5.0F, 5.0F).lightLevel(s -> 3).noOcclusion()));
    /**
     * Hardness -1.0 makes the gate impossible to mine in vanilla, and 3600000.0 resistance is
     * bedrock's value, so explosions do not remove it either.
     */
    public static final DeferredHolder<Block, GateOfTreacheryBlock> GATE_OF_TREACHERY = reg("gate_of_treachery", () -> new GateOfTreacheryBlock(stone(MapColor.COLOR_BLACK).strength(-1.0F, 3600000.0F).lightLevel(s -> 3)));
    /**
     * The throne uses the gate's unbreakable strength, with a light of 5 and noOcclusion.
     */
    public static final DeferredHolder<Block, ThroneOfLuciferBlock> THRONE_OF_LUCIFER = reg("throne_of_lucifer", () -> new ThroneOfLuciferBlock(stone(MapColor.COLOR_BLACK).strength(-1.0F, 3600000.0F).lightLevel(s -> 5).noOcclusion()));
    /**
     * The spike trap keeps the stone tool requirement at 3.0 hardness and 6.0 resistance and uses
     * noOcclusion.
     */
    public static final DeferredHolder<Block, SpikeTrapBlock> SPIKE_TRAP = reg("spike_trap", () -> new SpikeTrapBlock(stone(MapColor.COLOR_GRAY).strength(3.0F, 6.0F).noOcclusion()));
    /**
     * The flame vent has the same 3.0/6.0 strength but no noOcclusion, so it is treated as a full
     * opaque block.
     */
    public static final DeferredHolder<Block, FlameVentBlock> FLAME_VENT = reg("flame_vent", () -> new FlameVentBlock(stone(MapColor.COLOR_ORANGE).strength(3.0F, 6.0F)));

    // ---- Helpers ----
    private static BlockBehaviour.Properties stone(MapColor color) {
        // Each call starts a fresh Properties, so the overrides chained by one caller never reach
        // another block. A later strength or sound call replaces the values set here; for example,
        // stone(COLOR_RED).strength(2.8F, 9.0F) ends at 2.8 hardness and 9.0 resistance, with the
        // drum instrument and tool requirement kept.
        return BlockBehaviour.Properties.of().mapColor(color)
                .instrument(NoteBlockInstrument.BASEDRUM).requiresCorrectToolForDrops()
                .strength(2.2F, 8.0F).sound(SoundType.DEEPSLATE_BRICKS);
    }

    private static <T extends Block> DeferredHolder<Block, T> reg(String name, java.util.function.Supplier<T> factory) {
        // Only the supplier is stored here; the block is constructed when the block register
        // fires.
        DeferredHolder<Block, T> holder = BLOCKS.register(name, factory);
        // The item supplier calls holder.get(), so it depends on the block registry being filled
        // before items register, which holds because blocks register before items.
        BLOCK_ITEMS.register(name, () -> new BlockItem(holder.get(), new Item.Properties()));
        // Appending happens at class load, so CREATIVE_ORDER lists holders in field declaration
        // order, helper-built variants included.
        CREATIVE_ORDER.add(holder);
        return holder;
    }

    private static DeferredHolder<Block, StairBlock> stairs(String name, DeferredHolder<Block, ? extends Block> base,
                                                            java.util.function.Supplier<BlockBehaviour.Properties> props) {
        // Both base.get() and props.get() run inside the supplier, so the base block and these
        // properties are resolved only when the stairs are constructed. The stairs are given the
        // base's default state.
        return reg(name, () -> new StairBlock(base.get().defaultBlockState(), props.get()));
    }

    private static DeferredHolder<Block, SlabBlock> slab(String name, java.util.function.Supplier<BlockBehaviour.Properties> props) {
        // A slab takes only the properties; it has no link to the block it matches.
        return reg(name, () -> new SlabBlock(props.get()));
    }

    private static DeferredHolder<Block, WallBlock> wall(String name, java.util.function.Supplier<BlockBehaviour.Properties> props) {
        // forceSolidOn is added to every wall on top of whatever the supplier returns, so callers
        // do not set it themselves.
        return reg(name, () -> new WallBlock(props.get().forceSolidOn()));
    }

    private static DeferredHolder<Block, RotatedPillarBlock> pillar(String name, java.util.function.Supplier<BlockBehaviour.Properties> props) {
        // A pillar takes only the properties, like a slab, with no base block.
        return reg(name, () -> new RotatedPillarBlock(props.get()));
    }
}
