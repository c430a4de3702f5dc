// Stand-in for Minecraft's net.minecraft.client.renderer.DimensionSpecialEffects (plain, for the mod's build and runs): only the sky type.
package net.minecraft.client.renderer;

public class DimensionSpecialEffects {
    private final SkyType skyType;

    // stand-in only
    public DimensionSpecialEffects(SkyType skyType) { this.skyType = skyType; }

    /** skyType */
    public SkyType m_108883_() { return skyType; }

    public enum SkyType { NORMAL }
}
