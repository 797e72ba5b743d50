// Stand-in for Minecraft's net.minecraft.network.codec.ByteBufCodecs: stream codecs for basic values.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class ByteBufCodecs {
    private static final int MAX_STRING_LENGTH = 32767;

    /** 7 bits a byte, low bits first; the high bit says another byte follows. */
    public static final StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of((buf, value) -> {
        int v = value;
        while ((v & ~0x7F) != 0) {
            buf.writeByte(v & 0x7F | 0x80);
            v >>>= 7;
        }
        buf.writeByte(v);
    }, buf -> {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new IllegalStateException("VarInt too big");
            byte b = buf.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    });

    public static final StreamCodec<ByteBuf, Integer> INT = StreamCodec.of(ByteBuf::writeInt, ByteBuf::readInt);

    public static final StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);

    /** Length-prefixed UTF-8, at most 32767 characters. */
    public static final StreamCodec<ByteBuf, String> STRING_UTF8 = StreamCodec.of((buf, s) -> {
        if (s.length() > MAX_STRING_LENGTH) {
            // The game throws an EncoderException here rather than IllegalArgumentException.
            throw new IllegalArgumentException("String too big (was " + s.length() + " characters, max " + MAX_STRING_LENGTH + ")");
        }
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        VAR_INT.encode(buf, bytes.length);
        buf.writeBytes(bytes);
    }, buf -> {
        int n = VAR_INT.decode(buf);
        // The game throws DecoderException here and also rejects a decoded string over 32767
        // characters; this stub throws IllegalStateException and skips that second check.
        if (n < 0 || n > MAX_STRING_LENGTH * 3) throw new IllegalStateException("String too long: " + n + " bytes");
        byte[] bytes = new byte[n];
        buf.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    });

    public static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list() {
        return codec -> StreamCodec.of((buf, list) -> {
            VAR_INT.encode(buf, list.size());
            for (V v : list) codec.encode(buf, v);
        }, buf -> {
            int n = VAR_INT.decode(buf);
            List<V> list = new ArrayList<>(n);
            for (int i = 0; i < n; i++) list.add(codec.decode(buf));
            return list;
        });
    }
}
