// Stand-in for Minecraft's net.minecraft.world.level.block.state.properties.Half: the half of a stair block.
package net.minecraft.world.level.block.state.properties;

public enum Half {
    TOP, BOTTOM
}
