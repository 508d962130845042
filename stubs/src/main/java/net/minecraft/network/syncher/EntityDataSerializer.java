// Stand-in for Minecraft 1.21.1 (host): only what The Catacombs calls.
package net.minecraft.network.syncher;

public record EntityDataSerializer<T>(Class<T> type) {
}
