// Stand-in for Minecraft 1.21.1 (host): only what The Catacombs calls.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.BossEvent;

/** Shows (add) or hides a boss bar on a player's screen. */
public record ClientboundBossEventPacket(BossEvent event, boolean add) implements Packet<Object> {
}
