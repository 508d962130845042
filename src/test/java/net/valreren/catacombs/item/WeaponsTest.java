/*
 * Hits Fallen Knights with each special weapon and checks damage, effects, healing and sounds. The
 * mob helper spawns a knight at y 64 facing +z. The hit helper puts a fresh weapon in the player's
 * hand and attacks, so every hit uses an undamaged stack. Expected healths start from 100, a
 * knight's full health.
 */
package net.valreren.catacombs.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.valreren.catacombs.TestWorld;
import net.valreren.catacombs.registry.ModEffects;
import net.valreren.catacombs.registry.ModEntities;
import net.valreren.catacombs.registry.ModItems;
import net.valreren.catacombs.registry.ModParticles;
import net.valreren.catacombs.registry.ModSounds;

/** Job 24: a player hitting a mob with each special weapon. */
class WeaponsTest {
    private ServerLevel level;
    private ServerPlayer player;

    @BeforeEach
    void setUp() {
        level = TestWorld.level();
        player = TestWorld.player(level, 0.5, 64, 0.5);
    }

    private Mob mob(double x, double z) {
        Mob mob = TestWorld.spawn(ModEntities.FALLEN_KNIGHT.get(), level, x, 64, z);
        // Yaw 0 faces +z, away from the player at z 0.5 for mobs placed at larger z, which decides
        // front and back for the Betrayer's Edge.
        mob.setYRot(0.0F);
        return mob;
    }

    private void hit(Item weapon, Mob target) {
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(weapon));
        player.attack(target);
    }

    @Test
    void greatswordBurnsTargetAndCleavesBystanders() {
        Mob target = mob(0.5, 2.5);
        Mob bystander = mob(2.5, 2.5);
        Mob far = mob(0.5, 8.5);
        hit(ModItems.HELLSTEEL_GREATSWORD.get(), target);
        // The target takes 11 and burns for 80 ticks; the bystander two blocks to its side takes
        // 4, the knight at z 8.5 is out of reach and the player stays unhurt.
        assertEquals(100.0F - 11.0F, target.getHealth());
        assertEquals(80, target.getRemainingFireTicks());
        assertEquals(100.0F - 4.0F, bystander.getHealth());
        assertEquals(100.0F, far.getHealth());
        assertEquals(20.0F, player.getHealth());
        assertEquals(ModParticles.HELLFIRE.get(), level.particles.get(0).particle());
    }

    @Test
    void scytheSweepsAndStealsLifeUpToThreeHearts() {
        Mob target = mob(0.5, 2.5);
        Mob bystander = mob(2.5, 2.5);
        player.setHealth(10.0F);
        hit(ModItems.ABYSSAL_SCYTHE.get(), target);
        assertEquals(100.0F - 3.75F, bystander.getHealth());
        assertEquals(100.0F - 11.0F, target.getHealth());
        // Healing is 0.2 × (3.75 + 5.0) = 1.75, raising health from 10 to 11.75.
        assertEquals(10.0F + 0.2F * (3.75F + 5.0F), player.getHealth(), 1.0E-4F);

        // Eight more knights at x -0.5, 0.5 and 1.5 along z 3.5 add sweep targets; healing then
        // stops at 6, three hearts, giving 16.
        for (int i = 0; i < 8; i++) mob(0.5 + (i % 3) - 1, 3.5);
        target.invulnerableTime = 0; // a later swing, past the damage cooldown
        player.setHealth(10.0F);
        hit(ModItems.ABYSSAL_SCYTHE.get(), target);
        assertEquals(16.0F, player.getHealth());
    }

    @Test
    void soulreaperRewardsOnlyTheKillingBlow() {
        Mob target = mob(0.5, 2.5);
        player.setHealth(10.0F);
        hit(ModItems.SOULREAPER.get(), target);
        // A hit that leaves the target alive gives no healing and no Infernal Might.
        assertEquals(10.0F, player.getHealth());
        assertFalse(player.hasEffect(ModEffects.INFERNAL_MIGHT));

        // At 5 health with the damage cooldown cleared, the next blow kills, healing 4 and
        // granting the effect.
        target.setHealth(5.0F);
        target.invulnerableTime = 0;
        hit(ModItems.SOULREAPER.get(), target);
        assertFalse(target.isAlive());
        assertEquals(14.0F, player.getHealth());
        assertTrue(player.hasEffect(ModEffects.INFERNAL_MIGHT));
    }

    @Test
    void betrayersEdgeStabsHarderFromBehind() {
        // At z -1.5 the knight faces the player, so this is a front hit: 10 damage and no
        // Hellmark.
        Mob front = mob(0.5, -1.5);
        hit(ModItems.BETRAYERS_EDGE.get(), front);
        assertEquals(100.0F - 10.0F, front.getHealth());
        assertNull(front.getEffect(ModEffects.HELLMARK));

        // At z 2.5 the knight faces away, so the stab adds 6.75 damage and a 140-tick Hellmark.
        Mob back = mob(0.5, 2.5);
        hit(ModItems.BETRAYERS_EDGE.get(), back);
        assertEquals(100.0F - 10.0F - 6.75F, back.getHealth());
        assertEquals(140, back.getEffect(ModEffects.HELLMARK).getDuration());
    }

    @Test
    void executionerAxeExecutesAtAQuarterHealth() {
        Mob healthy = mob(0.5, 2.5);
        hit(ModItems.EXECUTIONER_AXE.get(), healthy);
        assertEquals(100.0F - 12.0F, healthy.getHealth());
        assertTrue(level.sounds.stream().noneMatch(s -> s.sound() == ModSounds.EXECUTIONER_CHOP.get()));

        Mob weak = mob(0.5, 2.5);
        // 37 health less the 12-point hit leaves 25, a quarter of 100, which triggers the
        // execution and its chop sound.
        weak.setHealth(25.0F + 12.0F);
        hit(ModItems.EXECUTIONER_AXE.get(), weak);
        assertFalse(weak.isAlive());
        assertTrue(level.sounds.stream().anyMatch(s -> s.sound() == ModSounds.EXECUTIONER_CHOP.get()));
    }

    @Test
    void fallenBladeSetsSoulBurn() {
        Mob target = mob(0.5, 2.5);
        hit(ModItems.FALLEN_BLADE.get(), target);
        assertEquals(100, target.getEffect(ModEffects.SOUL_BURN).getDuration());
        // Twenty ticks after the hit, the burn has brought health below 89.
        TestWorld.tick(level, 20);
        assertTrue(target.getHealth() < 100.0F - 11.0F);
    }

    @Test
    void morningstarBurnsAndMarksAsLuciferDoes() {
        Mob target = mob(0.5, 2.5);
        hit(ModItems.MORNINGSTAR_OF_LUCIFER.get(), target);
        // The morningstar deals 16 damage, sets 160 fire ticks and applies a 200-tick Hellmark.
        assertEquals(100.0F - 16.0F, target.getHealth());
        assertEquals(160, target.getRemainingFireTicks());
        assertNotNull(target.getEffect(ModEffects.HELLMARK));
        assertEquals(200, target.getEffect(ModEffects.HELLMARK).getDuration());
    }
}
