// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.Structure: a structure kind, known by its registry id and tags.
package net.minecraft.world.level.levelgen.structure;

public final class Structure {
}
