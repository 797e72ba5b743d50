// Stand-in for Minecraft's net.minecraft.world.entity.ai.navigation.PathNavigation: the place a mob was told to walk to (stored, not walked).
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;

public class PathNavigation {
    protected final Mob mob;
    @Nullable
    private BlockPos targetPos;
    private double speedModifier;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    public boolean moveTo(double x, double y, double z, double speed) {
        targetPos = BlockPos.containing(x, y, z);
        speedModifier = speed;
        return true;
    }

    @Nullable
    public BlockPos getTargetPos() { return targetPos; }
    public double getSpeedModifier() { return speedModifier; }
    public boolean isDone() { return targetPos == null; }
    public void stop() { targetPos = null; }
}
