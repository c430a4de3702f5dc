package net.dalmetro.prinegorerouse.client;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Client-side handler for inbound packets from the server.
 * <p>
 * Called via DistExecutor to ensure this class is never loaded on a
 * dedicated server.
 */
@OnlyIn(Dist.CLIENT)
public final class NRClientPacketHandler {

    /**
     * Static entry points only; not meant to be instantiated.
     */
    private NRClientPacketHandler() {
    }

    /**
     * Called when the server notifies that the blade recipe has been reloaded.
     * Forces JEI to reload its recipes so the client displays the updated ones.
     */
    public static void handleBladeRecipeReload() {
        NRJeiRecipeReloader.forceReloadJeiRecipes();
    }

    /** 水量同步：写入客户端缓存. */
    public static void handleAquaSync(long amount, boolean emptyBanned) {
        // emptyBanned is stored as received, alongside the amount.
        ClientAquaState.set(amount, emptyBanned);
    }

    public static void handlePorgatoryRing(int entityId, int stacks, int maxStacks) {
        // Values are passed through unchanged; PorgatoryRingState decides how to apply them.
        PorgatoryRingState.update(entityId, stacks, maxStacks);
    }
}
