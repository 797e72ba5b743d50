// Stand-in for Minecraft's net.minecraft.nbt.LongTag: a long.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record LongTag(long value) implements NumericTag {
    public static LongTag valueOf(long value) {
        return new LongTag(value);
    }

    public byte getId() {
        return TAG_LONG;
    }

    public LongTag copy() {
        return this;
    }

    public void write(DataOutput out) throws IOException {
        out.writeLong(value);
    }

    public Number getAsNumber() {
        return value;
    }
}
