// Stand-in for Minecraft 1.21.1 (host): only what The Catacombs calls.
package net.minecraft.server.level;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBossEventPacket;
import net.minecraft.world.BossEvent;

/** A boss bar and the players it is shown to; each is sent a packet when it appears or goes. */
public class ServerBossEvent extends BossEvent {
    private final Set<ServerPlayer> players = new LinkedHashSet<>();

    public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        super(name, color, overlay);
    }

    public void addPlayer(ServerPlayer player) {
        if (players.add(player)) player.connection.send(new ClientboundBossEventPacket(this, true));
    }

    public void removePlayer(ServerPlayer player) {
        if (players.remove(player)) player.connection.send(new ClientboundBossEventPacket(this, false));
    }

    public Set<ServerPlayer> getPlayers() { return players; }
}
