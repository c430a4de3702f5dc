// Stand-in for Minecraft's net.minecraft.world.item.TooltipFlag (plain, for the mod's build and runs).
package net.minecraft.world.item;

public interface TooltipFlag {
    /** isAdvanced */
    boolean m_7050_();
}
