// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.HurtByTargetGoal: target whoever hurt the mob (kept, not run).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

public class HurtByTargetGoal extends Goal {
    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) {
    }
}
