/*
 * Sends the list of text lines the client shows in its quest HUD.
 */
package com.welnonia.villagereborn.network;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Quest lines for the HUD. */
public record QuestHudPayload(List<Component> lines) implements CustomPacketPayload {

    public static final Type<QuestHudPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("villagereborn", "quest_hud"));

    /**
     * The single-component codec is lifted to a list codec that writes a length and then each
     * component, and map converts between that list and the record. An empty list is encoded as
     * length zero.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, QuestHudPayload> STREAM_CODEC = ComponentSerialization
            .TRUSTED_STREAM_CODEC.apply(ByteBufCodecs.list())
            .map(QuestHudPayload::new, QuestHudPayload::lines);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
