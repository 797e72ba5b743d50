// Stand-in for Minecraft's net.minecraft.world.level.biome.Biome: a biome, known by its registry id and tags.
package net.minecraft.world.level.biome;

public final class Biome {
}
