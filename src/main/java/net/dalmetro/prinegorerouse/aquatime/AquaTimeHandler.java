/*
 * Forge event handlers that drive aqua time outside of packets. A static tick counter credits
 * every online player with the per-minute fill times their blade count once every 1200 ticks.
 * Login pushes the stored value to the client, and clone copies the balance to the new player
 * entity.
 */
package net.dalmetro.prinegorerouse.aquatime;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.dalmetro.prinegorerouse.config.NRConfig;

@Mod.EventBusSubscriber(modid = "prinegorerouse", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class AquaTimeHandler {

    // 1分钟 = 20 tick/s * 60s = 1200 server ticks
    private static long tickCounter = 0;

    private AquaTimeHandler() {}

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Server tick events fire in two phases; counting only END advances the counter once per
        // tick.
        if (event.phase != TickEvent.Phase.END) return;
        if (!AquaTimeData.isEnabled()) return;
        // The counter only advances while the feature is enabled, so disabling it pauses the
        // minute clock rather than resetting it.
        tickCounter++;
        if (tickCounter % 1200L != 0L) return;
        int basePerMinute = NRConfig.AQUA_FILL_PER_MINUTE.get();
        if (basePerMinute <= 0) return;
        for (ServerPlayer player : event.getServer().m_6846_().m_11314_()) {
            int blades = AquaTimeData.countBlades(player);
            if (blades <= 0) continue;
            // For example, a base of 5 with 3 blades credits 15. The long cast keeps the product
            // from overflowing int.
            long gain = (long) basePerMinute * blades;
            // Uses the default add flags, so a Chaos blade may consume the gain instead of it
            // being stored.
            AquaTimeData.add(player, gain);
        }
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!AquaTimeData.isEnabled()) return;
        AquaTimeData.sync(event.getEntity());
    }

    @SubscribeEvent
    public static void onClone(PlayerEvent.Clone event) {
        // 玩家实体被重建时，把时间素从原实体搬到新实体，避免凭空归零。
        long value = event.getOriginal().getPersistentData().m_128454_(AquaTimeData.KEY);
        event.getEntity().getPersistentData().m_128356_(AquaTimeData.KEY, value);
    }
}
