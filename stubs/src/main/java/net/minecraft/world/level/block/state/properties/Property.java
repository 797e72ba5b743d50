// Stand-in for Minecraft's net.minecraft.world.level.block.state.properties.Property: a named block state property with a fixed set of values.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import java.util.Optional;

/**
 * Identity equality here; the game compares name, class and values.
 */
public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final Class<T> clazz;

    protected Property(String name, Class<T> clazz) {
        this.name = name;
        this.clazz = clazz;
    }

    public String getName() {
        return name;
    }

    public Class<T> getValueClass() {
        return clazz;
    }

    /** In order; the first value is a block's default unless it registers another default state. */
    public abstract List<T> getPossibleValues();

    public abstract String getName(T value);

    /** Stand-in: the name of a value held untyped, as in a state's value map. */
    public String getValueName(Comparable<?> value) {
        return getName(clazz.cast(value));
    }

    public Optional<T> getValue(String valueName) {
        return getPossibleValues().stream().filter(v -> getName(v).equals(valueName)).findFirst();
    }

    @Override
    public String toString() {
        return name + getPossibleValues();
    }
}
