// Stand-in for Minecraft's net.minecraft.nbt.StringTag: a string.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record StringTag(String value) implements Tag {
    public static StringTag valueOf(String value) {
        return new StringTag(value);
    }

    public byte getId() {
        return TAG_STRING;
    }

    public StringTag copy() {
        return this;
    }

    public void write(DataOutput out) throws IOException {
        out.writeUTF(value);
    }
}
