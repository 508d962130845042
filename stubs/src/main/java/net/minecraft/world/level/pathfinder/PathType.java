// Stand-in for Minecraft 1.21.1 (host): only what The Catacombs calls.
package net.minecraft.world.level.pathfinder;

public enum PathType { OPEN, WALKABLE, LAVA, DAMAGE_FIRE, DANGER_FIRE, WATER }
