/*
 * Subscribes on the mod bus, client dist only, and binds each of the ten entity types in
 * NrEntitiesRegistry to a renderer when the renderer-registration event fires. The fields already
 * hold built types at class load, so they can be passed here directly.
 */
package net.dalmetro.prinegorerouse.registry;

import mods.flammpfeil.slashblade.client.renderer.entity.DriveRenderer;
import mods.flammpfeil.slashblade.client.renderer.entity.JudgementCutRenderer;
import mods.flammpfeil.slashblade.client.renderer.entity.SummonedSwordRenderer;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.dalmetro.prinegorerouse.client.renderer.entity.AbsolutePhantomRenderer;
import net.dalmetro.prinegorerouse.client.renderer.entity.FateEyeRenderer;

/**
 * One renderer per entity type: the mod's own for the phantom and the eye, SlashBlade's for the
 * swords, drives and judgement cut.
 */
@Mod.EventBusSubscriber(modid = "prinegorerouse", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class NrEntityRenderers {

    private NrEntityRenderers() {}

    /**
     * Each constructor reference is a provider called separately per type, so the four drives each
     * get their own DriveRenderer and the three swords their own SummonedSwordRenderer; a new
     * entity type needs its own line here.
     */
    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(NrEntitiesRegistry.Absolute_Phantom, AbsolutePhantomRenderer::new);
        event.registerEntityRenderer(NrEntitiesRegistry.Fate_Eye, FateEyeRenderer::new);
        event.registerEntityRenderer(NrEntitiesRegistry.ShinyDrive, DriveRenderer::new);
        event.registerEntityRenderer(NrEntitiesRegistry.FireDrive, DriveRenderer::new);
        event.registerEntityRenderer(NrEntitiesRegistry.LineDrive, DriveRenderer::new);
        event.registerEntityRenderer(NrEntitiesRegistry.NRDrive, DriveRenderer::new);
        event.registerEntityRenderer(NrEntitiesRegistry.NRBlisteringSword, SummonedSwordRenderer::new);
        event.registerEntityRenderer(NrEntitiesRegistry.Enchanted_Sword, SummonedSwordRenderer::new);
        event.registerEntityRenderer(NrEntitiesRegistry.Reverse_Sword, SummonedSwordRenderer::new);
        event.registerEntityRenderer(NrEntitiesRegistry.NRJudgementCut, JudgementCutRenderer::new);
    }
}
