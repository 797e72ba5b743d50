// Stand-in for Minecraft's net.minecraft.world.level.block.state.properties.DoorHingeSide: the side of a door's hinge.
package net.minecraft.world.level.block.state.properties;

public enum DoorHingeSide {
    LEFT, RIGHT
}
