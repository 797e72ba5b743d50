// Stand-in for Minecraft's net.minecraft.world.level.block.state.BlockState: one canonical state of a block (compare with ==).
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import com.google.common.collect.ImmutableMap;

import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;

public final class BlockState {
    private final Block owner;
    private final ImmutableMap<Property<?>, Comparable<?>> values;

    public BlockState(Block owner, ImmutableMap<Property<?>, Comparable<?>> values) {
        this.owner = owner;
        this.values = values;
    }

    public Block getBlock() {
        return owner;
    }

    public boolean is(Block block) {
        return owner == block;
    }

    public boolean is(TagKey<Block> tag) {
        return BuiltInRegistries.BLOCK.wrapAsHolder(owner).is(tag);
    }

    public boolean isAir() {
        return owner.properties.isAir;
    }

    public boolean canBeReplaced() {
        return owner.properties.replaceable;
    }

    /**
     * Here this is just the block's collision flag; the game works it out from the state's
     * solidity.
     */
    public boolean blocksMotion() {
        return owner.properties.hasCollision;
    }

    public FluidState getFluidState() {
        return owner.getFluidState(this);
    }

    public SoundType getSoundType() {
        return owner.properties.soundType;
    }

    public ImmutableMap<Property<?>, Comparable<?>> getValues() {
        return values;
    }

    public boolean hasProperty(Property<?> property) {
        return values.containsKey(property);
    }

    public <T extends Comparable<T>> T getValue(Property<T> property) {
        Comparable<?> v = values.get(property);
        if (v == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + this);
        return property.getValueClass().cast(v);
    }

    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + this);
        }
        if (!property.getPossibleValues().contains(value)) {
            throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + this);
        }
        return with(property, value);
    }

    /** Turns every horizontal direction value (stairs, doors, beds, chests ... facing); other values stay. */
    public BlockState rotate(Rotation rotation) {
        // Every Direction value turns here; in the game each block's own rotate decides, and the
        // base block leaves the state unchanged.
        BlockState s = this;
        for (Map.Entry<Property<?>, Comparable<?>> e : values.entrySet()) {
            if (e.getValue() instanceof Direction d) s = s.with(e.getKey(), rotation.rotate(d));
        }
        return s;
    }

    private BlockState with(Property<?> property, Comparable<?> value) {
        if (values.get(property).equals(value)) return this;
        Map<Property<?>, Comparable<?>> m = new HashMap<>(values);
        m.put(property, value);
        return owner.getStateDefinition().stateFor(m);
    }

    @Override
    public String toString() {
        String s = owner.toString();
        if (values.isEmpty()) return s;
        return s + values.entrySet().stream().map(e -> e.getKey().getName() + "=" + e.getKey().getValueName(e.getValue()))
                .collect(Collectors.joining(",", "[", "]"));
    }
}
