/*
 * Defines the mod's two config trees as ModConfigSpec objects. A static block passes a fresh
 * Builder to each nested class's constructor, which defines keys on it; configure then returns
 * both the holder object and the finished spec. Catacombs registers the specs with the loader, and
 * game code reads values through the holders' get(), for example DarkIceBlock reads depthEffects
 * and EternalFlameBlock reads particleDensity. Common is split into worldgen, combat and dungeon
 * sections with push and pop, and Client has one atmosphere section.
 */
package net.valreren.catacombs;

import net.neoforged.neoforge.common.ModConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Common (worldgen, combat and dungeon) and client settings.
 * Example: the layout can be shrunk by lowering {@code worldgen.gridSize}.
 */
public final class CatacombsConfig {

    /**
     * Holds the value handles that other code reads with get(). The matching spec is what gets
     * registered with the loader.
     */
    public static final Common COMMON;
    public static final ModConfigSpec COMMON_SPEC;

    /** Client-only presentation options. */
    public static final Client CLIENT;
    public static final ModConfigSpec CLIENT_SPEC;

    static {
        // configure calls Common::new with the builder, then builds the spec from every key that
        // constructor defined. The left side of the pair is the holder instance and the right side
        // is the spec.
        Pair<Common, ModConfigSpec> c = new ModConfigSpec.Builder().configure(Common::new);
        COMMON = c.getLeft();
        COMMON_SPEC = c.getRight();

        Pair<Client, ModConfigSpec> cl = new ModConfigSpec.Builder().configure(Client::new);
        CLIENT = cl.getLeft();
        CLIENT_SPEC = cl.getRight();
    }

    /**
     * The private constructor means only the static fields are used and the class is never
     * instantiated.
     */
    private CatacombsConfig() {}

    public static final class Common {

        public final ModConfigSpec.BooleanValue generateStructure;
        public final ModConfigSpec.IntValue levelCount;
        public final ModConfigSpec.IntValue gridSize;
        public final ModConfigSpec.IntValue roomsPerLevel;

        public final ModConfigSpec.DoubleValue mobHealthMultiplier;
        public final ModConfigSpec.DoubleValue mobDamageMultiplier;
        public final ModConfigSpec.DoubleValue luciferHealth;
        public final ModConfigSpec.DoubleValue bossDamageMultiplier;

        public final ModConfigSpec.BooleanValue enableTraps;
        public final ModConfigSpec.BooleanValue enableSpawners;
        public final ModConfigSpec.IntValue spawnerMaxSpawns;
        public final ModConfigSpec.IntValue spawnerActivationRange;
        public final ModConfigSpec.IntValue maxMonstersNearSpawner;
        public final ModConfigSpec.BooleanValue depthEffects;
        public final ModConfigSpec.BooleanValue luciferReshapesArena;
        public final ModConfigSpec.BooleanValue requireKeyForThroneGate;

        Common(final ModConfigSpec.Builder b) {
            // push opens a section, so each key defined before the matching pop is stored under
            // it, as in worldgen.gridSize. Every push here is closed by a pop before the next
            // section starts.
            b.comment("World generation of The Catacombs.").push("worldgen");

            generateStructure = b.comment("Master switch. Disable to stop The Catacombs from "
                            + "generating in new chunks.")
                    .define("generateStructure", true);

            // The allowed range is 2 to 6, and the default of 6 is also the maximum.
            levelCount = b.comment("How many depth levels the dungeon has. 6 reproduces the "
                            + "intended Y=0 to Y=-60 descent.")
                    .defineInRange("levelCount", 6, 2, 6);

            // The footprint is the cell count times 13 blocks: the default 17 gives 221 blocks,
            // and the maximum 19 gives 247.
            gridSize = b.comment(
                            "Layout grid size in cells (each cell is 13 blocks). 17 gives a"
                                    + " footprint of about 221x221 blocks.",
                            "Vanilla only links structure pieces up to 8 chunks away from the"
                                    + " start chunk, so values",
                            "above 19 would make the outermost rooms fail to generate.")
                    .defineInRange("gridSize", 17, 9, 19);

            // The range is 6 to 40 rooms, with a default of 18.
            roomsPerLevel = b.comment("Target amount of rooms carved on every level before"
                            + " corridors are added.")
                    .defineInRange("roomsPerLevel", 18, 6, 40);

            b.pop();
            b.comment("Combat balance.").push("combat");

            // Both monster multipliers allow 0.1 to 10, and their default is 1.0.
            mobHealthMultiplier = b.comment("Global multiplier applied to the max health of every"
                            + " Catacombs monster.")
                    .defineInRange("mobHealthMultiplier", 1.0D, 0.1D, 10.0D);

            mobDamageMultiplier = b.comment("Global multiplier applied to the attack damage of"
                            + " every Catacombs monster.")
                    .defineInRange("mobDamageMultiplier", 1.0D, 0.1D, 10.0D);

            // This is an absolute health value from 100 to 4000, not a multiplier like the values
            // around it.
            luciferHealth = b.comment("Base max health of Lucifer.")
                    .defineInRange("luciferHealth", 900.0D, 100.0D, 4000.0D);

            bossDamageMultiplier = b.comment("Multiplier applied on top of every boss and miniboss"
                            + " attack.")
                    .defineInRange("bossDamageMultiplier", 1.0D, 0.1D, 10.0D);

            b.pop();
            b.comment("Population and hazards inside the dungeon.").push("dungeon");

            enableTraps = b.comment("Generate spike traps and flame vents.")
                    .define("enableTraps", true);

            enableSpawners = b.comment("Generate the lightweight Catacombs spawners that "
                            + "repopulate rooms.")
                    .define("enableSpawners", true);

            // The three spawner limits are plain block or monster counts: at most 6 spawns from 1
            // to 64, an 18-block range from 4 to 64, and a 6-monster cap from 1 to 32.
            spawnerMaxSpawns = b.comment("How many monsters a single Catacombs spawner may create "
                            + "before burning out.")
                    .defineInRange("spawnerMaxSpawns", 6, 1, 64);

            spawnerActivationRange = b.comment("A spawner only ticks when a player is within this "
                            + "distance, in blocks.")
                    .defineInRange("spawnerActivationRange", 18, 4, 64);

            maxMonstersNearSpawner = b.comment("A spawner stops while this many monsters are "
                            + "already alive around it.")
                    .defineInRange("maxMonstersNearSpawner", 6, 1, 32);

            // DarkIceBlock reads this flag before applying Frostbite, so turning it off also stops
            // that block's effect.
            depthEffects = b.comment("Apply the atmospheric depth effects (Dread, and the "
                            + "oppressive darkness of Treachery).")
                    .define("depthEffects", true);

            // The two arena and gate switches default to true.
            luciferReshapesArena = b.comment("Let Lucifer transform his arena during phase 3."
                            + " Disable on servers that forbid any block change.")
                    .define("luciferReshapesArena", true);

            requireKeyForThroneGate = b.comment("Require the Key of Treachery, dropped by"
                            + " Astaroth, to open the Gate of Treachery.")
                    .define("requireKeyForThroneGate", true);

            b.pop();
        }
    }

    public static final class Client {

        public final ModConfigSpec.BooleanValue ambientSounds;
        public final ModConfigSpec.BooleanValue bossMusic;
        public final ModConfigSpec.DoubleValue particleDensity;

        /**
         * Client values are registered as a CLIENT config, separate from the common values.
         */
        Client(final ModConfigSpec.Builder b) {
            b.comment("Atmosphere.").push("atmosphere");

            ambientSounds = b.comment("Distant screams, chains and wind while inside The "
                            + "Catacombs.")
                    .define("ambientSounds", true);

            bossMusic = b.comment("Play the dedicated miniboss and Lucifer music.")
                    .define("bossMusic", true);

            // EternalFlameBlock emits on a share of its animate ticks equal to density / 3. At 0
            // it emits none, at 1 about one in three, and at the maximum of 3 it emits on every
            // call.
            particleDensity = b.comment("Scales every ambient particle effect emitted by the mod. "
                            + "0 disables them.")
                    .defineInRange("particleDensity", 1.0D, 0.0D, 3.0D);

            b.pop();
        }
    }
}
