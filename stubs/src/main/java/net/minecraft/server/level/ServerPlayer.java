// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayer: a player on the server, with permissions and a log of the messages sent to it.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    /** A chat line (actionBar false) or an action-bar line. */
    public record Message(Component text, boolean actionBar) {
    }

    public final MinecraftServer server;
    private final List<Message> messages = new ArrayList<>();
    private int permissionLevel;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.server = server;
    }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }

    /** Stand-in: 4 for an operator, 0 for everyone else. */
    public void setPermissionLevel(int level) { permissionLevel = level; }
    public boolean hasPermissions(int level) { return permissionLevel >= level; }

    /**
     * Only records the message for drainMessages; Minecraft sends it to the player's client.
     */
    public void displayClientMessage(Component message, boolean actionBar) { messages.add(new Message(message, actionBar)); }

    public void sendSystemMessage(Component message) { messages.add(new Message(message, false)); }

    /** Stand-in: the messages that arrived since the last call, oldest first (the host prints them). */
    public List<Message> drainMessages() {
        List<Message> out = List.copyOf(messages);
        messages.clear();
        return out;
    }
}
