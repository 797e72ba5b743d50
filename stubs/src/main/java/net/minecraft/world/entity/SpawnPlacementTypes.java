// Stand-in for Minecraft's net.minecraft.world.entity.SpawnPlacementTypes: the spawn placement kinds.
package net.minecraft.world.entity;

/**
 * Minecraft's ON_GROUND also rejects fluid where the body goes.
 */
public final class SpawnPlacementTypes {
    /** On solid ground, with room for the body above. */
    public static final SpawnPlacementType ON_GROUND = (level, pos, type) -> level.getBlockState(pos.below()).blocksMotion()
            && !level.getBlockState(pos).blocksMotion() && !level.getBlockState(pos.above()).blocksMotion();
}
