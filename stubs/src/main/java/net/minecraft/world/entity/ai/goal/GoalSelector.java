// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.GoalSelector: a mob's goals with their priorities (not run).
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.List;

public class GoalSelector {
    public record Entry(int priority, Goal goal) {
    }

    private final List<Entry> goals = new ArrayList<>();

    public void addGoal(int priority, Goal goal) { goals.add(new Entry(priority, goal)); }
}
