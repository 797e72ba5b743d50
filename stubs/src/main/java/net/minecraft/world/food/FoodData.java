// Stand-in for Minecraft's net.minecraft.world.food.FoodData: a player's food level.
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;

    public boolean needsFood() { return foodLevel < 20; }

    public void eat(int food, float saturationModifier) {
        // The saturation is ignored here; vanilla adds it too.
        foodLevel = Math.min(20, foodLevel + food);
    }
}
