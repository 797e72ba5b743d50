// Stand-in for Minecraft's net.minecraft.server.players.PlayerList: the players on the server (those in its one level).
package net.minecraft.server.players;

import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final MinecraftServer server;

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<ServerPlayer> getPlayers() {
        // Only the overworld's players; Minecraft's list holds the players of every dimension.
        return server.overworld() == null ? List.of() : server.overworld().players();
    }
}
