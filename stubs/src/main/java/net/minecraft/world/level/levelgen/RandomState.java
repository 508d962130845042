// Stand-in for Minecraft 1.21.1 (host): only what The Catacombs calls.
package net.minecraft.world.level.levelgen;

/** The noise state of a world: only its seed here. */
public record RandomState(long seed) {
}
