/*
 * Checks the mod's status effects and the demonic totem on players in a test level. Four effects
 * must change attributes together while active and leave no trace after they expire. Soul burn
 * must deal damage in steps set by its level and stop when it ends. The totem must prevent death
 * only for a player carrying one, use up a single item and replace the effects with a fixed set.
 */
package net.valreren.catacombs.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.valreren.catacombs.TestWorld;
import net.valreren.catacombs.registry.ModEffects;
import net.valreren.catacombs.registry.ModItems;
import net.valreren.catacombs.registry.ModParticles;
import net.valreren.catacombs.registry.ModSounds;

class CombatHandlerTest {
    @Test
    void effectsChangeAttributesWhileActive() {
        ServerLevel level = TestWorld.level();
        ServerPlayer player = TestWorld.player(level, 0.5, 65, 0.5);
        // Armor is given a base of 10 so the drop to 7 can be read.
        player.getAttribute(Attributes.ARMOR).setBaseValue(10.0);
        double speed = player.getAttributeValue(Attributes.MOVEMENT_SPEED);
        double damage = player.getAttributeValue(Attributes.ATTACK_DAMAGE);
        double attackSpeed = player.getAttributeValue(Attributes.ATTACK_SPEED);

        player.addEffect(new MobEffectInstance(ModEffects.DREAD, 40));
        player.addEffect(new MobEffectInstance(ModEffects.HELLMARK, 40));
        player.addEffect(new MobEffectInstance(ModEffects.INFERNAL_MIGHT, 40));
        player.addEffect(new MobEffectInstance(ModEffects.FROSTBITE, 40));
        // Movement speed and attack damage each change by two factors, 0.90 × 0.65 and 0.85 ×
        // 1.25. Armor goes from 10 to 7, knockback resistance from 0 to 0.30, and attack speed is
        // multiplied by 0.75.
        assertEquals(speed * 0.90 * 0.65, player.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);
        assertEquals(damage * 0.85 * 1.25, player.getAttributeValue(Attributes.ATTACK_DAMAGE), 1e-9);
        assertEquals(7.0, player.getAttributeValue(Attributes.ARMOR), 1e-9);
        assertEquals(0.30, player.getAttributeValue(Attributes.KNOCKBACK_RESISTANCE), 1e-9);
        assertEquals(attackSpeed * 0.75, player.getAttributeValue(Attributes.ATTACK_SPEED), 1e-9);

        // 40 ticks is the full duration, after which each value rechecked here is back to its
        // base.
        TestWorld.tick(level, 40);
        assertEquals(speed, player.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);
        assertEquals(damage, player.getAttributeValue(Attributes.ATTACK_DAMAGE), 1e-9);
        assertEquals(10.0, player.getAttributeValue(Attributes.ARMOR), 1e-9);
        assertEquals(0.0, player.getAttributeValue(Attributes.KNOCKBACK_RESISTANCE), 1e-9);
    }

    @Test
    void soulBurnHurtsEverySecondByItsLevelUntilItEnds() {
        ServerLevel level = TestWorld.level();
        ServerPlayer player = TestWorld.player(level, 0.5, 65, 0.5);
        // Amplifier 1 costs 2 health per hit. Two hits land by tick 59 and a third on tick 60,
        // then one more before the effect ends: 20 − 4 × 2 = 12. One soul ember particle record is
        // made per hit.
        player.addEffect(new MobEffectInstance(ModEffects.SOUL_BURN, 100, 1));

        TestWorld.tick(level, 59);
        assertEquals(16.0F, player.getHealth());
        TestWorld.tick(level, 1);
        assertEquals(14.0F, player.getHealth());
        TestWorld.tick(level, 140);
        assertEquals(12.0F, player.getHealth());
        assertEquals(4, level.particles.stream().filter(p -> p.particle() == ModParticles.SOUL_EMBER.get()).count());
    }

    @Test
    void demonicTotemSavesOnlyItsCarrier() {
        ServerLevel level = TestWorld.level();
        ServerPlayer carrier = TestWorld.player(level, 0.5, 65, 0.5);
        ItemStack pack = new ItemStack(ModItems.DEMONIC_TOTEM.get(), 2);
        ItemStack spare = new ItemStack(ModItems.DEMONIC_TOTEM.get());
        // A stack of two in inventory slot 9 and one in the offhand. Only the stack loses an item,
        // so the inventory stack is used before the offhand.
        carrier.getInventory().items.set(9, pack);
        carrier.getInventory().offhand.set(0, spare);
        carrier.addEffect(new MobEffectInstance(ModEffects.SOUL_BURN, 400));

        // 50 damage is more than the player's 20 health. The totem leaves 1 health and replaces
        // soul burn with exactly these four effects.
        carrier.hurt(level.damageSources().generic(), 50.0F);
        assertTrue(carrier.isAlive());
        assertEquals(1.0F, carrier.getHealth());
        assertEquals(1, pack.getCount());
        assertEquals(1, spare.getCount());
        assertEquals(Set.of(MobEffects.REGENERATION, MobEffects.DAMAGE_RESISTANCE, MobEffects.FIRE_RESISTANCE,
                        ModEffects.INFERNAL_MIGHT),
                carrier.getActiveEffects().stream().map(MobEffectInstance::getEffect).collect(Collectors.toSet()));
        assertTrue(level.sounds.stream().anyMatch(s -> s.sound() == ModSounds.RELIC_USE.get()));

        ServerPlayer offhandOnly = TestWorld.player(level, 4.5, 65, 0.5);
        // With a single totem in the offhand the player still survives, and that slot ends up
        // empty.
        offhandOnly.getInventory().offhand.set(0, new ItemStack(ModItems.DEMONIC_TOTEM.get()));
        offhandOnly.hurt(level.damageSources().generic(), 50.0F);
        assertTrue(offhandOnly.isAlive());
        assertTrue(offhandOnly.getInventory().offhand.get(0).isEmpty());

        ServerPlayer bare = TestWorld.player(level, 8.5, 65, 0.5);
        // With no totem, the same 50 damage kills the player.
        bare.hurt(level.damageSources().generic(), 50.0F);
        assertFalse(bare.isAlive());
    }
}
