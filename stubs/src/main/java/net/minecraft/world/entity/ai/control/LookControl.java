// Stand-in for Minecraft's net.minecraft.world.entity.ai.control.LookControl: mobs do not turn here, so a look request is a no-op.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {
    public LookControl(Mob mob) {
    }

    public void setLookAt(Entity entity, float maxYRotSpeed, float maxXRotSpeed) {
    }
}
