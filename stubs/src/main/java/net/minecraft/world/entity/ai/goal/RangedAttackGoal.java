// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.RangedAttackGoal: shoot the target from a distance (kept, not run).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.monster.RangedAttackMob;

public class RangedAttackGoal extends Goal {
    public RangedAttackGoal(RangedAttackMob mob, double speedModifier, int attackInterval, float attackRadius) {
    }
}
