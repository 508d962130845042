/*
 * Runs the Lucifer boss fight in the shared server test level. One test wakes him from his throne
 * and lowers his health in steps to check each phase change, the summons, music, boss bar and
 * arena fire, and that his defeat is final. The other test pins a player at range and forces a
 * seated phase 3, then checks that a dark lance hits while his summons remain and his own health
 * stays full. lucifers() counts only living Lucifers inside the arena box around the origin.
 */
package net.valreren.catacombs.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBossEventPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.valreren.catacombs.TestWorld;
import net.valreren.catacombs.block.entity.ThroneOfLuciferBlockEntity;
import net.valreren.catacombs.entity.boss.LuciferEntity;
import net.valreren.catacombs.entity.monster.DamnedEntity;
import net.valreren.catacombs.entity.projectile.DarkLanceEntity;
import net.valreren.catacombs.registry.ModBlocks;
import net.valreren.catacombs.registry.ModEntities;
import net.valreren.catacombs.registry.ModItems;
import net.valreren.catacombs.registry.ModSounds;

class LuciferTest {
    private final ServerLevel level = TestWorld.level();
    /**
     * The box that every count in these tests searches: 80 blocks across in x and z around the
     * origin, from y 40 to 90.
     */
    private final AABB arena = new AABB(-40, 40, -40, 40, 90, 40);

    private List<LuciferEntity> lucifers() {
        return level.getEntitiesOfClass(LuciferEntity.class, arena, LuciferEntity::isAlive);
    }

    @Test
    void wokenByHisThroneHeChangesPhaseSummonsAndDiesForGood() {
        BlockPos throne = new BlockPos(0, 64, 0);
        level.setBlock(throne, ModBlocks.THRONE_OF_LUCIFER.get().defaultBlockState(), 3);
        ServerPlayer player = MonsterTest.sturdyPlayer(level, 8, 64, 0);
        // Forty ticks with a player eight blocks away must wake exactly one Lucifer bound to this
        // throne and send that player a red boss bar.
        TestWorld.tick(level, 40);
        assertEquals(1, lucifers().size());
        LuciferEntity lucifer = lucifers().get(0);
        assertEquals(throne, lucifer.getThronePos());
        assertTrue(player.connection.sent.stream().anyMatch(p -> p instanceof ClientboundBossEventPacket bar
                && bar.event().getColor() == BossEvent.BossBarColor.RED));

        // Ticks up to 300 times until four damned exist, then requires exactly four. Lucifer's
        // music must also have played from the MUSIC source.
        for (int i = 0; i < 300 && level.getEntitiesOfClass(DamnedEntity.class, arena).size() < 4; i++) level.tick();
        assertEquals(4, level.getEntitiesOfClass(DamnedEntity.class, arena).size());
        assertTrue(level.sounds.stream().anyMatch(s -> s.sound() == ModSounds.MUSIC_LUCIFER.get()
                && s.source() == SoundSource.MUSIC));

        DamageSource hit = level.damageSources().playerAttack(player);
        // At 900 health the amount is 270, which aims to leave him at 630. He must then still be
        // in phase 1 and seated.
        lucifer.hurt(hit, 900.0F - lucifer.getHealth() + 270.0F);
        TestWorld.tick(level, 10);
        assertEquals(1, lucifer.getPhase());
        assertTrue(lucifer.isSeated());
        // Aimed to leave him at 540. This must move him to phase 2 and off his seat, a 1-point hit
        // straight afterwards must be refused, and the player must receive the translated phase-2
        // message.
        lucifer.hurt(hit, lucifer.getHealth() - 540.0F);
        TestWorld.tick(level, 10);
        assertEquals(2, lucifer.getPhase());
        assertFalse(lucifer.isSeated());
        assertFalse(lucifer.hurt(hit, 1.0F));
        String rises = Component.translatable("boss.catacombs.lucifer.phase2").getString();
        assertTrue(player.messages.stream().anyMatch(m -> m.getString().equals(rises)));

        TestWorld.tick(level, 61);
        // After 61 more ticks, a hit aimed to leave him at 290 must bring phase 3. The player gets
        // Darkness, and more than 100 eternal flames appear on the y 64 floor within 18 blocks of
        // the throne.
        lucifer.hurt(hit, lucifer.getHealth() - 290.0F);
        TestWorld.tick(level, 21);
        assertEquals(3, lucifer.getPhase());
        assertTrue(player.hasEffect(MobEffects.DARKNESS));
        int flames = 0;
        for (int x = -18; x <= 18; x++)
            for (int z = -18; z <= 18; z++)
                if (level.getBlockState(new BlockPos(x, 64, z)).is(ModBlocks.ETERNAL_FLAME.get())) flames++;
        assertTrue(flames > 100, "flames " + flames);

        TestWorld.tick(level, 50);
        // A kill-type hit must land, mark the throne's block entity as defeated and drop Lucifer's
        // Heart. 100 ticks later no living Lucifer is left in the arena.
        assertTrue(lucifer.hurt(level.damageSources().genericKill(), 1.0E6F));
        assertTrue(((ThroneOfLuciferBlockEntity) level.getBlockEntity(throne)).isDefeated());
        assertTrue(level.getAllEntities().stream().anyMatch(e -> e instanceof ItemEntity item
                && item.getItem().is(ModItems.LUCIFERS_HEART.get())));
        TestWorld.tick(level, 100);
        assertTrue(lucifers().isEmpty());
    }

    @Test
    void hisLancesHitAPlayerAtRangeAndHisAttacksSpareHisSummons() {
        List<DamageSource> hits = new ArrayList<>();
        // Records every damage source aimed at the player before normal handling, so the loop can
        // stop at the first dark lance.
        ServerPlayer player = new ServerPlayer(level) {
            @Override
            public boolean hurt(DamageSource source, float amount) {
                hits.add(source);
                return super.hurt(source, amount);
            }
        };
        player.getAttribute(Attributes.MAX_HEALTH).setBaseValue(1000.0);
        player.setHealth(1000.0F);
        level.addFreshEntity(player);
        LuciferEntity lucifer = TestWorld.spawn(ModEntities.LUCIFER.get(), level, 0, 64, 0);
        // After his four phase-1 attacks (the fourth, the meteor rain, takes pose 4), a seated
        // phase 3 goes on with the fifth of its rotation: the dark lances, from his seat.
        CompoundTag phase3 = new CompoundTag();
        phase3.putByte("Phase", (byte) 3);
        for (int i = 0; i < 600 && hits.stream().noneMatch(s -> s.getDirectEntity() instanceof DarkLanceEntity); i++) {
            if (lucifer.getPhase() == 1 && lucifer.getPoseState() == 4) lucifer.readAdditionalSaveData(phase3);
            level.tick();
            // Reset every tick to x 11.6 at yaw 90, facing the origin, with motion zeroed so
            // knockback never moves him from that spot.
            player.moveTo(11.6, 64, 0, 90.0F, 0.0F); // stands his ground on the arena floor
            player.setDeltaMovement(Vec3.ZERO);
        }
        // A dark lance must hit within 600 ticks. At least one damned must still be in the arena,
        // and Lucifer must be at full health.
        assertTrue(hits.stream().anyMatch(s -> s.getDirectEntity() instanceof DarkLanceEntity));
        assertFalse(level.getEntitiesOfClass(DamnedEntity.class, arena).isEmpty());
        assertEquals(lucifer.getMaxHealth(), lucifer.getHealth());
    }
}
