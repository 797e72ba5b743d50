// Stand-in for Minecraft's net.minecraft.world.level.block.state.properties.DoubleBlockHalf: the half of a two-block-high block (doors).
package net.minecraft.world.level.block.state.properties;

public enum DoubleBlockHalf {
    UPPER, LOWER
}
