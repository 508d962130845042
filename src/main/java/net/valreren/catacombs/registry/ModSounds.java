/*
 * Declares the mod's sound events through one deferred register, grouped by use: ambience, music,
 * creature voices, projectiles, blocks and items. Each public holder comes from reg. reg passes
 * its dotted name both as the registry path and to Catacombs.id for the sound's own location. The
 * holders resolve to real SoundEvent instances only after the register's entries have been
 * registered, and a holder is unbound before then. The only ordering rule among the fields is that
 * SOUNDS comes before every holder.
 */
package net.valreren.catacombs.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.valreren.catacombs.Catacombs;

/**
 * Catacombs sound events, each registered as a
 * {@link SoundEvent#createVariableRangeEvent} under the mod's namespace.
 */
public final class ModSounds {
    /**
     * Must be declared above every holder. Each holder's initializer calls reg, which calls
     * register on this field, and Java initialises static fields top to bottom. If it were moved
     * below them, SOUNDS would still be null when the first holder is built, and class
     * initialisation would fail with a NullPointerException. The namespace given here becomes the
     * namespace of every registry key below. The queued suppliers only run once this register has
     * been attached to the mod event bus and the sound event registry fires.
     */
    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(Registries.SOUND_EVENT, "catacombs");

    // --- Ambient soundscapes ---
    public static final DeferredHolder<SoundEvent, SoundEvent>
            AMBIENT_UPPER = reg("ambient.upper_catacombs"),
            AMBIENT_DESCENT = reg("ambient.descent"),
            AMBIENT_DAMNED = reg("ambient.damned"),
            AMBIENT_ABYSS = reg("ambient.abyss"),
            AMBIENT_HELL_LORDS = reg("ambient.hell_lords"),
            AMBIENT_TREACHERY = reg("ambient.treachery"),
            AMBIENT_SCREAM = reg("ambient.distant_scream"),
            AMBIENT_CHAINS = reg("ambient.chains"),
            AMBIENT_WIND = reg("ambient.wind"),
            AMBIENT_WHISPER = reg("ambient.whisper"),
            AMBIENT_LAVA_FAR = reg("ambient.lava_far");

    // --- Music ---
    public static final DeferredHolder<SoundEvent, SoundEvent>
            MUSIC_CATACOMBS = reg("music.catacombs"),
            MUSIC_DEEP = reg("music.deep"),
            MUSIC_TREACHERY = reg("music.treachery"),
            MUSIC_MINIBOSS = reg("music.miniboss"),
            MUSIC_LUCIFER = reg("music.lucifer");

    // --- Catacomb Demon (4 voices) ---
    public static final DeferredHolder<SoundEvent, SoundEvent>
            DEMON_AMBIENT = reg("entity.catacomb_demon.ambient"),
            DEMON_HURT = reg("entity.catacomb_demon.hurt"),
            DEMON_DEATH = reg("entity.catacomb_demon.death"),
            DEMON_BITE = reg("entity.catacomb_demon.bite");

    // --- Damned (3 voices) ---
    public static final DeferredHolder<SoundEvent, SoundEvent>
            DAMNED_AMBIENT = reg("entity.damned.ambient"),
            DAMNED_HURT = reg("entity.damned.hurt"),
            DAMNED_DEATH = reg("entity.damned.death");

    // --- Infernal Jailer (4 voices) ---
    public static final DeferredHolder<SoundEvent, SoundEvent>
            JAILER_AMBIENT = reg("entity.infernal_jailer.ambient"),
            JAILER_HURT = reg("entity.infernal_jailer.hurt"),
            JAILER_DEATH = reg("entity.infernal_jailer.death"),
            JAILER_SLAM = reg("entity.infernal_jailer.slam");

    // --- Executioner (4 voices) ---
    public static final DeferredHolder<SoundEvent, SoundEvent>
            EXECUTIONER_AMBIENT = reg("entity.executioner.ambient"),
            EXECUTIONER_HURT = reg("entity.executioner.hurt"),
            EXECUTIONER_DEATH = reg("entity.executioner.death"),
            EXECUTIONER_CHOP = reg("entity.executioner.chop");

    // --- Fallen Knight (3 voices) ---
    public static final DeferredHolder<SoundEvent, SoundEvent>
            FALLEN_KNIGHT_AMBIENT = reg("entity.fallen_knight.ambient"),
            FALLEN_KNIGHT_HURT = reg("entity.fallen_knight.hurt"),
            FALLEN_KNIGHT_DEATH = reg("entity.fallen_knight.death");

    // --- Flame Lord (4 voices) ---
    public static final DeferredHolder<SoundEvent, SoundEvent>
            FLAME_LORD_AMBIENT = reg("entity.flame_lord.ambient"),
            FLAME_LORD_HURT = reg("entity.flame_lord.hurt"),
            FLAME_LORD_DEATH = reg("entity.flame_lord.death"),
            FLAME_LORD_CAST = reg("entity.flame_lord.cast");

    // --- Abyss Guardian ---
    public static final DeferredHolder<SoundEvent, SoundEvent>
            ABYSS_GUARDIAN_AMBIENT = reg("entity.abyss_guardian.ambient"),
            ABYSS_GUARDIAN_HURT = reg("entity.abyss_guardian.hurt"),
            ABYSS_GUARDIAN_DEATH = reg("entity.abyss_guardian.death"),
            ABYSS_GUARDIAN_ROAR = reg("entity.abyss_guardian.roar");

    // --- Treachery Knight ---
    public static final DeferredHolder<SoundEvent, SoundEvent>
            TREACHERY_KNIGHT_AMBIENT = reg("entity.treachery_knight.ambient"),
            TREACHERY_KNIGHT_HURT = reg("entity.treachery_knight.hurt"),
            TREACHERY_KNIGHT_DEATH = reg("entity.treachery_knight.death");

    // --- Fallen Angel ---
    public static final DeferredHolder<SoundEvent, SoundEvent>
            FALLEN_ANGEL_AMBIENT = reg("entity.fallen_angel.ambient"),
            FALLEN_ANGEL_HURT = reg("entity.fallen_angel.hurt"),
            FALLEN_ANGEL_DEATH = reg("entity.fallen_angel.death"),
            FALLEN_ANGEL_WINGS = reg("entity.fallen_angel.wings");

    // --- Throne Guardian ---
    public static final DeferredHolder<SoundEvent, SoundEvent>
            THRONE_GUARDIAN_AMBIENT = reg("entity.throne_guardian.ambient"),
            THRONE_GUARDIAN_HURT = reg("entity.throne_guardian.hurt"),
            THRONE_GUARDIAN_DEATH = reg("entity.throne_guardian.death");

    // --- Charon ---
    public static final DeferredHolder<SoundEvent, SoundEvent>
            CHARON_AMBIENT = reg("entity.charon.ambient"),
            CHARON_HURT = reg("entity.charon.hurt"),
            CHARON_DEATH = reg("entity.charon.death");

    // --- Beelzebub ---
    public static final DeferredHolder<SoundEvent, SoundEvent>
            BEELZEBUB_AMBIENT = reg("entity.beelzebub.ambient"),
            BEELZEBUB_HURT = reg("entity.beelzebub.hurt"),
            BEELZEBUB_DEATH = reg("entity.beelzebub.death"),
            BEELZEBUB_CHAIN = reg("entity.beelzebub.chain"),
            BEELZEBUB_SLAM = reg("entity.beelzebub.slam");

    // --- Abaddon ---
    public static final DeferredHolder<SoundEvent, SoundEvent>
            ABADDON_AMBIENT = reg("entity.abaddon.ambient"),
            ABADDON_HURT = reg("entity.abaddon.hurt"),
            ABADDON_DEATH = reg("entity.abaddon.death");

    // --- Belial ---
    public static final DeferredHolder<SoundEvent, SoundEvent>
            BELIAL_AMBIENT = reg("entity.belial.ambient"),
            BELIAL_HURT = reg("entity.belial.hurt"),
            BELIAL_DEATH = reg("entity.belial.death");

    // --- Astaroth ---
    public static final DeferredHolder<SoundEvent, SoundEvent>
            ASTAROTH_AMBIENT = reg("entity.astaroth.ambient"),
            ASTAROTH_HURT = reg("entity.astaroth.hurt"),
            ASTAROTH_DEATH = reg("entity.astaroth.death");

    // --- Lucifer (boss) ---
    public static final DeferredHolder<SoundEvent, SoundEvent>
            LUCIFER_AMBIENT = reg("entity.lucifer.ambient"),
            LUCIFER_HURT = reg("entity.lucifer.hurt"),
            LUCIFER_DEATH = reg("entity.lucifer.death"),
            LUCIFER_AWAKEN = reg("entity.lucifer.awaken"),
            LUCIFER_LAUGH = reg("entity.lucifer.laugh"),
            LUCIFER_PHASE = reg("entity.lucifer.phase"),
            LUCIFER_SUMMON = reg("entity.lucifer.summon"),
            LUCIFER_SLAM = reg("entity.lucifer.slam"),
            LUCIFER_METEOR = reg("entity.lucifer.meteor"),
            LUCIFER_WAVE = reg("entity.lucifer.wave");

    // --- Projectiles ---
    public static final DeferredHolder<SoundEvent, SoundEvent>
            HELLFIRE_SHOOT = reg("entity.hellfire_orb.shoot"),
            HELLFIRE_IMPACT = reg("entity.hellfire_orb.impact"),
            SOUL_BOLT_SHOOT = reg("entity.soul_bolt.shoot"),
            FROST_SHARD_SHOOT = reg("entity.frost_shard.shoot");

    // --- Blocks / traps ---
    public static final DeferredHolder<SoundEvent, SoundEvent>
            ALTAR_ACTIVATE = reg("block.altar.activate"),
            GATE_OPEN = reg("block.gate.open"),
            GATE_LOCKED = reg("block.gate.locked"),
            SPAWNER_BURNOUT = reg("block.catacombs_spawner.burnout"),
            TRAP_SPIKE = reg("block.trap.spike"),
            TRAP_FLAME = reg("block.trap.flame"),
            SARCOPHAGUS_OPEN = reg("block.sarcophagus.open"),
            THRONE_AWAKEN = reg("block.throne.awaken");

    // --- Items ---
    public static final DeferredHolder<SoundEvent, SoundEvent>
            RELIC_USE = reg("item.relic.use"),
            KEY_USE = reg("item.key.use");

    /**
     * The class holds only static registrations, and the private constructor keeps it from being
     * instantiated.
     */
    private ModSounds() {}

    /**
     * Registers one sound under name and returns its holder. The name is used verbatim as the
     * registry path, so dotted forms such as entity.lucifer.slam are valid paths. A name repeated
     * across two fields would be rejected by the deferred register as a duplicate. For example,
     * reg("ambient.wind") queues an entry keyed catacombs:ambient.wind, whose supplier has not run
     * yet when the holder is returned.
     */
    private static DeferredHolder<SoundEvent, SoundEvent> reg(String name) {
        // Because the supplier is deferred, Catacombs.id(name) runs at registration time rather
        // than during class loading. A variable-range event has no fixed range: the audible
        // distance is 16 blocks up to volume 1 and sixteen times the volume above that, so playing
        // at volume 2 reaches 32 blocks. The event's location comes from Catacombs.id, while the
        // registry key comes from this register's namespace, so keep the two aligned when changing
        // either.
        return SOUNDS.register(name, () -> SoundEvent.createVariableRangeEvent(Catacombs.id(name)));
    }
}
