// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.Attribute (plain, for the mod's build and runs).
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final String descriptionId;
    private final double defaultValue, min, max;

    public Attribute(String descriptionId, double defaultValue, double min, double max) {
        this.descriptionId = descriptionId;
        this.defaultValue = defaultValue;
        this.min = min;
        this.max = max;
    }

    public double m_22082_() { return defaultValue; }
    /**
     * Minecraft's plain Attribute returns values unclamped; only RangedAttribute clamps like this.
     */
    public double m_6740_(double value) { return Double.isNaN(value) ? min : Math.max(min, Math.min(max, value)); } // sanitizeValue
    @Override public String toString() { return descriptionId; }
}
