/*
 * Spawns the Lucifer boss from a throne block when an eligible player comes close, and stops for
 * good once he is marked defeated. The ticker serverTick counts down a cooldown, checks for a
 * player and an existing boss, then hands off to awaken, which creates, places and announces the
 * boss. The defeated flag is the only persisted state: markDefeated sets it and flags the block
 * entity for saving, and saveAdditional and loadAdditional carry it through the "Defeated" tag.
 */
package net.valreren.catacombs.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.valreren.catacombs.entity.boss.LuciferEntity;
import net.valreren.catacombs.registry.ModBlockEntities;
import net.valreren.catacombs.registry.ModEntities;
import net.valreren.catacombs.registry.ModSounds;

/**
 * Proximity-triggered spawner for Lucifer.
 *
 * Every {@link #CHECK_INTERVAL} ticks (server-side only), unless Lucifer has been defeated,
 * checks whether a non-creative, non-spectator player is within {@link #AWAKEN_RANGE} blocks.
 * If so, and no Lucifer is alive nearby, spawns him on the throne and shows his title and
 * subtitle to every player within 90 blocks.
 */
public class ThroneOfLuciferBlockEntity extends BlockEntity {

    /**
     * Measured in ticks, so at the game's standard 20 ticks a second the surroundings are checked
     * every two seconds.
     */
    private static final int CHECK_INTERVAL = 40;
    private static final double AWAKEN_RANGE = 34.0;

    /**
     * Once true, serverTick returns at its first line, so this throne never spawns Lucifer again;
     * nothing in this class sets it back to false.
     */
    private boolean defeated;
    /**
     * Not saved, so after a load or placement the first check comes a full interval later.
     */
    private int cooldown = CHECK_INTERVAL;

    public ThroneOfLuciferBlockEntity(BlockPos pos, BlockState blockState) {
        super(ModBlockEntities.THRONE_OF_LUCIFER.get(), pos, blockState);
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, ThroneOfLuciferBlockEntity be) {
        if (be.defeated) return;
        // Predecrement: starting from 40, calls 1 to 39 leave a positive value and return, and the
        // 40th reaches 0, runs the check and refills the counter.
        if (--be.cooldown > 0) return;
        be.cooldown = CHECK_INTERVAL;

        // The lookup leaves out creative and spectator players, so a creative player standing nearer
        // does not hide a survival player within range.
        Player nearest = level.getNearestPlayer(pos.getX() + 0.5, pos.getY() + 1.0, pos.getZ() + 0.5, AWAKEN_RANGE, true);
        if (nearest == null || nearest.isCreative() || nearest.isSpectator()) return;

        // Skip if Lucifer is still alive nearby
        net.minecraft.world.phys.AABB searchBox = new net.minecraft.world.phys.AABB(pos).inflate(70);
        // inflate(70) on the one-block box gives a cube 141 blocks across centred on the throne,
        // far wider than the 34-block awaken radius, so a Lucifer who has wandered off still
        // blocks a second spawn.
        if (!level.getEntitiesOfClass(LuciferEntity.class, searchBox).isEmpty()) return;

        be.awaken((ServerLevel) level, pos);
    }

    private void awaken(ServerLevel level, BlockPos pos) {
        // Lucifer is placed, tied to this throne and finalised before addFreshEntity, so he enters
        // the world already standing on the throne.
        LuciferEntity lucifer = ModEntities.LUCIFER.get().create(level);
        // A null from create means nothing is spawned and no sound, particles or titles are sent.
        if (lucifer == null) return;
        lucifer.moveTo(pos.getX() + 0.5, pos.getY() + 1.0, pos.getZ() + 0.5, 180f, 0f);
        lucifer.setThronePos(pos);
        lucifer.finalizeSpawn(level, level.getCurrentDifficultyAt(pos), MobSpawnType.TRIGGERED, null);
        level.addFreshEntity(lucifer);

        level.playSound(null, pos, ModSounds.LUCIFER_AWAKEN.get(), SoundSource.HOSTILE, 4f, 1.0f);
        level.sendParticles(net.valreren.catacombs.registry.ModParticles.HELLFIRE.get(),
                pos.getX() + 0.5, pos.getY() + 1.5, pos.getZ() + 0.5,
                120, 1.5, 2.0, 1.5, 0.15);
        level.sendParticles(net.valreren.catacombs.registry.ModParticles.CURSED_RUNE.get(),
                pos.getX() + 0.5, pos.getY() + 2.0, pos.getZ() + 0.5,
                40, 2.0, 1.5, 2.0, 0.05);

        var title = net.minecraft.network.chat.Component.translatable("entity.catacombs.lucifer");
        var subtitle = net.minecraft.network.chat.Component.translatable("boss.catacombs.lucifer.subtitle");
        // Compares squared distances to skip a square root: a player 80 blocks away gives 6400,
        // under 8100, and gets the title.
        for (var sp : level.getPlayers(p -> p.distanceToSqr(pos.getX() + 0.5, pos.getY() + 1.0, pos.getZ() + 0.5) < 90 * 90)) {
            sp.connection.send(new net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket(title));
            sp.connection.send(new net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket(subtitle));
        }
    }

    public void markDefeated() {
        // setChanged marks the block entity for saving so the flag survives a restart.
        this.defeated = true;
        setChanged();
    }

    public boolean isDefeated() {
        return defeated;
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // getBoolean yields false when the key is missing, so a throne with no saved flag starts
        // undefeated.
        this.defeated = tag.getBoolean("Defeated");
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putBoolean("Defeated", defeated);
    }
}
