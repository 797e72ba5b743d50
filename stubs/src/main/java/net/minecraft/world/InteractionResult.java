// Stand-in for Minecraft's net.minecraft.world.InteractionResult: the outcome of an interaction.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS
}
