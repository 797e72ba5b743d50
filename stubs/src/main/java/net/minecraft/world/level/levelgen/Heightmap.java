// Stand-in for Minecraft's net.minecraft.world.level.levelgen.Heightmap: the heightmap types that Level.getHeight computes.
package net.minecraft.world.level.levelgen;

public final class Heightmap {
    /** MOTION_BLOCKING: the top block that blocks motion or holds fluid; NO_LEAVES: the same, skipping leaves. */
    public enum Types {
        MOTION_BLOCKING, MOTION_BLOCKING_NO_LEAVES
    }
}
