// Stand-in for NeoForge's net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent: mods give their entity types attribute suppliers.
package net.neoforged.neoforge.event.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class EntityAttributeCreationEvent extends Event implements IModBusEvent {
    private final Map<EntityType<?>, AttributeSupplier> suppliers = new LinkedHashMap<>();

    public void put(EntityType<? extends LivingEntity> entity, AttributeSupplier map) {
        if (suppliers.putIfAbsent(entity, map) != null) {
            throw new IllegalStateException("Duplicate attribute supplier for " + entity.getDescriptionId());
        }
    }

    /** Stand-in: what was put, in order (the host hands it to DefaultAttributes). */
    public Map<EntityType<?>, AttributeSupplier> getSuppliers() { return suppliers; }
}
