// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.AttributeSupplier: base attribute values of an entity type.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;

public class AttributeSupplier {
    private final Map<Attribute, Double> values;

    private AttributeSupplier(Map<Attribute, Double> values) {
        this.values = values;
    }

    public static Builder builder() { return new Builder(); }

    /** The base value set for the attribute, or its default when unset. */
    public double getValue(Holder<Attribute> attribute) {
        // Unset attributes give their default here; Minecraft throws instead.
        return values.getOrDefault(attribute.value(), attribute.value().getDefaultValue());
    }

    public static class Builder {
        private final Map<Attribute, Double> values = new LinkedHashMap<>();

        public Builder add(Holder<Attribute> attribute) { return add(attribute, attribute.value().getDefaultValue()); }

        public Builder add(Holder<Attribute> attribute, double value) {
            values.put(attribute.value(), value);
            return this;
        }

        public AttributeSupplier build() { return new AttributeSupplier(new LinkedHashMap<>(values)); }
    }
}
