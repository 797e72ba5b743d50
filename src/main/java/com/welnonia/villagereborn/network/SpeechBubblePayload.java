/*
 * Tells the client to show a speech bubble with the given text over the entity with the given id
 * for a number of ticks.
 */
package com.welnonia.villagereborn.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Server -> client: speech bubble text for a given entity. */
public record SpeechBubblePayload(int entityId, String text, int durationTicks) implements CustomPacketPayload {

    public static final Type<SpeechBubblePayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("villagereborn", "speech_bubble"));

    /**
     * Encoded as entity id, length-prefixed UTF-8 text, then duration. Decoding reads the same
     * order into the canonical constructor.
     */
    public static final StreamCodec<ByteBuf, SpeechBubblePayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, SpeechBubblePayload::entityId,
            ByteBufCodecs.STRING_UTF8, SpeechBubblePayload::text,
            ByteBufCodecs.VAR_INT, SpeechBubblePayload::durationTicks,
            SpeechBubblePayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
