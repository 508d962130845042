// Stand-in for Minecraft 1.21.1 (host): only what The Catacombs calls.
package net.minecraft.world.level;

/** Worldgen writes straight into the level's own storage. */
public interface WorldGenLevel extends ServerLevelAccessor {
}
