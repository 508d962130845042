/*
 * Exercises the mod's items on a fresh test level with one player at (0.5, 64, 0.5), rebuilt
 * before each test. Each test puts a stack in the player's hand or inventory, uses it or lets
 * ticks pass, then reads back durability, effects, health, chat messages, spawned entities or
 * cooldowns. The drink helper and the armour helper both compare a list of expected values with
 * the registered items in the order given.
 */
package net.valreren.catacombs.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.valreren.catacombs.TestWorld;
import net.valreren.catacombs.entity.projectile.ChainHookEntity;
import net.valreren.catacombs.registry.ModEffects;
import net.valreren.catacombs.registry.ModEntities;
import net.valreren.catacombs.registry.ModItems;

/** Jobs 19-22 and 25-27: tiers, drinks, relics, the tome, the staff and hook, armour and spawn eggs. */
class ItemsTest {
    /**
     * Recreated by setUp before every test, so effects, messages and entities never carry over
     * between tests.
     */
    private ServerLevel level;
    private ServerPlayer player;

    @BeforeEach
    void setUp() {
        level = TestWorld.level();
        player = TestWorld.player(level, 0.5, 64, 0.5);
    }

    @Test
    void tiersRepairWithTheirItemAndSetDurability() {
        ItemStack ingot = new ItemStack(ModItems.HELLSTEEL_INGOT.get());
        ItemStack bone = new ItemStack(ModItems.DAMNED_BONE.get());
        for (Item tool : List.of(ModItems.HELLSTEEL_PICKAXE.get(), ModItems.HELLSTEEL_AXE.get(),
                ModItems.HELLSTEEL_SHOVEL.get(), ModItems.HELLSTEEL_HOE.get(), ModItems.HELLSTEEL_SWORD.get())) {
            ItemStack stack = new ItemStack(tool);
            assertTrue(tool.isValidRepairItem(stack, ingot), tool.toString());
            assertFalse(tool.isValidRepairItem(stack, bone), tool.toString());
            // Every Hellsteel tool has 1450 durability and rejects the bone as a repair item,
            // while the dagger below repairs with it.
            assertEquals(1450, stack.getMaxDamage());
        }
        Item dagger = ModItems.BONE_DAGGER.get();
        assertTrue(dagger.isValidRepairItem(new ItemStack(dagger), bone));
        assertEquals(260, new ItemStack(dagger).getMaxDamage());
        Item morningstar = ModItems.MORNINGSTAR_OF_LUCIFER.get();
        assertTrue(morningstar.isValidRepairItem(new ItemStack(morningstar), new ItemStack(ModItems.LUCIFERS_HEART.get())));
    }

    private void drink(Item drink, List<MobEffectInstance> expected) {
        // A stack of two lets the check after drinking find one left, proving exactly one was
        // consumed.
        ItemStack stack = new ItemStack(drink, 2);
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        assertEquals(UseAnim.DRINK, stack.getUseAnimation());
        stack.use(level, player, InteractionHand.MAIN_HAND);
        // Effects are still absent after 31 ticks and present after the 32nd, so the drink
        // finishes on exactly the 32nd tick after use.
        TestWorld.tick(level, 31);
        assertTrue(player.getActiveEffects().isEmpty());
        TestWorld.tick(level, 1);
        assertEquals(1, player.getMainHandItem().getCount());
        // The effect count must match as well, so an extra effect fails; duration and amplifier
        // are then compared for each expected effect.
        assertEquals(expected.size(), player.getActiveEffects().size());
        for (MobEffectInstance e : expected) {
            MobEffectInstance got = player.getEffect(e.getEffect());
            assertEquals(e.getDuration(), got.getDuration());
            assertEquals(e.getAmplifier(), got.getAmplifier());
        }
        // Clears effects so the next drink in the same test starts from none.
        player.removeAllEffects();
    }

    @Test
    void drinksGiveTheirEffectsWhenFinished() {
        // The two-argument constructor means amplifier 0; only the blood vial expects amplifier 1.
        drink(ModItems.BLOOD_VIAL.get(), List.of(new MobEffectInstance(MobEffects.REGENERATION, 200, 1)));
        drink(ModItems.EMBER_ESSENCE.get(), List.of(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 3600),
                new MobEffectInstance(ModEffects.INFERNAL_MIGHT, 1200)));
        drink(ModItems.BOTTLED_SOULS.get(), List.of(new MobEffectInstance(MobEffects.NIGHT_VISION, 2400)));
        assertEquals(UseAnim.EAT, new ItemStack(ModItems.DAMNED_FLESH.get()).getUseAnimation());
    }

    @Test
    void lanternGivesNightVisionInTheDarkAndClearsDread() {
        // One player at y 40 and one at y 64 both carry the lantern and start with 600 ticks of
        // dread.
        ServerPlayer below = TestWorld.player(level, 0.5, 40, 0.5);
        for (ServerPlayer p : List.of(player, below)) {
            p.getInventory().add(new ItemStack(ModItems.LANTERN_OF_THE_DAMNED.get()));
            p.addEffect(new MobEffectInstance(ModEffects.DREAD, 600));
        }
        // Through tick 39 the dread remains; on tick 40 the lower player gains night vision, the
        // upper one does not, and both lose dread.
        TestWorld.tick(level, 39);
        assertTrue(below.hasEffect(ModEffects.DREAD));
        TestWorld.tick(level, 1);
        assertTrue(below.hasEffect(MobEffects.NIGHT_VISION));
        assertFalse(player.hasEffect(MobEffects.NIGHT_VISION));
        assertFalse(below.hasEffect(ModEffects.DREAD));
        assertFalse(player.hasEffect(ModEffects.DREAD));
    }

    @Test
    void heartHealsItsCarrierEveryTwoSeconds() {
        // The heart works from the offhand slot: health 10 is unchanged after 39 ticks and is 12
        // after 80 ticks in all.
        player.getInventory().offhand.set(0, new ItemStack(ModItems.HEART_OF_THE_ABYSS.get()));
        player.setHealth(10.0F);
        TestWorld.tick(level, 39);
        assertEquals(10.0F, player.getHealth());
        TestWorld.tick(level, 41);
        assertEquals(12.0F, player.getHealth());
    }

    @Test
    void tomeTurnsItsPagesAndWraps() {
        ItemStack tome = new ItemStack(ModItems.TOME_OF_THE_DAMNED.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, tome);
        // Nine uses over eight pages: the key i % 8 + 1 gives page1 to page8 and then page1 again,
        // and text that differs from its key shows a translation exists.
        for (int i = 0; i < 9; i++) tome.use(level, player, InteractionHand.MAIN_HAND);
        for (int i = 0; i < 9; i++) {
            MutableComponent page = (MutableComponent) player.messages.get(i);
            assertEquals("lore.catacombs.tome.page" + (i % 8 + 1), page.getKey());
            assertNotEquals(page.getKey(), page.getString());
        }
        // With a stored Page of -1 the next use still lands on a real page, page8.
        CompoundTag stray = new CompoundTag();
        stray.putInt("Page", -1);
        tome.set(DataComponents.CUSTOM_DATA, CustomData.of(stray));
        tome.use(level, player, InteractionHand.MAIN_HAND);
        assertEquals("lore.catacombs.tome.page8", ((MutableComponent) player.messages.get(9)).getKey());
    }

    @Test
    void staffAndChainHookFireAndTheirProjectilesHit() {
        // The mob stands five blocks along +z, the way a player with yaw 0 faces.
        Mob ahead = TestWorld.spawn(ModEntities.DAMNED.get(), level, 0.5, 64, 5.5);
        ItemStack staff = new ItemStack(ModItems.FLAME_LORD_STAFF.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, staff);
        assertEquals(InteractionResult.CONSUME, staff.use(level, player, InteractionHand.MAIN_HAND).getResult());
        // A second use straight away returns PASS and costs no durability, leaving damage value 1.
        assertEquals(InteractionResult.PASS, staff.use(level, player, InteractionHand.MAIN_HAND).getResult());
        assertEquals(1, staff.getDamageValue());
        TestWorld.tick(level, 5);
        // Within 5 ticks the projectile has dealt at least 8 damage and set the mob alight.
        assertTrue(ahead.getHealth() <= ahead.getMaxHealth() - 8.0F);
        assertTrue(ahead.isOnFire());

        // Yaw -90 turns the player toward +x, where this second mob stands eight blocks away.
        Mob side = TestWorld.spawn(ModEntities.DAMNED.get(), level, 8.5, 64, 0.5);
        player.setYRot(-90.0F);
        ItemStack hook = new ItemStack(ModItems.CHAIN_HOOK.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, hook);
        hook.use(level, player, InteractionHand.MAIN_HAND);
        // The hook is found among the level's entities and ticked until it removes itself.
        Entity thrown = level.getAllEntities().stream().filter(ChainHookEntity.class::isInstance).findFirst().orElseThrow();
        while (!thrown.isRemoved()) TestWorld.tick(level, 1);
        assertEquals(side.getMaxHealth() - 5.0F, side.getHealth());
        // The hooked mob takes 5 damage and moves toward the player along -x at more than one
        // block per tick.
        assertTrue(side.getDeltaMovement().x < -1.0, "pulled by " + side.getDeltaMovement());
        assertEquals(1, hook.getDamageValue());
        assertTrue(player.getCooldowns().isOnCooldown(ModItems.CHAIN_HOOK.get()));
    }

    /**
     * Pairs each piece with the defence value at the same index, so defence must hold at least as
     * many values as there are pieces.
     */
    private static void assertDefence(List<DeferredHolder<Item, ArmorItem>> pieces, int... defence) {
        for (int i = 0; i < pieces.size(); i++) {
            assertEquals(defence[i], pieces.get(i).get().getDefense(), pieces.get(i).getId().toString());
        }
    }

    @Test
    void armourPiecesCarryTheirMaterialsDefence() {
        assertDefence(List.of(ModItems.CRYPT_HELMET, ModItems.CRYPT_CHESTPLATE, ModItems.CRYPT_LEGGINGS,
                ModItems.CRYPT_BOOTS), 2, 6, 5, 2);
        assertDefence(List.of(ModItems.HELLSTEEL_HELMET, ModItems.HELLSTEEL_CHESTPLATE, ModItems.HELLSTEEL_LEGGINGS,
                ModItems.HELLSTEEL_BOOTS), 3, 8, 6, 3);
        assertDefence(List.of(ModItems.FALLEN_HELMET, ModItems.FALLEN_CHESTPLATE, ModItems.FALLEN_LEGGINGS,
                ModItems.FALLEN_BOOTS), 4, 9, 7, 4);
        assertDefence(List.of(ModItems.CROWN_OF_TREACHERY), 5);
        // The crown's durability of 616, the chestplate's toughness of 2.0 and its repair with the
        // ingot are checked as single values.
        assertEquals(616, new ItemStack(ModItems.CROWN_OF_TREACHERY.get()).getMaxDamage());
        ArmorItem chestplate = ModItems.HELLSTEEL_CHESTPLATE.get();
        assertEquals(2.0F, chestplate.getToughness());
        assertTrue(chestplate.isValidRepairItem(new ItemStack(chestplate), new ItemStack(ModItems.HELLSTEEL_INGOT.get())));
    }

    @Test
    void spawnEggsSpawnTheirMob() {
        BlockPos ground = new BlockPos(3, 63, 3);
        int eggs = 0;
        // Every spawn egg in the item registry is used on the top face of the block at y 63 and
        // must spawn its mob at y 64.
        for (Item item : BuiltInRegistries.ITEM) {
            if (!(item instanceof SpawnEggItem)) continue;
            ItemStack stack = new ItemStack(item, 2);
            player.setItemInHand(InteractionHand.MAIN_HAND, stack);
            stack.useOn(new UseOnContext(player, InteractionHand.MAIN_HAND,
                    new BlockHitResult(ground.getCenter(), Direction.UP, ground, false)));
            List<Entity> all = level.getAllEntities();
            // The newest entity is taken to be the last one in the level's list.
            Entity spawned = all.get(all.size() - 1);
            // The item path must equal the entity type's path plus _spawn_egg, e.g. damned and
            // damned_spawn_egg.
            assertEquals(BuiltInRegistries.ITEM.getKey(item).getPath(),
                    BuiltInRegistries.ENTITY_TYPE.getKey(spawned.getType()).getPath() + "_spawn_egg");
            assertEquals(new BlockPos(3, 64, 3), spawned.blockPosition());
            assertEquals(1, stack.getCount());
            eggs++;
        }
        // Exactly 16 eggs must be found, so a missing or extra egg fails.
        assertEquals(16, eggs);
    }
}
