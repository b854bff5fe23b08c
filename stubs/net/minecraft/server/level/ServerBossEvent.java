// Stand-in for Minecraft's ServerBossEvent: a bar that its players see until they are removed.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

public class ServerBossEvent extends BossEvent {
    private final List<ServerPlayer> players = new ArrayList<>();

    public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        super(name, color, overlay);
    }

    public void addPlayer(ServerPlayer player) {
        // Adding a player twice lists them twice, unlike the real set.
        players.add(player);
        player.getBossBars().add(this);
    }

    public void removeAllPlayers() {
        players.forEach(player -> player.getBossBars().remove(this));
        players.clear();
    }
}
