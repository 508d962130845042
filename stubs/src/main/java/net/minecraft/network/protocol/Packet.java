// Stand-in for Minecraft 1.21.1 (host): only what The Catacombs calls.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
