// Stand-in for Forge's net.minecraftforge.fml.DistExecutor (plain, for the mod's build and runs).
package net.minecraftforge.fml;

import java.util.function.Supplier;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;

/** Runs code only on the given physical side (FMLEnvironment.dist; CLIENT here). */
public final class DistExecutor {
    public static void unsafeRunWhenOn(Dist dist, Supplier<Runnable> toRun) {
        if (dist == FMLEnvironment.dist) toRun.get().run();
    }
}
