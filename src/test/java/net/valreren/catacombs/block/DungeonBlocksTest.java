/*
 * Drives the dungeon blocks inside a loaded test world and checks what players see: worldgen urns
 * and sarcophagi roll loot on opening, save it and spill it when broken; a spawner honours range,
 * cap, health scaling, burnout and its depth pool across reloads; a key opens a whole connected
 * gate; and the throne wakes Lucifer once. Config values are reset before each test, and the
 * sounds each level has recorded are counted to prove an event happened exactly as often as
 * expected. The private helpers place and reload spawners, use items on blocks and count gates,
 * mobs and sounds.
 */
package net.valreren.catacombs.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;
import java.util.stream.IntStream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import host.ExampleHost;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.valreren.catacombs.CatacombsConfig;
import net.valreren.catacombs.TestWorld;
import net.valreren.catacombs.block.entity.CatacombsContainerBlockEntity;
import net.valreren.catacombs.block.entity.CatacombsSpawnerBlockEntity;
import net.valreren.catacombs.entity.boss.LuciferEntity;
import net.valreren.catacombs.registry.ModBlockEntities;
import net.valreren.catacombs.registry.ModBlocks;
import net.valreren.catacombs.registry.ModEntities;
import net.valreren.catacombs.registry.ModItems;
import net.valreren.catacombs.registry.ModSounds;
import net.valreren.catacombs.worldgen.util.CatacombsLoot;

class DungeonBlocksTest {
    @BeforeEach
    void defaults() {
        TestWorld.load();
        // Resets every common config value, so a value one test sets cannot leak into the next.
        CatacombsConfig.COMMON_SPEC.getValues().forEach(DungeonBlocksTest::reset);
    }

    /**
     * The type parameter ties the default to the setter, so each value gets back its own kind.
     */
    private static <T> void reset(ModConfigSpec.ConfigValue<T> value) {
        value.set(value.getDefault());
    }

    @Test
    void urnsAndSarcophagiFromWorldgenCarryTheirLootOpenAndSpill() {
        // A small dungeon with spawners off, so no mob interferes with opening or breaking the
        // containers.
        CatacombsConfig.COMMON.levelCount.set(2);
        CatacombsConfig.COMMON.gridSize.set(9);
        CatacombsConfig.COMMON.roomsPerLevel.set(6);
        CatacombsConfig.COMMON.enableSpawners.set(false);
        ServerLevel level = TestWorld.level();
        ExampleHost.generate(level, ExampleHost.STRUCTURE, ExampleHost.decodeStructure(ExampleHost.STRUCTURE),
                new ChunkPos(0, 0));
        CatacombsContainerBlockEntity urn = container(level, ModBlockEntities.CATACOMB_URN.get());
        CatacombsContainerBlockEntity sarcophagus = container(level, ModBlockEntities.SARCOPHAGUS.get());
        assertEquals(CatacombsLoot.URN, urn.getLootTable());
        assertEquals(CatacombsLoot.SARCOPHAGUS, sarcophagus.getLootTable());

        // Saved before anyone opens the urn, to check later that an unrolled loot table survives
        // saving.
        CompoundTag unrolled = urn.saveWithoutMetadata(level.registryAccess());
        ServerPlayer player = TestWorld.player(level, 0.5, 100, 0.5);
        // Opening with an empty hand rolls the loot: the table is cleared and the slots are
        // filled.
        assertEquals(InteractionResult.CONSUME, use(player, urn.getBlockPos(), ItemStack.EMPTY));
        assertEquals(urn, ((ChestMenu) player.containerMenu).getContainer());
        assertNull(urn.getLootTable());
        assertFalse(urn.isEmpty());
        assertEquals(Component.translatable("block.catacombs.catacomb_urn").getString(), urn.getDisplayName().getString());
        assertEquals(InteractionResult.CONSUME, use(player, sarcophagus.getBlockPos(), ItemStack.EMPTY));
        assertEquals(sarcophagus, ((ChestMenu) player.containerMenu).getContainer());
        assertFalse(sarcophagus.isEmpty());
        // Counted after both openings, so the urn plays no sarcophagus sound and the sarcophagus
        // plays it once.
        assertEquals(1, count(level, ModSounds.SARCOPHAGUS_OPEN.get()));

        // Loading the pre-opening save brings the table back; loading the post-opening save brings
        // no table but the same item and count in every slot.
        CatacombsContainerBlockEntity copy = new CatacombsContainerBlockEntity(urn.getType(), urn.getBlockPos(), urn.getBlockState());
        copy.loadWithComponents(unrolled, level.registryAccess());
        assertEquals(CatacombsLoot.URN, copy.getLootTable());
        copy = new CatacombsContainerBlockEntity(urn.getType(), urn.getBlockPos(), urn.getBlockState());
        copy.loadWithComponents(urn.saveWithoutMetadata(level.registryAccess()), level.registryAccess());
        assertNull(copy.getLootTable());
        for (int i = 0; i < urn.getContainerSize(); i++) {
            assertEquals(urn.getItem(i).getItem(), copy.getItem(i).getItem());
            assertEquals(urn.getItem(i).getCount(), copy.getItem(i).getCount());
        }

        BlockPos pos = urn.getBlockPos();
        // Non-empty slots among the 27 checked, each expected to drop as one item entity.
        int stacks = (int) IntStream.range(0, 27).filter(i -> !urn.getItem(i).isEmpty()).count();
        // Removes earlier drops so only the items from this break are counted.
        level.getAllEntities().forEach(e -> { if (e instanceof ItemEntity) e.discard(); });
        TestWorld.tick(level, 1);
        assertTrue(player.gameMode.destroyBlock(pos));
        List<ItemEntity> drops = level.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(1));
        // One entity per filled stack plus one for the block itself; with 5 filled stacks that is
        // 6.
        assertEquals(stacks + 1, drops.size());
        assertNull(level.getBlockEntity(pos));
    }

    private static CatacombsContainerBlockEntity container(ServerLevel level, BlockEntityType<?> type) {
        // Takes the first block entity of the type; orElseThrow fails the test if worldgen placed
        // none.
        return (CatacombsContainerBlockEntity) level.blockEntities().stream().filter(be -> be.getType() == type)
                .findFirst().orElseThrow();
    }

    @Test
    void spawnerSpawnsItsDepthsPoolNearPlayersUpToTheCapThenBurnsOut() {
        // A cap of 2 spawns, at most 1 monster nearby and doubled health, all checked below.
        CatacombsConfig.COMMON.spawnerMaxSpawns.set(2);
        CatacombsConfig.COMMON.maxMonstersNearSpawner.set(1);
        CatacombsConfig.COMMON.mobHealthMultiplier.set(2.0);
        ServerLevel level = TestWorld.level();
        BlockPos pos = new BlockPos(0, 64, 0);
        CatacombsSpawnerBlockEntity spawner = placeSpawner(level, pos, 0);
        // Twenty blocks out and then eight blocks out, both in creative: nothing spawns at twenty
        // but a mob appears at eight, so distance is what stops the spawner, not the game mode.
        ServerPlayer player = TestWorld.player(level, 20.5, 64, 0.5);
        player.setGameMode(GameType.CREATIVE);
        TestWorld.tick(level, 100);
        assertTrue(mobs(level).isEmpty());

        player.moveTo(8.5, 64, 0.5, 0.0F, 0.0F);
        TestWorld.tick(level, 20);
        List<Mob> mobs = mobs(level);
        assertEquals(1, mobs.size());
        Mob mob = mobs.get(0);
        assertTrue(Set.of(ModEntities.DAMNED.get(), ModEntities.CATACOMB_DEMON.get()).contains(mob.getType()));
        // A squared distance of 1 means the mob stands on a block next to the spawner.
        assertEquals(1.0, mob.blockPosition().distSqr(pos));
        Mob fresh = (Mob) mob.getType().create(level);
        // A fresh mob of the same type sets the base, so 2.0 from the config must give exactly
        // twice its max health.
        assertEquals(2 * fresh.getMaxHealth(), mob.getMaxHealth());

        // 400 ticks with the mob pulled back beside the spawner every 10, so the near-monster
        // limit of 1 keeps blocking a second spawn.
        for (int i = 0; i < 40; i++) {
            TestWorld.tick(level, 10);
            mob.moveTo(1.5, 64, 0.5, 0.0F, 0.0F);
        }
        assertEquals(1, mobs(level).size());
        // Reloaded before the mob is removed, so the spawn count of 1 must come from the saved
        // data; the next spawn reaches the cap of 2 and plays the burnout sound once.
        spawner = reload(level, pos, spawner);
        mob.discard();
        TestWorld.tick(level, 20);
        assertEquals(1, mobs(level).size());
        assertEquals(1, count(level, ModSounds.SPAWNER_BURNOUT.get()));
        mobs(level).forEach(Mob::discard);
        reload(level, pos, spawner);
        // After another reload and 400 ticks, nothing spawns, so the burned-out state is saved
        // too.
        TestWorld.tick(level, 400);
        assertTrue(mobs(level).isEmpty());

        BlockPos deepPos = new BlockPos(0, 64, 6);
        // Placed at depth 5 but reloaded through a spawner placed at depth 0, so only the saved
        // depth can pick one of the four deep types.
        reload(level, deepPos, placeSpawner(level, deepPos, 5));
        TestWorld.tick(level, 20);
        EntityType<?> deep = mobs(level).get(0).getType();
        assertTrue(Set.of(ModEntities.TREACHERY_KNIGHT.get(), ModEntities.FALLEN_ANGEL.get(),
                ModEntities.THRONE_GUARDIAN.get(), ModEntities.ABYSS_GUARDIAN.get()).contains(deep), deep.toString());
    }

    /**
     * Saves the spawner, sets the block to air and places a new spawner there, then loads the save
     * into it; everything the old spawner held must come from the tag.
     */
    private static CatacombsSpawnerBlockEntity reload(ServerLevel level, BlockPos pos, CatacombsSpawnerBlockEntity spawner) {
        CompoundTag saved = spawner.saveWithoutMetadata(level.registryAccess());
        level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
        CatacombsSpawnerBlockEntity loaded = placeSpawner(level, pos, 0);
        loaded.loadWithComponents(saved, level.registryAccess());
        return loaded;
    }

    private static CatacombsSpawnerBlockEntity placeSpawner(ServerLevel level, BlockPos pos, int depth) {
        level.setBlock(pos, ModBlocks.CATACOMBS_SPAWNER.get().defaultBlockState(), 3);
        CatacombsSpawnerBlockEntity spawner = (CatacombsSpawnerBlockEntity) level.getBlockEntity(pos);
        // Sets the depth that picks the spawner's mob pool.
        spawner.configure(depth);
        return spawner;
    }

    private static List<Mob> mobs(ServerLevel level) {
        // Only living mobs count, so discarded or dead ones drop out.
        return level.getAllEntities().stream().filter(e -> e instanceof Mob && e.isAlive()).map(Mob.class::cast).toList();
    }

    @Test
    void theKeyOpensTheWholeGateAndNothingElseDoes() {
        ServerLevel level = TestWorld.level();
        // A wall 7 blocks wide and 5 high, 35 gates, plus a lone gate at x 8 past a gap at x 7: 36
        // in all.
        for (int x = 0; x < 7; x++) {
            for (int y = 64; y < 69; y++) level.setBlock(new BlockPos(x, y, 0), ModBlocks.GATE_OF_TREACHERY.get().defaultBlockState(), 3);
        }
        BlockPos apart = new BlockPos(8, 64, 0);
        level.setBlock(apart, ModBlocks.GATE_OF_TREACHERY.get().defaultBlockState(), 3);
        ServerPlayer player = TestWorld.player(level, 3.5, 64, 2.5);
        BlockPos used = new BlockPos(3, 65, 0);
        // An empty hand and a bone are both refused: each returns CONSUME, plays the locked sound
        // and leaves all 36 gates, and the player cannot break one either.
        assertEquals(InteractionResult.CONSUME, use(player, used, ItemStack.EMPTY));
        assertEquals(InteractionResult.CONSUME, use(player, used, new ItemStack(Items.BONE)));
        assertFalse(player.gameMode.destroyBlock(used));
        assertEquals(36, gates(level));
        assertEquals(2, count(level, ModSounds.GATE_LOCKED.get()));
        assertEquals(Component.translatable("message.catacombs.gate_locked").getString(), player.messages.get(0).getString());

        // The key removes the 35 connected gates but not the lone one across the gap, and the
        // single key is still in hand afterwards.
        assertEquals(InteractionResult.CONSUME, use(player, used, new ItemStack(ModItems.KEY_OF_TREACHERY.get())));
        assertEquals(1, gates(level));
        assertTrue(level.getBlockState(apart).is(ModBlocks.GATE_OF_TREACHERY.get()));
        assertEquals(1, count(level, ModSounds.KEY_USE.get()));
        assertEquals(1, count(level, ModSounds.GATE_OPEN.get()));
        assertEquals(1, player.getMainHandItem().getCount());

        // With the key requirement off, an empty hand opens the lone gate too.
        CatacombsConfig.COMMON.requireKeyForThroneGate.set(false);
        use(player, apart, ItemStack.EMPTY);
        assertEquals(0, gates(level));
    }

    private static int gates(ServerLevel level) {
        // Scans x 0 to 8 and y 64 to 68 on the z 0 plane, covering both the wall and the lone
        // gate.
        int n = 0;
        for (int x = 0; x < 9; x++) {
            for (int y = 64; y < 69; y++) if (level.getBlockState(new BlockPos(x, y, 0)).is(ModBlocks.GATE_OF_TREACHERY.get())) n++;
        }
        return n;
    }

    @Test
    void aPlayerComingNearTheThroneWakesLuciferOnce() {
        ServerLevel level = TestWorld.level();
        BlockPos throne = new BlockPos(0, 64, 0);
        level.setBlock(throne, ModBlocks.THRONE_OF_LUCIFER.get().defaultBlockState(), 3);
        // Thirty blocks away and never moved: in creative nothing wakes, and switching to survival
        // alone brings Lucifer within 40 ticks.
        ServerPlayer player = TestWorld.player(level, 0.5, 64, 30.5);
        player.setGameMode(GameType.CREATIVE);
        TestWorld.tick(level, 80);
        assertTrue(lucifers(level).isEmpty());
        player.setGameMode(GameType.SURVIVAL);
        TestWorld.tick(level, 40);
        List<LuciferEntity> lucifers = lucifers(level);
        assertEquals(1, lucifers.size());
        // Lucifer appears on the block directly above the throne.
        assertEquals(throne.above(), lucifers.get(0).blockPosition());
        assertEquals(1, count(level, ModSounds.LUCIFER_AWAKEN.get()));
        // A further 120 ticks still show a single Lucifer, so the throne wakes him once.
        TestWorld.tick(level, 120);
        assertEquals(1, lucifers(level).size());
    }

    private static List<LuciferEntity> lucifers(ServerLevel level) {
        // A box 200 blocks wide over the whole build height, so a Lucifer anywhere near the throne
        // is counted.
        return level.getEntitiesOfClass(LuciferEntity.class, new AABB(-100, -64, -100, 100, 320, 100));
    }

    private static InteractionResult use(ServerPlayer player, BlockPos pos, ItemStack stack) {
        // The stack is put in the main hand first, so the use reads the same item the player
        // holds.
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        // Hits the block's centre on its south face.
        return player.gameMode.useItemOn(player, player.level(), stack, InteractionHand.MAIN_HAND,
                new BlockHitResult(pos.getCenter(), Direction.SOUTH, pos, false));
    }

    private static long count(ServerLevel level, SoundEvent sound) {
        // Counts every recorded play of that sound in the level since it was created.
        return level.sounds.stream().filter(s -> s.sound() == sound).count();
    }
}
