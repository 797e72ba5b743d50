/*
 * Sends the state of the client's village reputation bar: whether it is shown, the village name,
 * its level, the current reputation, and the reputation values where that level starts and ends.
 */
package com.welnonia.villagereborn.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Village reputation data for the village bar. */
public record VillageBarPayload(boolean visible, String name, int level, int reputation,
                                int levelStart, int levelEnd) implements CustomPacketPayload {

    /**
     * Shared instance for hiding the bar, with visible false and every other field empty or zero.
     */
    public static final VillageBarPayload HIDDEN = new VillageBarPayload(false, "", 0, 0, 0, 0);

    public static final Type<VillageBarPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("villagereborn", "village_bar"));

    /**
     * Wire order follows the record components, and decoding rebuilds the record through the
     * canonical constructor in that same order.
     */
    public static final StreamCodec<ByteBuf, VillageBarPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.BOOL, VillageBarPayload::visible,
            ByteBufCodecs.STRING_UTF8, VillageBarPayload::name,
            ByteBufCodecs.VAR_INT, VillageBarPayload::level,
            ByteBufCodecs.VAR_INT, VillageBarPayload::reputation,
            ByteBufCodecs.VAR_INT, VillageBarPayload::levelStart,
            ByteBufCodecs.INT, VillageBarPayload::levelEnd,
            VillageBarPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
