// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.Goal: a mob behaviour (kept in a GoalSelector, not run).
package net.minecraft.world.entity.ai.goal;

public abstract class Goal {
}
