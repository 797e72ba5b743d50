// Stand-in for Minecraft's net.minecraft.nbt.NbtUtils: block states and UUIDs to and from NBT.
package net.minecraft.nbt;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.UUIDUtil;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public final class NbtUtils {
    /** {Name: "minecraft:oak_stairs", Properties: {facing: "north", half: "bottom"}}. */
    public static CompoundTag writeBlockState(BlockState state) {
        CompoundTag tag = new CompoundTag();
        tag.putString("Name", BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString());
        if (!state.getValues().isEmpty()) {
            CompoundTag properties = new CompoundTag();
            state.getValues().forEach((p, v) -> properties.putString(p.getName(), p.getValueName(v)));
            tag.put("Properties", properties);
        }
        return tag;
    }

    /** The state written by writeBlockState (air for an unknown block; unknown properties keep their defaults). */
    public static BlockState readBlockState(HolderGetter<Block> blocks, CompoundTag tag) {
        if (!tag.contains("Name", Tag.TAG_STRING)) return Blocks.AIR.defaultBlockState();
        ResourceLocation id = ResourceLocation.parse(tag.getString("Name"));
        Optional<? extends Holder<Block>> block = blocks.get(ResourceKey.create(Registries.BLOCK, id));
        if (block.isEmpty()) return Blocks.AIR.defaultBlockState();
        BlockState state = block.get().value().defaultBlockState();
        if (tag.contains("Properties", Tag.TAG_COMPOUND)) {
            CompoundTag properties = tag.getCompound("Properties");
            for (String name : properties.getAllKeys()) {
                Property<?> p = state.getBlock().getStateDefinition().getProperty(name);
                if (p != null) state = withValue(state, p, properties.getString(name));
            }
        }
        return state;
    }

    public static IntArrayTag createUUID(UUID uuid) {
        return new IntArrayTag(UUIDUtil.uuidToIntArray(uuid));
    }

    public static UUID loadUUID(Tag tag) {
        if (!(tag instanceof IntArrayTag array) || array.getAsIntArray().length != 4) {
            throw new IllegalArgumentException("Expected a UUID tag (4 ints), got " + tag);
        }
        return UUIDUtil.uuidFromIntArray(array.getAsIntArray());
    }

    private static <T extends Comparable<T>> BlockState withValue(BlockState state, Property<T> property, String name) {
        // An unreadable value leaves the state unchanged with no log, where Minecraft logs a
        // warning first.
        return property.getValue(name).map(v -> state.setValue(property, v)).orElse(state);
    }
}
