// Stand-in for Minecraft's net.minecraft.world.DifficultyInstance: the local difficulty at a place (nothing reads it here).
package net.minecraft.world;

public class DifficultyInstance {
}
