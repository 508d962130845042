package net.valreren.catacombs.event;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.valreren.catacombs.CatacombsConfig;
import net.valreren.catacombs.registry.ModEffects;
import net.valreren.catacombs.registry.ModSounds;
import net.valreren.catacombs.util.ModTags;
import net.valreren.catacombs.worldgen.theme.LevelTheme;

/**
 * Periodic per-player atmosphere for whoever is inside the Catacombs: themed ambient sounds,
 * a second sound played a short distance away, and depth effects on the deeper floors.
 *
 * <p>Runs every {@link #INTERVAL} ticks only — never every tick — and only when the player is
 * actually standing inside a Catacombs piece, outside creative and spectator mode.
 */
@EventBusSubscriber(modid = "catacombs")
public final class CatacombsAtmosphereHandler {

    /**
     * 60 ticks is three seconds at the normal 20 ticks per second. Each player's own tick counter
     * is used, so players fire on different ticks rather than all at once.
     */
    private static final int INTERVAL = 60;
    private static final int TOP_Y = 6;
    private static final int BOTTOM_Y = -64;

    private CatacombsAtmosphereHandler() {
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        if (player.level().isClientSide || !(player instanceof ServerPlayer sp)) return;
        // The cheap checks (interval, height band, game mode) come before the structure lookup so
        // that lookup runs only for likely candidates.
        if (sp.tickCount % INTERVAL != 0) return;

        int y = sp.getBlockY();
        if (y > TOP_Y || y < BOTTOM_Y) return;
        if (sp.isCreative() || sp.isSpectator()) return;

        ServerLevel level = sp.serverLevel();
        BlockPos pos = sp.blockPosition();
        // Only a position inside one of the structure's pieces counts, not just anywhere within
        // its overall bounds.
        if (!level.structureManager().getStructureWithPieceAt(pos, ModTags.CATACOMBS_STRUCTURE).isValid()) return;

        int depth = depthFor(y);
        playAmbience(level, sp, depth);
        applyDepthEffects(sp, depth);
    }

    private static int depthFor(int y) {
        // Integer division truncates toward zero: y=6 gives 0, y=-25 gives 2, y=-64 gives 6. The
        // clamp keeps the result between 0 and the last theme index.
        return Math.max(0, Math.min(LevelTheme.levelCount() - 1, -y / 10));
    }

    private static void playAmbience(ServerLevel level, ServerPlayer sp, int depth) {
        var rng = level.random;
        // Rare enough to feel like an event, not noise. The deepest floor gets a lower rate.
        int rarity = (depth == 5) ? 9 : 4;
        // One roll per interval: about once every 12 seconds on average (1 in 4), or every 27
        // seconds on the deepest floor (1 in 9).
        if (rng.nextInt(rarity) != 0) return;

        // Themed base tone for this level.
        var base = switch (depth) {
            case 0 -> ModSounds.AMBIENT_UPPER.get();
            case 1 -> ModSounds.AMBIENT_DESCENT.get();
            case 2 -> ModSounds.AMBIENT_DAMNED.get();
            case 3 -> ModSounds.AMBIENT_ABYSS.get();
            case 4 -> ModSounds.AMBIENT_HELL_LORDS.get();
            // Depth 5 and anything deeper share this tone.
            default -> ModSounds.AMBIENT_TREACHERY.get();
        };
        // A more varied second layer, played from a nearby point.
        var layer = switch (rng.nextInt(4)) {
            case 0 -> ModSounds.AMBIENT_SCREAM.get();
            case 1 -> ModSounds.AMBIENT_CHAINS.get();
            case 2 -> ModSounds.AMBIENT_WHISPER.get();
            // Only depths 2 to 4 replace wind with distant lava; either way this branch is a 1 in
            // 4 pick.
            default -> depth >= 2 && depth <= 4 ? ModSounds.AMBIENT_LAVA_FAR.get() : ModSounds.AMBIENT_WIND.get();
        };

        // Base tone played at the player's own position.
        level.playSound(null, sp.getX(), sp.getY(), sp.getZ(), base, SoundSource.AMBIENT,
                0.55f, 0.85f + rng.nextFloat() * 0.25f);

        // And the second layer offset a short distance away, so it feels spatial.
        double dx = (rng.nextDouble() - 0.5) * 26.0;
        // Each offset falls in [-13, 13) blocks. Height is unchanged.
        double dz = (rng.nextDouble() - 0.5) * 26.0;
        // A null player means everyone in range hears it, including sp. Pitch spans 0.75 to 1.05.
        level.playSound(null, sp.getX() + dx, sp.getY(), sp.getZ() + dz, layer, SoundSource.AMBIENT,
                0.7f, 0.75f + rng.nextFloat() * 0.3f);
    }

    private static void applyDepthEffects(ServerPlayer sp, int depth) {
        // This gate only covers effects; ambience plays regardless.
        if (!CatacombsConfig.COMMON.depthEffects.get()) return;
        // Deeper floors weigh on you more, with a chance each interval.
        if (depth >= 3 && sp.getEffect(ModEffects.DREAD) == null && sp.getRandom().nextFloat() < 0.5f) {
            // Added only while absent, so an active Dread is never extended: 10 seconds, no
            // particles, icon shown.
            sp.addEffect(new MobEffectInstance(ModEffects.DREAD, 200, 0, false, false, true));
        }
        // No presence check here, so each 35% roll restarts the 6-second Frostbite. That can keep
        // it running across the 3-second intervals.
        if (depth >= 5 && sp.getRandom().nextFloat() < 0.35f) {
            sp.addEffect(new MobEffectInstance(ModEffects.FROSTBITE, 120, 0, false, false, true));
        }
    }
}
