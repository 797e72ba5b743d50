// Stand-in for Minecraft's net.minecraft.world.level.block.Rotation: a quarter-turn step about the vertical axis.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Rotation {
    NONE, CLOCKWISE_90, CLOCKWISE_180, COUNTERCLOCKWISE_90;

    /** Turns a horizontal direction (seen from above, north towards east is clockwise); up and down stay. */
    public Direction rotate(Direction d) {
        if (d == Direction.UP || d == Direction.DOWN) return d;
        return switch (this) {
            case NONE -> d;
            case CLOCKWISE_90 -> d.getClockWise();
            case CLOCKWISE_180 -> d.getOpposite();
            case COUNTERCLOCKWISE_90 -> d.getCounterClockWise();
        };
    }
}
