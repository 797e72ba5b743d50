// Stand-in for NeoForge's net.neoforged.neoforge.network.registration.PayloadRegistrar: registers payload types with their codec and handler.
package net.neoforged.neoforge.network.registration;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    /** Stand-in: a registered payload type, the way it travels, its codec and handler. */
    public record Registration<T extends CustomPacketPayload>(CustomPacketPayload.Type<T> type, boolean toClient,
                                                              StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
                                                              IPayloadHandler<T> handler) {
    }

    private static final Map<ResourceLocation, Registration<?>> REGISTERED = new LinkedHashMap<>();
    /** Client and server are one JVM, so their protocol versions always match. */
    public PayloadRegistrar(String version) {
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        return add(new Registration<>(type, true, codec, handler));
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        return add(new Registration<>(type, false, codec, handler));
    }

    private PayloadRegistrar add(Registration<?> registration) {
        if (REGISTERED.putIfAbsent(registration.type().id(), registration) != null) {
            throw new IllegalStateException("Payload " + registration.type().id() + " is already registered");
        }
        return this;
    }

    /** Stand-in: the registration of a payload type, or null (PacketDistributor reads it). */
    @Nullable
    public static Registration<?> find(ResourceLocation id) { return REGISTERED.get(id); }
}
