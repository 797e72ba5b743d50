/*
 * Registers, on the mod event bus, the default attribute sets and natural spawn placement rules
 * for the three custom mob types. Both handlers read the entity types from the ModEntities
 * suppliers, so the types must already be registered when these setup events fire.
 */
package com.welnonia.villagereborn.event;

import com.welnonia.villagereborn.entity.IronSentinel;
import com.welnonia.villagereborn.entity.VillageArcher;
import com.welnonia.villagereborn.entity.VillageGuard;
import com.welnonia.villagereborn.registry.ModEntities;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;

@EventBusSubscriber(modid = "villagereborn", bus = EventBusSubscriber.Bus.MOD)
public final class ModBusEvents {
    private ModBusEvents() {
    }

    @SubscribeEvent
    public static void onAttributeCreation(EntityAttributeCreationEvent event) {
        // The put key is the registered entity type, so each type gets exactly the attribute set
        // built by its own class's createAttributes.
        event.put(ModEntities.VILLAGE_GUARD.get(), VillageGuard.createAttributes().build());
        event.put(ModEntities.VILLAGE_ARCHER.get(), VillageArcher.createAttributes().build());
        event.put(ModEntities.IRON_SENTINEL.get(), IronSentinel.createAttributes().build());
    }

    @SubscribeEvent
    public static void onSpawnPlacements(RegisterSpawnPlacementsEvent event) {
        // All three types share one rule: spawn on the ground at the surface given by the
        // heightmap that ignores leaves, tested by the standard mob spawn check. OR keeps any
        // predicate already registered for the type and lets either one allow the spawn.
        event.register(ModEntities.VILLAGE_GUARD.get(), SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Mob::checkMobSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.OR);
        event.register(ModEntities.VILLAGE_ARCHER.get(), SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Mob::checkMobSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.OR);
        event.register(ModEntities.IRON_SENTINEL.get(), SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Mob::checkMobSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.OR);
    }
}
