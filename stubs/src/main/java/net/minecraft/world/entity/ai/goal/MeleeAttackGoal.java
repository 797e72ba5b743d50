// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.MeleeAttackGoal: walk to the target and hit it (kept, not run).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

public class MeleeAttackGoal extends Goal {
    public MeleeAttackGoal(PathfinderMob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
    }
}
