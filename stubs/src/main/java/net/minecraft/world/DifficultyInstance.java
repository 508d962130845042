// Stand-in for Minecraft 1.21.1 (host): only what The Catacombs calls.
package net.minecraft.world;

/** Normal difficulty everywhere. */
public class DifficultyInstance {
}
