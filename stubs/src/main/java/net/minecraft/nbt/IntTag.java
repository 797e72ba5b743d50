// Stand-in for Minecraft's net.minecraft.nbt.IntTag: an int.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record IntTag(int value) implements NumericTag {
    public static IntTag valueOf(int value) {
        return new IntTag(value);
    }

    public byte getId() {
        return TAG_INT;
    }

    public IntTag copy() {
        return this;
    }

    public void write(DataOutput out) throws IOException {
        out.writeInt(value);
    }

    public Number getAsNumber() {
        return value;
    }
}
