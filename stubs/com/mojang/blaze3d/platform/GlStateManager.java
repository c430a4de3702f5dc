// Stand-in for Mojang's com.mojang.blaze3d.platform.GlStateManager (plain, for the mod's build and runs): only the blend factor enums.
package com.mojang.blaze3d.platform;

public class GlStateManager {
    public enum SourceFactor { ONE, SRC_ALPHA }

    public enum DestFactor { ONE, ONE_MINUS_SRC_ALPHA, ZERO }
}
