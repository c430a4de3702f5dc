// Stand-in for Minecraft's net.minecraft.world.item.TooltipFlag (plain, for the mod's build and runs).
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag f_256752_ = new Default(false, false);
    TooltipFlag f_256730_ = new Default(true, false);

    /** isAdvanced */
    boolean m_7050_();
    /** isCreative */
    default boolean m_257552_() { return false; }

    record Default(boolean advanced, boolean creative) implements TooltipFlag {
        @Override public boolean m_7050_() { return advanced; }
        @Override public boolean m_257552_() { return creative; }
    }
}
