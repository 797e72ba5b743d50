// Stand-in for Minecraft's net.minecraft.nbt.ByteTag: a byte (also booleans).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record ByteTag(byte value) implements NumericTag {
    public static ByteTag valueOf(byte value) {
        return new ByteTag(value);
    }

    public static ByteTag valueOf(boolean value) {
        return new ByteTag((byte) (value ? 1 : 0));
    }

    public byte getId() {
        return TAG_BYTE;
    }

    public ByteTag copy() {
        return this;
    }

    public void write(DataOutput out) throws IOException {
        out.writeByte(value);
    }

    public Number getAsNumber() {
        return value;
    }
}
