// Stand-in for NeoForge's net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent: the client's player connecting or leaving.
package net.neoforged.neoforge.client.event;

import javax.annotation.Nullable;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;

public abstract class ClientPlayerNetworkEvent extends Event {
    /**
     * The player is dropped here; NeoForge's event keeps it for getPlayer.
     */
    protected ClientPlayerNetworkEvent(@Nullable Player player) {
    }

    /** The client is leaving the world. */
    public static class LoggingOut extends ClientPlayerNetworkEvent {
        public LoggingOut(@Nullable Player player) {
            super(player);
        }
    }
}
