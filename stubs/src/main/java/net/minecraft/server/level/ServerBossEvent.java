// Stand-in for Minecraft's net.minecraft.server.level.ServerBossEvent: a boss bar and the players who see it.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

public class ServerBossEvent extends BossEvent {
    private static final List<ServerBossEvent> LIVE = new ArrayList<>(); // bars seen by at least one player
    private final Set<ServerPlayer> players = new LinkedHashSet<>();

    public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        super(name, color, overlay);
    }

    /**
     * The game also sends the bar to a player when it is visible; nothing is sent here.
     */
    public void addPlayer(ServerPlayer player) {
        if (players.add(player) && players.size() == 1) LIVE.add(this);
    }

    public void removePlayer(ServerPlayer player) {
        if (players.remove(player) && players.isEmpty()) LIVE.remove(this);
    }

    public void removeAllPlayers() {
        players.clear();
        LIVE.remove(this);
    }

    public Collection<ServerPlayer> getPlayers() {
        return Collections.unmodifiableSet(players);
    }

    /** Stand-in: the bars a player sees, oldest first (the host's `look`). */
    public static List<ServerBossEvent> barsOf(ServerPlayer player) {
        return LIVE.stream().filter(b -> b.players.contains(player)).toList();
    }
}
