// Stand-in for Minecraft's net.minecraft.world.food.FoodData: a player's food level.
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;

    public int getFoodLevel() { return foodLevel; }
    /** Stand-in setter, to make a player hungry. */
    public void setFoodLevel(int level) { foodLevel = Math.max(0, Math.min(20, level)); }
    public boolean needsFood() { return foodLevel < 20; }

    public void eat(int food, float saturationModifier) {
        foodLevel = Math.min(20, foodLevel + food);
    }
}
