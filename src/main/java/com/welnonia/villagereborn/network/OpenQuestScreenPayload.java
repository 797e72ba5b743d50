/*
 * Carries what the client needs to show one villager's quest dialog: the villager's entity id, six
 * text components, a state code and whether accepting is allowed. The hand-written write and read
 * methods form the stream codec. They must handle the fields in the same order, since nothing in
 * the bytes marks which field is which.
 */
package com.welnonia.villagereborn.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Tells the client to open a quest dialog screen. */
public record OpenQuestScreenPayload(int villagerId, Component villagerName, Component title,
                                     Component description, Component objective, Component reward,
                                     Component village, int state, boolean canAccept)
        implements CustomPacketPayload {

    /**
     * Values for state. The codec sends the int as it is and does not check it against these four
     * values.
     */
    public static final int OFFER = 0;
    public static final int IN_PROGRESS = 1;
    public static final int READY = 2;
    public static final int NONE = 3;

    public static final Type<OpenQuestScreenPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("villagereborn", "open_quest_screen"));

    /**
     * ofMember pairs the instance writer with the static reader, so the record needs no per-field
     * codec.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, OpenQuestScreenPayload> STREAM_CODEC =
            StreamCodec.ofMember(OpenQuestScreenPayload::write, OpenQuestScreenPayload::read);

    private void write(RegistryFriendlyByteBuf buf) {
        buf.writeVarInt(villagerId);
        ComponentSerialization.TRUSTED_STREAM_CODEC.encode(buf, villagerName);
        ComponentSerialization.TRUSTED_STREAM_CODEC.encode(buf, title);
        ComponentSerialization.TRUSTED_STREAM_CODEC.encode(buf, description);
        ComponentSerialization.TRUSTED_STREAM_CODEC.encode(buf, objective);
        ComponentSerialization.TRUSTED_STREAM_CODEC.encode(buf, reward);
        ComponentSerialization.TRUSTED_STREAM_CODEC.encode(buf, village);
        buf.writeVarInt(state);
        buf.writeBoolean(canAccept);
    }

    private static OpenQuestScreenPayload read(RegistryFriendlyByteBuf buf) {
        // Java evaluates constructor arguments left to right, which makes each decode call read
        // the field written at the same position in write.
        return new OpenQuestScreenPayload(buf.readVarInt(),
                ComponentSerialization.TRUSTED_STREAM_CODEC.decode(buf),
                ComponentSerialization.TRUSTED_STREAM_CODEC.decode(buf),
                ComponentSerialization.TRUSTED_STREAM_CODEC.decode(buf),
                ComponentSerialization.TRUSTED_STREAM_CODEC.decode(buf),
                ComponentSerialization.TRUSTED_STREAM_CODEC.decode(buf),
                ComponentSerialization.TRUSTED_STREAM_CODEC.decode(buf),
                buf.readVarInt(),
                buf.readBoolean());
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
