// Stand-in for Minecraft's net.minecraft.world.food.FoodData: a player's food and saturation levels.
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0f;

    public int getFoodLevel() { return foodLevel; }
    public float getSaturationLevel() { return saturationLevel; }
    /** Stand-in setter, to make a player hungry. */
    public void setFoodLevel(int level) { foodLevel = Math.max(0, Math.min(20, level)); }
    public boolean needsFood() { return foodLevel < 20; }

    public void eat(int food, float saturationModifier) {
        foodLevel = Math.min(20, foodLevel + food);
        saturationLevel = Math.min(foodLevel, saturationLevel + food * saturationModifier * 2.0f);
    }
}
