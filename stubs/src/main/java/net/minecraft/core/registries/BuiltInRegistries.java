// Stand-in for Minecraft's net.minecraft.core.registries.BuiltInRegistries: the game's static registries.
package net.minecraft.core.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Fluid;

/** Starts empty: Blocks, Items, EntityType etc. register their constants here as their classes load. */
public final class BuiltInRegistries {
    /**
     * Minecraft also records each built-in registry in BuiltInRegistries.REGISTRY; this stub keeps
     * them only in this private map, reached through byKey.
     */
    private static final Map<ResourceKey<?>, Registry<?>> ALL = new LinkedHashMap<>();

    public static final Registry<Block> BLOCK = make(new Registry<>(Registries.BLOCK, ResourceLocation.withDefaultNamespace("air")));
    public static final Registry<Item> ITEM = make(new Registry<>(Registries.ITEM, ResourceLocation.withDefaultNamespace("air")));
    public static final Registry<EntityType<?>> ENTITY_TYPE =
            make(new Registry<>(Registries.ENTITY_TYPE, ResourceLocation.withDefaultNamespace("pig")));
    public static final Registry<VillagerProfession> VILLAGER_PROFESSION =
            make(new Registry<>(Registries.VILLAGER_PROFESSION, ResourceLocation.withDefaultNamespace("none")));
    public static final Registry<PoiType> POINT_OF_INTEREST_TYPE = make(new Registry<>(Registries.POINT_OF_INTEREST_TYPE));
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = make(new Registry<>(Registries.CREATIVE_MODE_TAB));
    public static final Registry<MobEffect> MOB_EFFECT = make(new Registry<>(Registries.MOB_EFFECT));
    public static final Registry<Fluid> FLUID = make(new Registry<>(Registries.FLUID));

    private static <T> Registry<T> make(Registry<T> registry) {
        add(registry);
        return registry;
    }

    /** Stand-in: makes another registry (e.g. NeoForge's attachment types) findable by {@link #byKey}. */
    public static void add(Registry<?> registry) {
        ALL.put(registry.key(), registry);
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public static <T> Registry<T> byKey(ResourceKey<? extends Registry<T>> key) {
        return (Registry<T>) ALL.get(key);
    }
}
