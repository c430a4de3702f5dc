package net.dalmetro.prinegorerouse.specialeffect.NRSEs;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.dalmetro.prinegorerouse.compat.MaidCompat;
import net.dalmetro.prinegorerouse.registry.NrSpecialEffectsRegistry;
import net.dalmetro.prinegorerouse.specialeffect.NRSpecialEffect;

/**
 * Each hit dealt with an active Back blade gives that blade a layer; a layer turns one Aqua-Time
 * charge into an equal gain (aquatime/AquaTimeData). Layers live in the blade's NBT under
 * {@link #LAYER_TAG}, so the client reads them from the synced item (client/BackStarField).
 */
@Mod.EventBusSubscriber
public class Back extends NRSpecialEffect {
    public Back() {
        super(1, false, false);
    }

    public static final String LAYER_TAG = "prinegorerouse_back_layers";

    /**
     * Like Porgatory: only direct melee from a non-spectator server player counts, and each hit
     * with an active Back blade adds one layer to that blade.
     */
    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        if (event.getEntity().m_9236_().m_5776_() || event.getAmount() <= 0) return;
        if (!(event.getSource().m_7639_() instanceof ServerPlayer player) || player.m_5833_()) return;
        if (event.getSource().m_7640_() != player) return;
        if (event.getEntity() == player || MaidCompat.isOwnedBy(event.getEntity(), player)) return;
        ItemStack blade = activeBlade(player);
        if (blade != null) blade.m_41784_().m_128405_(LAYER_TAG, blade.m_41784_().m_128451_(LAYER_TAG) + 1);
    }

    /** The main-hand blade carrying an active Back, else such an off-hand blade, else null. */
    public static ItemStack activeBlade(Player player) {
        if (player == null) return null;
        ResourceLocation id = NrSpecialEffectsRegistry.Back.getId();
        ItemStack main = player.m_21205_();
        if (NRSpecialEffect.carriesSE(main, id) && NRSpecialEffect.isAquaActive(main, id)) return main;
        ItemStack off = player.m_21206_();
        if (NRSpecialEffect.carriesSE(off, id) && NRSpecialEffect.isAquaActive(off, id)) return off;
        return null;
    }

    public static boolean isActiveInOffhand(Player player) {
        ItemStack blade = activeBlade(player);
        return blade != null && blade == player.m_21206_();
    }

    /** Layers on the active blade; 0 without one. */
    public static int layers(Player player) {
        ItemStack blade = activeBlade(player);
        return blade == null ? 0 : blade.m_41784_().m_128451_(LAYER_TAG);
    }

    /** Uses up one layer of the active blade; false when there is none to use. */
    public static boolean consumeLayer(ServerPlayer player) {
        int n = layers(player);
        if (n <= 0) return false;
        activeBlade(player).m_41784_().m_128405_(LAYER_TAG, n - 1);
        return true;
    }
}
