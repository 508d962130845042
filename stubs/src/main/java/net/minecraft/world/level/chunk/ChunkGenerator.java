// Stand-in for Minecraft 1.21.1 (host): only what The Catacombs calls.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;

/** Plain terrain: stone below a fixed surface height, air above. */
public class ChunkGenerator {
    private final int surfaceY;

    public ChunkGenerator(int surfaceY) {
        this.surfaceY = surfaceY;
    }

    /** The top block of the ground. */
    public int getFirstOccupiedHeight(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState random) {
        return surfaceY - 1;
    }

    public int getSurfaceY() { return surfaceY; }
}
