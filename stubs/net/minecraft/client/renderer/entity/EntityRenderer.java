// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRenderer (plain, for the mod's build and runs): base renderer; draws nothing itself.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    protected final EntityRenderDispatcher f_114476_; // entityRenderDispatcher

    protected EntityRenderer(EntityRendererProvider.Context context) {
        this.f_114476_ = context.dispatcher;
    }

    /** getTextureLocation */
    public abstract ResourceLocation m_5478_(T entity);

    /** render: the base draws no name tag here */
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack,
                        MultiBufferSource buffers, int packedLight) {}
}
