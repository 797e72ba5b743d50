/*
 * Declares the mod's three mob types, all in the CREATURE category with a client tracking range of
 * 10, each built from its entity class constructor. The types are created only when ENTITY_TYPES
 * registration runs, so these suppliers should be read only after that.
 */
package com.welnonia.villagereborn.registry;

import com.welnonia.villagereborn.entity.IronSentinel;
import com.welnonia.villagereborn.entity.VillageArcher;
import com.welnonia.villagereborn.entity.VillageGuard;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModEntities {
    private ModEntities() {}

    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(Registries.ENTITY_TYPE, "villagereborn");

    public static final Supplier<EntityType<VillageGuard>> VILLAGE_GUARD = ENTITY_TYPES.register("village_guard",
            () -> EntityType.Builder.of(VillageGuard::new, MobCategory.CREATURE)
                    .sized(0.6F, 1.95F)
                    .clientTrackingRange(10)
                    .build("village_guard"));

    public static final Supplier<EntityType<VillageArcher>> VILLAGE_ARCHER = ENTITY_TYPES.register("village_archer",
            () -> EntityType.Builder.of(VillageArcher::new, MobCategory.CREATURE)
                    .sized(0.6F, 1.95F)
                    .clientTrackingRange(10)
                    .build("village_archer"));

    public static final Supplier<EntityType<IronSentinel>> IRON_SENTINEL = ENTITY_TYPES.register("iron_sentinel",
            () -> EntityType.Builder.of(IronSentinel::new, MobCategory.CREATURE)
                    .sized(1.4F, 2.7F)
                    .clientTrackingRange(10)
                    .build("iron_sentinel"));
}
