// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.Attribute: a named attribute with a default value.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final double defaultValue;

    /**
     * The descriptionId is dropped here, unlike Minecraft, which keeps it.
     */
    public Attribute(String descriptionId, double defaultValue) {
        this.defaultValue = defaultValue;
    }

    public double getDefaultValue() { return defaultValue; }
}
