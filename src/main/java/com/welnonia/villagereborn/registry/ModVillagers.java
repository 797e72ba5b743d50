/*
 * Registers two job-site POI types and the villager professions tied to them: the engineer works
 * at the mod's workbench and the blacksmith at an anvil. Each profession's predicate matches only
 * holders whose value is its own registered POI, and it serves both as the job site held and the
 * one that can be acquired. Blocks are looked up inside the suppliers, so a POI's states are read
 * only when registration creates it.
 */
package com.welnonia.villagereborn.registry;

import com.google.common.collect.ImmutableSet;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModVillagers {
    private ModVillagers() {}

    public static final DeferredRegister<PoiType> POI_TYPES =
            DeferredRegister.create(Registries.POINT_OF_INTEREST_TYPE, "villagereborn");
    public static final DeferredRegister<VillagerProfession> PROFESSIONS =
            DeferredRegister.create(Registries.VILLAGER_PROFESSION, "villagereborn");

    // Every state of the engineer's workbench counts as this POI.
    public static final Supplier<PoiType> ENGINEER_POI = POI_TYPES.register("engineer_poi",
            () -> new PoiType(ImmutableSet.copyOf(
                    ModBlocks.ENGINEERS_WORKBENCH.get().getStateDefinition().getPossibleStates()), 1, 1));

    /**
     * Compared by identity against the registered instance, so only this POI type matches.
     */
    private static final Predicate<Holder<PoiType>> IS_ENGINEER_POI =
            holder -> holder.value() == ENGINEER_POI.get();

    /**
     * The empty sets mean engineers request no extra items and use no secondary POI; the work
     * sound is the toolsmith's.
     */
    public static final Supplier<VillagerProfession> ENGINEER = PROFESSIONS.register("engineer",
            () -> new VillagerProfession("engineer", IS_ENGINEER_POI, IS_ENGINEER_POI,
                    ImmutableSet.of(), ImmutableSet.of(), SoundEvents.VILLAGER_WORK_TOOLSMITH));

    // Every state of the anvil, such as the forge's, counts as the blacksmith's POI: a villager
    // takes the first profession whose job site matches, so a shared one would always make engineers.
    public static final Supplier<PoiType> BLACKSMITH_POI = POI_TYPES.register("blacksmith_poi",
            () -> new PoiType(ImmutableSet.copyOf(Blocks.ANVIL.getStateDefinition().getPossibleStates()), 1, 1));

    private static final Predicate<Holder<PoiType>> IS_BLACKSMITH_POI =
            holder -> holder.value() == BLACKSMITH_POI.get();

    /**
     * Built the same way as the engineer, but with the weaponsmith's work sound.
     */
    public static final Supplier<VillagerProfession> BLACKSMITH = PROFESSIONS.register("blacksmith",
            () -> new VillagerProfession("blacksmith", IS_BLACKSMITH_POI, IS_BLACKSMITH_POI,
                    ImmutableSet.of(), ImmutableSet.of(), SoundEvents.VILLAGER_WORK_WEAPONSMITH));
}
