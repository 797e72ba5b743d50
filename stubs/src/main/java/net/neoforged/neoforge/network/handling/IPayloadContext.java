// Stand-in for NeoForge's net.neoforged.neoforge.network.handling.IPayloadContext: where a payload arrived, and its side's work queue.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    /** Runs the work on the receiving side's main thread (queued there). */
    void enqueueWork(Runnable work);

    /** The player on the receiving side: the sender on the server, the client's own player on the client. */
    Player player();
}
