// Stand-in for Minecraft's net.minecraft.world.level.block.state.StateDefinition: an owner's properties and every one of its states, built eagerly.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

import javax.annotation.Nullable;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import net.minecraft.world.level.block.state.properties.Property;

public final class StateDefinition<O, S> {
    private final ImmutableMap<String, Property<?>> propertiesByName;
    private final ImmutableList<S> states;
    private final Map<Map<Property<?>, Comparable<?>>, S> byValues = new HashMap<>();

    /** Stand-in constructor: one state per combination of property values (the first value of each first). */
    public StateDefinition(O owner, List<Property<?>> properties,
                           BiFunction<O, ImmutableMap<Property<?>, Comparable<?>>, S> factory) {
        ImmutableMap.Builder<String, Property<?>> names = ImmutableMap.builder();
        List<Map<Property<?>, Comparable<?>>> combos = List.of(Map.of());
        for (Property<?> p : properties) {
            // The game's builder rejects a property with a bad name or fewer than two values;
            // nothing checks that here, and a duplicate name fails only when the map is built.
            names.put(p.getName(), p);
            List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<Property<?>, Comparable<?>> combo : combos) {
                for (Comparable<?> v : p.getPossibleValues()) {
                    Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(combo);
                    m.put(p, v);
                    next.add(m);
                }
            }
            combos = next;
        }
        propertiesByName = names.build();
        ImmutableList.Builder<S> all = ImmutableList.builder();
        for (Map<Property<?>, Comparable<?>> combo : combos) {
            ImmutableMap<Property<?>, Comparable<?>> values = ImmutableMap.copyOf(combo);
            S state = factory.apply(owner, values);
            byValues.put(values, state);
            all.add(state);
        }
        states = all.build();
    }

    public ImmutableList<S> getPossibleStates() {
        return states;
    }

    @Nullable
    public Property<?> getProperty(String name) {
        return propertiesByName.get(name);
    }

    /** The canonical state with exactly these values (null if there is none). */
    S stateFor(Map<Property<?>, Comparable<?>> values) {
        return byValues.get(values);
    }
}
