// Stand-in for Minecraft's net.minecraft.world.entity.ai.navigation.PathNavigation: the place a mob was told to walk to (stored, not walked).
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;

public class PathNavigation {
    @Nullable
    private BlockPos targetPos;

    public PathNavigation(Mob mob) {
    }

    /**
     * Always true here; Minecraft returns false when no path is found.
     */
    public boolean moveTo(double x, double y, double z, double speed) {
        targetPos = BlockPos.containing(x, y, z);
        return true;
    }
}
