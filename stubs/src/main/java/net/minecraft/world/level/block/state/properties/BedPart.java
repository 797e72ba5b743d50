// Stand-in for Minecraft's net.minecraft.world.level.block.state.properties.BedPart: the half of a bed.
package net.minecraft.world.level.block.state.properties;

public enum BedPart {
    HEAD, FOOT
}
