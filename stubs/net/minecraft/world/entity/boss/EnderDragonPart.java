// Stand-in for Minecraft's net.minecraft.world.entity.boss.EnderDragonPart (a named part whose damage goes to the dragon).
package net.minecraft.world.entity.boss;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraftforge.entity.PartEntity;

public class EnderDragonPart extends PartEntity<EnderDragon> {
    public final EnderDragon f_31010_;
    private final float width, height;

    public EnderDragonPart(EnderDragon parent, String name, float width, float height) {
        super(parent);
        this.f_31010_ = parent;
        this.width = width;
        this.height = height;
        this.m_146884_(parent.m_20182_());
    }

    @Override public float m_20205_() { return width; }
    @Override public float m_20206_() { return height; }
    @Override public boolean m_6087_() { return true; }
    /**
     * Minecraft's dragon cuts damage taken through non-head parts; here the full amount passes on.
     */
    @Override public boolean m_6469_(DamageSource source, float amount) { return !m_6673_(source) && f_31010_.m_6469_(source, amount); }
}
