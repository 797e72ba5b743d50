// Stand-in for Minecraft's net.minecraft.commands.CommandSourceStack: who runs a command (always a player here).
package net.minecraft.commands;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final ServerPlayer player;

    public CommandSourceStack(ServerPlayer player) {
        this.player = player;
    }

    /**
     * Never throws here, unlike the game's, which throws when the source is not a player.
     */
    public ServerPlayer getPlayerOrException() { return player; }

    public boolean hasPermission(int level) { return player.hasPermissions(level); }

    public void sendSystemMessage(Component message) { player.sendSystemMessage(message); }

    public void sendFailure(Component message) {
        player.sendSystemMessage(Component.empty().append(message).withStyle(ChatFormatting.RED));
    }
}
