// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.DefaultAttributes: the attribute supplier of each entity type.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.IronGolem;

public final class DefaultAttributes {
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new LinkedHashMap<>();

    static {
        // Only the iron golem is preloaded, unlike Minecraft.
        SUPPLIERS.put(EntityType.IRON_GOLEM, IronGolem.createAttributes().build());
    }

    /** Stand-in: the host stores what EntityAttributeCreationEvent collected. */
    public static void put(EntityType<?> type, AttributeSupplier supplier) { SUPPLIERS.put(type, supplier); }

    @Nullable
    public static AttributeSupplier getSupplier(EntityType<?> type) { return SUPPLIERS.get(type); }
}
