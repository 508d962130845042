/*
 * Fires each infernal projectile from a player or a mob in a test level and checks the damage,
 * effects, fire, pull and pass-through behaviour when it lands. Shots go east along x from the
 * owner at (0, 64, 0) toward players placed on that line, and health is read against the player
 * default of 20. The last test checks the motion of the first tick, the lifetime limit, and that
 * damage and age survive a save and load.
 */
package net.valreren.catacombs.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.function.BiFunction;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.valreren.catacombs.TestWorld;
import net.valreren.catacombs.entity.projectile.AbstractInfernalProjectile;
import net.valreren.catacombs.entity.projectile.ChainHookEntity;
import net.valreren.catacombs.entity.projectile.DarkLanceEntity;
import net.valreren.catacombs.entity.projectile.FrostShardEntity;
import net.valreren.catacombs.entity.projectile.HellfireOrbEntity;
import net.valreren.catacombs.entity.projectile.InfernalMeteorEntity;
import net.valreren.catacombs.entity.projectile.SoulBoltEntity;
import net.valreren.catacombs.registry.ModEffects;
import net.valreren.catacombs.registry.ModEntities;
import net.valreren.catacombs.registry.ModSounds;

class ProjectileTest {
    private final ServerLevel level = TestWorld.level();
    private final ServerPlayer owner = TestWorld.player(level, 0, 64, 0);

    /** Shoots east from the owner's eyes at speed 1.5 and ticks long enough for it to land. */
    private AbstractInfernalProjectile fire(BiFunction<Level, LivingEntity, AbstractInfernalProjectile> make) {
        // The factory receives the level and the owner, so one lambda chooses both the projectile
        // type and its damage.
        AbstractInfernalProjectile projectile = make.apply(level, owner);
        // Direction (1, 0, 0) with no inaccuracy makes the shot fly straight along x. Eight ticks
        // at about 1.5 blocks per tick cover roughly 12 blocks, past the targets below.
        projectile.shoot(1, 0, 0, 1.5F, 0.0F);
        level.addFreshEntity(projectile);
        TestWorld.tick(level, 8);
        return projectile;
    }

    @Test
    void eachProjectileLandsItsOwnEffect() {
        ServerPlayer target = TestWorld.player(level, 6, 64, 0);
        // Stands one block to the side of the target, at z = 1, to catch splash from area hits.
        ServerPlayer bystander = TestWorld.player(level, 6, 64, 1);
        fire((l, o) -> new SoulBoltEntity(l, o, 4.0F));
        // The 4-damage soul bolt leaves the target at 16 of 20 health, with soul burn applied.
        assertEquals(16.0F, target.getHealth());
        assertTrue(target.hasEffect(ModEffects.SOUL_BURN));

        TestWorld.tick(level, 4); // past the target's damage cooldown
        fire((l, o) -> new FrostShardEntity(l, o, 1.0F));
        assertTrue(target.hasEffect(ModEffects.FROSTBITE));
        assertEquals(120, target.getTicksFrozen());

        TestWorld.tick(level, 4);
        fire((l, o) -> new DarkLanceEntity(l, o, 1.0F));
        assertTrue(target.hasEffect(ModEffects.HELLMARK));

        TestWorld.tick(level, 4);
        fire((l, o) -> new HellfireOrbEntity(l, o, 4.0F));
        assertTrue(target.getRemainingFireTicks() > 90);
        // The hellfire orb must set the target burning for more than 90 ticks and cost the
        // bystander 2, while the owner takes neither fire nor damage.
        assertEquals(18.0F, bystander.getHealth());
        assertEquals(0, owner.getRemainingFireTicks());
        assertEquals(20.0F, owner.getHealth());

        TestWorld.tick(level, 4);
        double before = target.getX();
        fire((l, o) -> new ChainHookEntity(l, o, 1.0F));
        // The hook drags the target more than a block west, back toward the owner.
        assertTrue(target.getX() < before - 1.0);
        assertTrue(level.sounds.stream().anyMatch(s -> s.sound() == ModSounds.BEELZEBUB_CHAIN.get()));

        // The target is put back at its spot with no motion, and the bystander's fire from the orb
        // is cleared, so the meteor's fire and reach are measured from a known state.
        target.moveTo(6, 64, 0, 0.0F, 0.0F);
        target.setDeltaMovement(Vec3.ZERO);
        bystander.setRemainingFireTicks(0);
        fire((l, o) -> new InfernalMeteorEntity(l, o, 2.0F));
        assertTrue(target.getRemainingFireTicks() > 120);
        assertTrue(bystander.getRemainingFireTicks() > 100);
        // The orb left the bystander at 18, so at most 16 means the meteor cost it at least 2
        // more.
        assertTrue(bystander.getHealth() <= 16.0F);
        assertEquals(20.0F, owner.getHealth());
    }

    @Test
    void aMobsProjectileFliesThroughItsAllies() {
        // The master at x 0, an ally Damned at x 3 and the player at x 6 all stand on z = 3. The
        // ally must keep full health while the player behind it still takes the full 4.
        Mob master = TestWorld.spawn(ModEntities.DAMNED.get(), level, 0, 64, 3);
        Mob minion = TestWorld.spawn(ModEntities.DAMNED.get(), level, 3, 64, 3);
        ServerPlayer target = TestWorld.player(level, 6, 64, 3);
        AbstractInfernalProjectile bolt = new SoulBoltEntity(level, master, 4.0F);
        bolt.shoot(1, 0, 0, 1.5F, 0.0F);
        level.addFreshEntity(bolt);
        TestWorld.tick(level, 8);
        assertEquals(minion.getMaxHealth(), minion.getHealth());
        assertEquals(16.0F, target.getHealth());
    }

    @Test
    void aDarkLancePassesThroughTwoAndStopsAtABlock() {
        // Players at x 4 and x 8, and a stone block at x 14, one block up at eye height, in the
        // lance's path.
        ServerPlayer first = TestWorld.player(level, 4, 64, 0);
        ServerPlayer second = TestWorld.player(level, 8, 64, 0);
        level.setBlock(new BlockPos(14, 65, 0), Blocks.STONE.defaultBlockState(), 3);
        AbstractInfernalProjectile lance = fire((l, o) -> new DarkLanceEntity(l, o, 3.0F));
        // Both players take 3 and the lance keeps flying after two hits. Four more ticks bring it
        // to the stone, which removes it, and the second player is not hit a second time.
        assertEquals(17.0F, first.getHealth());
        assertEquals(17.0F, second.getHealth());
        assertTrue(second.hasEffect(ModEffects.HELLMARK));
        assertFalse(lance.isRemoved());
        TestWorld.tick(level, 4);
        assertTrue(lance.isRemoved());
        assertEquals(17.0F, second.getHealth());

        // A frost shard with the same damage stops at the first player, whose health goes from 17
        // to 14, while the second player is not touched.
        AbstractInfernalProjectile shard = fire((l, o) -> new FrostShardEntity(l, o, 3.0F));
        assertTrue(shard.isRemoved());
        assertEquals(14.0F, first.getHealth());
        assertEquals(17.0F, second.getHealth());
    }

    @Test
    void itFallsSlowsAgesOutAndKeepsItsDamageAndAge() {
        // Fired straight up at speed 1, the meteor moves exactly 1 block in its first tick. Its
        // vertical speed then becomes 1 × 0.995 − 0.045 = 0.95: a drag factor, minus 0.045 of
        // gravity.
        AbstractInfernalProjectile meteor = new InfernalMeteorEntity(level, owner, 5.0F);
        Vec3 start = meteor.position();
        meteor.shoot(0, 1, 0, 1.0F, 0.0F);
        level.addFreshEntity(meteor);
        level.tick();
        assertEquals(start.y + 1.0, meteor.getY(), 1.0E-9);
        assertEquals(0.995 - 0.045, meteor.getDeltaMovement().y, 1.0E-9);

        AbstractInfernalProjectile bolt = fire((l, o) -> new SoulBoltEntity(l, o, 6.0F));
        // The bolt is almost stopped so it hangs in the air without hitting anything. After 8 + 22
        // = 30 ticks of age it is saved.
        bolt.setDeltaMovement(0, 0.01, 0);
        TestWorld.tick(level, 22);
        // Built with the type and level constructor used for loading, so its damage can only come
        // from the saved tag.
        AbstractInfernalProjectile loaded = new SoulBoltEntity(ModEntities.SOUL_BOLT.get(), level);
        loaded.load(bolt.saveWithoutId(new CompoundTag()));
        assertEquals(6.0F, loaded.getDamage());
        level.addFreshEntity(loaded);
        // The loaded bolt must survive 50 ticks and be removed on the 51st, a timing that depends
        // on the age it restored from the tag.
        TestWorld.tick(level, 50);
        assertFalse(loaded.isRemoved());
        level.tick();
        assertTrue(loaded.isRemoved());
    }
}
