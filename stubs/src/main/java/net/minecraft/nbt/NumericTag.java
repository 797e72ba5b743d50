// Stand-in for Minecraft's net.minecraft.nbt.NumericTag: a tag holding a number.
package net.minecraft.nbt;

public interface NumericTag extends Tag {
    Number getAsNumber();

    default int getAsInt() {
        return getAsNumber().intValue();
    }

    default long getAsLong() {
        return getAsNumber().longValue();
    }

    default byte getAsByte() {
        return getAsNumber().byteValue();
    }
}
