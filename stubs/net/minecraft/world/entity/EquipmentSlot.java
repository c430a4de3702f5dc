// Stand-in for Minecraft's net.minecraft.world.entity.EquipmentSlot (plain, for the mod's build and runs).
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND(Type.HAND, 0), OFFHAND(Type.HAND, 1);

    private final Type type;
    private final int index;

    EquipmentSlot(Type type, int index) { this.type = type; this.index = index; }

    public Type m_20743_() { return type; }
    public int m_20749_() { return index; }

    public enum Type { HAND }
}
