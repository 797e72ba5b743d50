// Stand-in for Minecraft's net.minecraft.world.entity.npc.VillagerProfession: a villager job; vanilla ones register as the class loads.
package net.minecraft.world.entity.npc;

import java.util.function.Predicate;

import javax.annotation.Nullable;

import com.google.common.collect.ImmutableSet;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public record VillagerProfession(String name, Predicate<Holder<PoiType>> heldJobSite, Predicate<Holder<PoiType>> acquirableJobSite,
                                 ImmutableSet<Item> requestedItems, ImmutableSet<Block> secondaryPoi, @Nullable SoundEvent workSound) {
    public static final VillagerProfession NONE = register("none", false);
    public static final VillagerProfession FARMER = register("farmer", true);
    public static final VillagerProfession LIBRARIAN = register("librarian", true);
    public static final VillagerProfession NITWIT = register("nitwit", false);

    /** A job with a work site uses the point of interest of the same name (minecraft:farmer, ...). */
    private static VillagerProfession register(String name, boolean hasJobSite) {
        ResourceKey<PoiType> poi = ResourceKey.create(Registries.POINT_OF_INTEREST_TYPE, ResourceLocation.withDefaultNamespace(name));
        Predicate<Holder<PoiType>> jobSite = hasJobSite ? holder -> holder.is(poi) : holder -> false;
        // A profession without a work site gets one predicate that rejects every site for both
        // roles, so an unemployed villager can take no job here, unlike the game; requested items,
        // secondary blocks and work sound also stay empty.
        VillagerProfession profession = new VillagerProfession(name, jobSite, jobSite, ImmutableSet.of(), ImmutableSet.of(), null);
        BuiltInRegistries.VILLAGER_PROFESSION.register(ResourceLocation.withDefaultNamespace(name), profession);
        return profession;
    }

    @Override
    public String toString() { return name; }
}
