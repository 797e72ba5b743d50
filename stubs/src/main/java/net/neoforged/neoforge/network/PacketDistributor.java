// Stand-in for NeoForge's net.neoforged.neoforge.network.PacketDistributor: sends payloads between the server and the one client of this JVM.
package net.neoforged.neoforge.network;

import java.util.function.Consumer;

import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/** Each payload is written to bytes with its codec and read back before its handler gets it, as over a connection. */
public final class PacketDistributor {
    /** From the client to the server, as the client's player. */
    public static void sendToServer(CustomPacketPayload payload) {
        if (!(Minecraft.getInstance().player instanceof ServerPlayer player)) {
            throw new IllegalStateException("The client is not connected to a server");
        }
        deliver(payload, false, player, player.server.registryAccess(), player.server::execute);
    }

    /** From the server to a player's client; dropped when no client plays as that player. */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player != player) return;
        deliver(payload, true, player, player.server.registryAccess(), mc::execute);
    }

    /** To every player (but the entity itself) within the entity type's tracking range, counted horizontally. */
    public static void sendToPlayersTrackingEntity(Entity entity, CustomPacketPayload payload) {
        // The tracking range is in chunks, so 10 gives 160 blocks. NeoForge instead sends to the
        // players the server's entity tracker lists for the entity, with no such distance test.
        double range = entity.getType().clientTrackingRange() * 16.0;
        for (Player p : entity.level().players()) {
            double dx = p.getX() - entity.getX(), dz = p.getZ() - entity.getZ();
            if (p != entity && p instanceof ServerPlayer sp && dx * dx + dz * dz <= range * range) {
                sendToPlayer(sp, payload);
            }
        }
    }

    private static void deliver(CustomPacketPayload payload, boolean toClient, Player receiverSidePlayer, RegistryAccess access,
                                Consumer<Runnable> queue) {
        PayloadRegistrar.Registration<?> reg = PayloadRegistrar.find(payload.type().id());
        if (reg == null) throw new IllegalStateException("Unregistered payload " + payload.type().id());
        if (reg.toClient() != toClient) {
            throw new IllegalStateException("Payload " + payload.type().id() + " may not be sent to the " + (toClient ? "client" : "server"));
        }
        IPayloadContext context = new IPayloadContext() {
            @Override public void enqueueWork(Runnable work) { queue.accept(work); }
            @Override public Player player() { return receiverSidePlayer; }
        };
        handle(reg, payload, access, context);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void handle(PayloadRegistrar.Registration<T> reg, CustomPacketPayload payload,
                                                              RegistryAccess access, IPayloadContext context) {
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), access);
        reg.codec().encode(buf, (T) payload);
        T received = reg.codec().decode(buf);
        if (buf.readableBytes() > 0) {
            throw new IllegalStateException("Payload " + reg.type().id() + " left " + buf.readableBytes() + " bytes unread");
        }
        reg.handler().handle(received, context);
    }
}
