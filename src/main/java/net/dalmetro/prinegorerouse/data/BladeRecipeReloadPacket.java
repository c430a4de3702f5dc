package net.dalmetro.prinegorerouse.data;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.OnDatapackSyncEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.dalmetro.prinegorerouse.NetworkPacketHandler;
import net.dalmetro.prinegorerouse.client.NRClientPacketHandler;

/**
 * Clientbound, no payload: tells the client the blade recipes were reloaded, so it rebuilds its
 * recipe views. Sent whenever the server syncs its data packs, to the one player joining or to all.
 */
@Mod.EventBusSubscriber
public class BladeRecipeReloadPacket {

    public BladeRecipeReloadPacket() {
    }

    public BladeRecipeReloadPacket(FriendlyByteBuf buffer) {
    }

    public void toBytes(FriendlyByteBuf buf) {
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> NRClientPacketHandler::handleBladeRecipeReload));
        ctx.get().setPacketHandled(true);
    }

    @SubscribeEvent
    public static void onDatapackSync(OnDatapackSyncEvent event) {
        // A null player means a reload that reaches everyone.
        if (event.getPlayer() == null) {
            NetworkPacketHandler.INSTANCE.send(PacketDistributor.ALL.noArg(), new BladeRecipeReloadPacket());
        } else {
            NetworkPacketHandler.sendToClientPlayer(new BladeRecipeReloadPacket(), event.getPlayer());
        }
    }
}
