// Stand-in for Forge's net.minecraftforge.fml.loading.FMLEnvironment (plain, for the mod's build and runs).
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    /** The physical side: the launcher runs an integrated client. */
    public static final Dist dist = Dist.CLIENT;
}
