// Stand-in for Minecraft's net.minecraft.nbt.NbtOps: lets codecs read and write NBT tags.
package net.minecraft.nbt;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.IntStream;
import java.util.stream.Stream;

public final class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();

    private NbtOps() {
    }

    public Tag createString(String value) {
        return StringTag.valueOf(value);
    }

    public DataResult<String> getStringValue(Tag input) {
        return input instanceof StringTag s ? DataResult.success(s.value()) : DataResult.error(() -> "Not a string: " + input);
    }

    public Tag createInt(int value) {
        return IntTag.valueOf(value);
    }

    public DataResult<Number> getNumberValue(Tag input) {
        return input instanceof NumericTag n ? DataResult.success(n.getAsNumber()) : DataResult.error(() -> "Not a number: " + input);
    }

    public Tag createIntList(IntStream values) {
        return new IntArrayTag(values.toArray());
    }

    public DataResult<IntStream> getIntStream(Tag input) {
        return input instanceof IntArrayTag a ? DataResult.success(IntStream.of(a.getAsIntArray()))
                : DataResult.error(() -> "Not an int array: " + input);
    }

    public Tag createList(Stream<Tag> values) {
        ListTag list = new ListTag();
        values.forEach(list::add);
        return list;
    }

    public DataResult<Stream<Tag>> getStream(Tag input) {
        // Only a ListTag streams here; Minecraft's NbtOps also streams the elements of the array
        // tags.
        return input instanceof ListTag l ? DataResult.success(l.stream()) : DataResult.error(() -> "Not a list: " + input);
    }

    public Tag createMap(Map<String, Tag> values) {
        CompoundTag tag = new CompoundTag();
        values.forEach(tag::put);
        return tag;
    }

    public DataResult<Map<String, Tag>> getMap(Tag input) {
        if (!(input instanceof CompoundTag c)) return DataResult.error(() -> "Not a map: " + input);
        Map<String, Tag> map = new LinkedHashMap<>();
        for (String k : c.getAllKeys()) map.put(k, c.get(k));
        return DataResult.success(map);
    }
}
