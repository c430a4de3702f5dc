// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.AttributeInstance (base value plus modifiers).
package net.minecraft.world.entity.ai.attributes;

import java.util.*;

/**
 * Base 2 with ADDITION 3, MULTIPLY_BASE 0.5 and MULTIPLY_TOTAL 1 gives (5 + 2.5) × 2 = 15 before
 * the attribute's m_6740_.
 */
public class AttributeInstance {
    private final Attribute attribute;
    private double baseValue;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private final Set<UUID> permanent = new HashSet<>();

    public AttributeInstance(Attribute attribute) {
        this.attribute = attribute;
        this.baseValue = attribute.m_22082_();
    }

    public double m_22115_() { return baseValue; }
    public void m_22100_(double v) { baseValue = v; }

    public void m_22118_(AttributeModifier m) { // addTransientModifier
        if (modifiers.putIfAbsent(m.m_22209_(), m) != null) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
    }
    public void m_22120_(UUID id) { modifiers.remove(id); permanent.remove(id); }

    // value: base + additions, then x(1 + sum of MULTIPLY_BASE), then each MULTIPLY_TOTAL as x(1 + amount)
    public double m_22135_() {
        double base = baseValue;
        for (AttributeModifier m : modifiers.values()) if (m.m_22217_() == AttributeModifier.Operation.ADDITION) base += m.m_22218_();
        double value = base;
        for (AttributeModifier m : modifiers.values()) if (m.m_22217_() == AttributeModifier.Operation.MULTIPLY_BASE) value += base * m.m_22218_();
        for (AttributeModifier m : modifiers.values()) if (m.m_22217_() == AttributeModifier.Operation.MULTIPLY_TOTAL) value *= 1.0 + m.m_22218_();
        return attribute.m_6740_(value);
    }
}
