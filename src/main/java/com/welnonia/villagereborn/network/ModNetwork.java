/*
 * Declares the mod's custom packets on the mod bus under protocol version "1": four go from server
 * to client and one from client to server. Each handler defers its work with enqueueWork, so the
 * client's bubble, screen, HUD and bar updates and the server-side quest action run on the main
 * thread rather than the network thread.
 */
package com.welnonia.villagereborn.network;

import com.welnonia.villagereborn.client.ClientPayloadHandler;
import com.welnonia.villagereborn.quest.QuestManager;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@EventBusSubscriber(modid = "villagereborn", bus = EventBusSubscriber.Bus.MOD)
public final class ModNetwork {
    private ModNetwork() {
    }

    @SubscribeEvent
    public static void register(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar("1");

        // Server -> Client
        registrar.playToClient(SpeechBubblePayload.TYPE, SpeechBubblePayload.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> ClientPayloadHandler.handleBubble(payload)));
        registrar.playToClient(OpenQuestScreenPayload.TYPE, OpenQuestScreenPayload.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> ClientPayloadHandler.handleQuestScreen(payload)));
        registrar.playToClient(QuestHudPayload.TYPE, QuestHudPayload.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> ClientPayloadHandler.handleQuestHud(payload)));
        registrar.playToClient(VillageBarPayload.TYPE, VillageBarPayload.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> ClientPayloadHandler.handleVillageBar(payload)));

        // Client -> Server
        registrar.playToServer(QuestActionPayload.TYPE, QuestActionPayload.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> {
                    // Only a ServerPlayer sender is passed to QuestManager.handleAction. Any other
                    // player value drops the packet without a reply.
                    if (ctx.player() instanceof ServerPlayer player) {
                        QuestManager.handleAction(player, payload);
                    }
                }));
    }
}
