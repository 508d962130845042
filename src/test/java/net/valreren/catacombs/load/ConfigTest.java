/*
 * Writes common and client TOML files into a temporary game directory, loads them through the host
 * and checks that each value reaches the code that reads it. Reading a setting before loading
 * throws IllegalStateException, so that assertion has to run before the load. After the load,
 * spawned mobs, a generated structure and played sounds show the settings in effect.
 */
package net.valreren.catacombs.load;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import host.ExampleHost;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.ChunkPos;
import net.valreren.catacombs.CatacombsConfig;
import net.valreren.catacombs.TestWorld;
import net.valreren.catacombs.registry.ModEntities;
import net.valreren.catacombs.registry.ModSounds;

class ConfigTest {
    @Test
    void configFilesReachTheCodeThatReadsThem(@TempDir final Path gameDir) throws IOException {
        assertThrows(IllegalStateException.class, () -> CatacombsConfig.COMMON.generateStructure.get());

        Path config = Files.createDirectories(gameDir.resolve("config"));
        // gridSize is given as a string, so after loading it reads 17 and not a value from this
        // file.
        Files.writeString(config.resolve("catacombs-common.toml"), """
                [worldgen]
                generateStructure = false
                gridSize = "wide"
                [combat]
                mobHealthMultiplier = 2.0
                luciferHealth = 5.0
                """);
        Files.writeString(config.resolve("catacombs-client.toml"), """
                [atmosphere]
                ambientSounds = false
                """);
        ExampleHost.load(gameDir);

        assertEquals(17, CatacombsConfig.COMMON.gridSize.get());
        ServerLevel level = ExampleHost.newLevel(0L);
        // With mobHealthMultiplier 2.0 the damned spawns with 48 max health, and with
        // luciferHealth 5.0 Lucifer spawns with 200.
        assertEquals(48.0F, TestWorld.spawn(ModEntities.DAMNED.get(), level, 0.5, 65, 0.5).getMaxHealth());
        assertEquals(200.0F, TestWorld.spawn(ModEntities.LUCIFER.get(), level, 0.5, 65, 0.5).getMaxHealth());
        // generateStructure false leaves the generated start invalid.
        assertFalse(ExampleHost.generate(level, ExampleHost.STRUCTURE, ExampleHost.decodeStructure(ExampleHost.STRUCTURE),
                new ChunkPos(0, 0)).start().isValid());

        level.playSound(null, 0, 65, 0, ModSounds.AMBIENT_UPPER.get(), SoundSource.AMBIENT, 1.0F, 1.0F);
        level.playSound(null, 0, 65, 0, ModSounds.RELIC_USE.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
        // With ambientSounds off only the relic sound is recorded, so the list holds one entry.
        assertEquals(1, level.sounds.size());
    }
}
