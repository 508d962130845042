// Stand-in for Minecraft 1.21.1 (host): only what The Catacombs calls.
package net.minecraft.world.level.levelgen.structure.pieces;

/** What a piece needs to save or load (nothing beyond its own tag here). */
public record StructurePieceSerializationContext() {
}
