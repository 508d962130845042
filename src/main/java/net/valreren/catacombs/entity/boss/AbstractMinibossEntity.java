package net.valreren.catacombs.entity.boss;

import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.valreren.catacombs.CatacombsConfig;
import net.valreren.catacombs.entity.AbstractCatacombsMonster;
import net.valreren.catacombs.registry.ModSounds;

/**
 * Common base for the five minibosses and Lucifer: a boss bar shown to every player who sees
 * the mob, following its health, and a music track replayed while it has a live target.
 */
public abstract class AbstractMinibossEntity extends AbstractCatacombsMonster {

    /** Ticks of fighting between two plays of the music track. */
    private static final int MUSIC_INTERVAL = 1200;

    private final ServerBossEvent bossEvent;
    /**
     * Counts down only while fighting. It starts at 0, so the track plays on the first tick with a
     * target.
     */
    private int musicCooldown;

    /**
     * barColor() is called here, after the base constructor, so overrides must return a constant.
     */
    protected AbstractMinibossEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.bossEvent = new ServerBossEvent(this.getDisplayName(), this.barColor(),
                BossEvent.BossBarOverlay.PROGRESS);
    }

    protected BossEvent.BossBarColor barColor() {
        return BossEvent.BossBarColor.PURPLE;
    }

    protected SoundEvent musicTrack() {
        return ModSounds.MUSIC_MINIBOSS.get();
    }

    /**
     * The boss multiplier stacks on the mob multiplier, so melee hits follow both settings. The
     * special attacks scale through CombatUtil.bossDamage.
     */
    @Override
    protected double damageMultiplier() {
        return super.damageMultiplier() * CatacombsConfig.COMMON.bossDamageMultiplier.get();
    }

    @Override
    protected void customServerAiStep() {
        super.customServerAiStep();
        this.bossEvent.setProgress(this.getHealth() / this.getMaxHealth());

        LivingEntity target = this.getTarget();
        if (target != null && target.isAlive() && --musicCooldown <= 0) {
            // Played on the music source, so the client's bossMusic setting can cancel it. Volume
            // 4 carries it about 64 blocks.
            this.level().playSound(null, this.blockPosition(), this.musicTrack(), SoundSource.MUSIC,
                    4.0F, 1.0F);
            musicCooldown = MUSIC_INTERVAL;
        }
    }

    @Override
    public void startSeenByPlayer(ServerPlayer player) {
        super.startSeenByPlayer(player);
        this.bossEvent.addPlayer(player);
    }

    @Override
    public void stopSeenByPlayer(ServerPlayer player) {
        super.stopSeenByPlayer(player);
        this.bossEvent.removePlayer(player);
    }
}
