// Stand-in for SlashBlade's JudgementCutRenderer (plain, for the mod's build and runs); draws nothing.
package mods.flammpfeil.slashblade.client.renderer.entity;

import mods.flammpfeil.slashblade.entity.EntityJudgementCut;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class JudgementCutRenderer<T extends EntityJudgementCut> extends EntityRenderer<T> {
    public static final ResourceLocation TEXTURE = new ResourceLocation("slashblade", "model/util/ss.png");

    public JudgementCutRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(T entity) {
        return TEXTURE;
    }
}
