// Stand-in for Minecraft 1.21.1 (host): only what The Catacombs calls.
package net.minecraft.core;

public interface HolderLookup {
    /** The registries a save reads ids through (nothing to look up here). */
    interface Provider {
    }
}
