/*
 * Registers on the client mod event bus a resource reload listener that hands the reloaded
 * ResourceManager to StarAnchorStore.reload, so the anchor table is rebuilt or re-read on every
 * client resource reload.
 */
package net.dalmetro.prinegorerouse.client.back;

import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimplePreparableReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 把 StarAnchorStore.reload 接到客户端资源重载链。
 */
@Mod.EventBusSubscriber(modid = "prinegorerouse", bus = Mod.EventBusSubscriber.Bus.MOD,
        value = Dist.CLIENT)
public final class StarAnchorReloader {

    private StarAnchorReloader() {}

    @SubscribeEvent
    public static void onRegisterListeners(RegisterClientReloadListenersEvent event) {
        event.registerReloadListener(new SimplePreparableReloadListener<Void>() {
            @Override
            protected Void m_5944_(ResourceManager resourceManager, ProfilerFiller profiler) {
                return null; // 所有工作放在 apply 阶段
            }

            @Override
            protected void m_5787_(Void object, ResourceManager resourceManager, ProfilerFiller profiler) {
                // reload is synchronized, so overlapping reloads run one after another, each
                // replacing the whole table.
                StarAnchorStore.reload(resourceManager);
            }

            @Override
            public String m_7812_() {
                return "prinegorerouse:back_star_anchor";
            }
        });
    }
}
