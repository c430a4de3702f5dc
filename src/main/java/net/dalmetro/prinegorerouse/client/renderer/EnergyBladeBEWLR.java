package net.dalmetro.prinegorerouse.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import mods.flammpfeil.slashblade.client.renderer.SlashBladeTEISR;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.dalmetro.prinegorerouse.energy.FEBladeStorage;

/**
 * Item renderer of the energy blade: SlashBlade's blade renderer, drawing a powered blade at full
 * brightness and an unpowered one with the light it stands in.
 */
public class EnergyBladeBEWLR extends SlashBladeTEISR {
    private static final int FULL_BRIGHT = 0xF000F0;

    public EnergyBladeBEWLR(BlockEntityRenderDispatcher dispatcher, EntityModelSet modelSet) {
        super(dispatcher, modelSet);
    }

    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext context, PoseStack poseStack, MultiBufferSource buffers, int light, int overlay) {
        boolean powered = stack.getCapability(ForgeCapabilities.ENERGY)
                .map(e -> e instanceof FEBladeStorage storage && storage.isPowered()).orElse(false);
        super.m_108829_(stack, context, poseStack, buffers, powered ? FULL_BRIGHT : light, overlay);
    }
}
