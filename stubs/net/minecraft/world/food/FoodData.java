// Stand-in for Minecraft's net.minecraft.world.food.FoodData (food level and saturation; no hunger ticking).
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;
    private float exhaustionLevel;

    public int m_38702_() { return foodLevel; }
    public void m_38705_(int food) { foodLevel = food; }
    public float m_38722_() { return saturationLevel; }
    public void m_38717_(float sat) { saturationLevel = sat; }
    public float m_150380_() { return exhaustionLevel; }
    public void m_38703_(float exhaustion) { exhaustionLevel = Math.min(exhaustionLevel + exhaustion, 40.0F); }
    public void m_38707_(int food, float saturationModifier) { // eat
        foodLevel = Math.min(food + foodLevel, 20);
        saturationLevel = Math.min(saturationLevel + food * saturationModifier * 2.0F, foodLevel);
    }
    public boolean m_38721_() { return foodLevel < 20; } // needsFood
}
