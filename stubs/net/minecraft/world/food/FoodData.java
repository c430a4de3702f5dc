// Stand-in for Minecraft's net.minecraft.world.food.FoodData (food level and saturation; no hunger ticking).
package net.minecraft.world.food;

/**
 * Unlike the game's class, nothing here uses exhaustion or drains food and saturation over time.
 */
public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;

    public int m_38702_() { return foodLevel; }
    public void m_38705_(int food) { foodLevel = food; }
    public float m_38722_() { return saturationLevel; }
    public void m_38717_(float sat) { saturationLevel = sat; }
    public void m_38707_(int food, float saturationModifier) { // eat
        foodLevel = Math.min(food + foodLevel, 20);
        saturationLevel = Math.min(saturationLevel + food * saturationModifier * 2.0F, foodLevel);
    }
}
