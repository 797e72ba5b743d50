// Stand-in for Minecraft's net.minecraft.world.entity.ai.control.LookControl: where a mob wants to look (stored, not turned to).
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {
    protected final Mob mob;
    private boolean lookAtWanted;
    private double wantedX, wantedY, wantedZ;

    public LookControl(Mob mob) {
        this.mob = mob;
    }

    /** Looks at the entity's eyes. */
    public void setLookAt(Entity entity, float maxYRotSpeed, float maxXRotSpeed) {
        lookAtWanted = true;
        wantedX = entity.getX();
        wantedY = entity.getY() + entity.getBbHeight() * 0.85;
        wantedZ = entity.getZ();
    }

    public boolean isLookingAtTarget() { return lookAtWanted; }
    public double getWantedX() { return wantedX; }
    public double getWantedY() { return wantedY; }
    public double getWantedZ() { return wantedZ; }
}
