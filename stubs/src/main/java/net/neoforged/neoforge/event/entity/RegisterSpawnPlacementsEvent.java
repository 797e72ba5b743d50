// Stand-in for NeoForge's net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent: spawn rules per entity type, merged by operation.
package net.neoforged.neoforge.event.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacementType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterSpawnPlacementsEvent extends Event implements IModBusEvent {
    /** Stand-in: one type's registered rule. */
    public record Placement<T extends Entity>(SpawnPlacementType placementType, Heightmap.Types heightmap,
                                              SpawnPlacements.SpawnPredicate<T> predicate) {
    }

    /**
     * Only OR is here; NeoForge's Operation also has AND and REPLACE.
     */
    public enum Operation {
        /** Either the old or the new predicate must pass. */
        OR
    }

    private final Map<EntityType<?>, Placement<?>> placements = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends Entity> void register(EntityType<T> entityType, SpawnPlacementType placementType, Heightmap.Types heightmap,
                                            SpawnPlacements.SpawnPredicate<T> predicate, Operation operation) {
        Placement<T> old = (Placement<T>) placements.get(entityType);
        SpawnPlacements.SpawnPredicate<T> merged = predicate;
        if (old != null && operation == Operation.OR) {
            merged = (type, level, reason, pos, random) -> old.predicate().test(type, level, reason, pos, random)
                    || predicate.test(type, level, reason, pos, random);
        }
        placements.put(entityType, new Placement<>(placementType, heightmap, merged));
    }
}
