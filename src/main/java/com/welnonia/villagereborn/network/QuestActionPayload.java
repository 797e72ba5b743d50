/*
 * Sends a player's button choice on the quest dialog back to the server as two variable-length
 * ints: the villager's entity id and an action code.
 */
package com.welnonia.villagereborn.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Client -> server: the player acted on the quest dialog. */
public record QuestActionPayload(int villagerId, int action) implements CustomPacketPayload {

    /**
     * Action codes. The composite codec carries any int, so decoding does not enforce these
     * values.
     */
    public static final int ACCEPT = 0;
    public static final int COMPLETE = 1;
    public static final int ABANDON = 2;

    public static final Type<QuestActionPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("villagereborn", "quest_action"));

    /**
     * Fields are written in declaration order and read back into the canonical constructor.
     */
    public static final StreamCodec<ByteBuf, QuestActionPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, QuestActionPayload::villagerId,
            ByteBufCodecs.VAR_INT, QuestActionPayload::action,
            QuestActionPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
