// Stand-in for Minecraft's net.minecraft.network.chat.ComponentSerialization: components over the network.
package net.minecraft.network.chat;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public final class ComponentSerialization {
    /** The whole tree: text or key with typed arguments, style, then siblings. */
    public static final StreamCodec<RegistryFriendlyByteBuf, Component> TRUSTED_STREAM_CODEC =
            StreamCodec.of(ComponentSerialization::write, ComponentSerialization::read);

    /**
     * This stub writes its own layout (literal flag, text or key with tag-byte-marked arguments,
     * formatting ordinals, then siblings) rather than the NBT form the game's trusted codec sends,
     * so the bytes differ from the game's, and a style carries only its colour and formatting
     * codes.
     */
    private static void write(RegistryFriendlyByteBuf buf, Component component) {
        MutableComponent c = component instanceof MutableComponent m ? m : component.copy();
        buf.writeBoolean(c.text() != null);
        if (c.text() != null) {
            buf.writeUtf(c.text());
        } else {
            buf.writeUtf(c.key());
            buf.writeVarInt(c.args().length);
            for (Object arg : c.args()) writeArg(buf, arg);
        }
        ChatFormatting[] formats = c.getStyle().formattings();
        buf.writeVarInt(formats.length);
        for (ChatFormatting f : formats) buf.writeVarInt(f.ordinal());
        List<Component> siblings = c.siblings();
        buf.writeVarInt(siblings.size());
        for (Component s : siblings) write(buf, s);
    }

    private static void writeArg(RegistryFriendlyByteBuf buf, Object arg) {
        if (arg instanceof Component c) {
            buf.writeByte('c');
            write(buf, c);
        } else if (arg instanceof Integer i) {
            buf.writeByte('i').writeInt(i);
        } else if (arg instanceof Long l) {
            buf.writeByte('l').writeLong(l);
        } else if (arg instanceof Double d) {
            buf.writeByte('d').writeDouble(d);
        } else if (arg instanceof Float f) {
            buf.writeByte('f').writeFloat(f);
        } else if (arg instanceof Boolean b) {
            buf.writeByte('b').writeBoolean(b);
        } else {
            buf.writeByte('s');
            buf.writeUtf(String.valueOf(arg));
        }
    }

    private static Component read(RegistryFriendlyByteBuf buf) {
        MutableComponent c;
        if (buf.readBoolean()) {
            c = Component.literal(buf.readUtf());
        } else {
            String key = buf.readUtf();
            Object[] args = new Object[buf.readVarInt()];
            for (int i = 0; i < args.length; i++) args[i] = readArg(buf);
            c = Component.translatable(key, args);
        }
        int formats = buf.readVarInt();
        for (int i = 0; i < formats; i++) c.withStyle(ChatFormatting.values()[buf.readVarInt()]);
        int siblings = buf.readVarInt();
        for (int i = 0; i < siblings; i++) c.append(read(buf));
        return c;
    }

    private static Object readArg(RegistryFriendlyByteBuf buf) {
        return switch (buf.readByte()) {
            case 'c' -> read(buf);
            case 'i' -> buf.readInt();
            case 'l' -> buf.readLong();
            case 'd' -> buf.readDouble();
            case 'f' -> buf.readFloat();
            case 'b' -> buf.readBoolean();
            default -> buf.readUtf();
        };
    }
}
