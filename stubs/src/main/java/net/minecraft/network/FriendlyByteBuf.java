// Stand-in for Minecraft's net.minecraft.network.FriendlyByteBuf: a byte buffer with var-int and string helpers.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.UnpooledByteBufAllocator;
import io.netty.buffer.UnpooledHeapByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;

/** Stand-in: a heap buffer that starts with a copy of the source's readable bytes (writes do not reach the source). */
public class FriendlyByteBuf extends UnpooledHeapByteBuf {
    public FriendlyByteBuf(ByteBuf source) {
        super(UnpooledByteBufAllocator.DEFAULT, Math.max(256, source.readableBytes()), Integer.MAX_VALUE);
        writeBytes(source, source.readerIndex(), source.readableBytes());
    }

    public FriendlyByteBuf writeVarInt(int value) {
        ByteBufCodecs.VAR_INT.encode(this, value);
        return this;
    }

    public int readVarInt() {
        return ByteBufCodecs.VAR_INT.decode(this);
    }

    public FriendlyByteBuf writeUtf(String value) {
        ByteBufCodecs.STRING_UTF8.encode(this, value);
        return this;
    }

    public String readUtf() {
        return ByteBufCodecs.STRING_UTF8.decode(this);
    }
}
