// Stand-in for Minecraft's net.minecraft.world.level.biome.Biomes: the keys of the fixed world's biomes.
package net.minecraft.world.level.biome;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class Biomes {
    public static final ResourceKey<Biome> PLAINS = ResourceKey.create(Registries.BIOME, ResourceLocation.withDefaultNamespace("plains"));
    public static final ResourceKey<Biome> DESERT = ResourceKey.create(Registries.BIOME, ResourceLocation.withDefaultNamespace("desert"));
}
