/*
 * Adds one synced float, the render scale, to SlashBlade's judgement cut. The server sets it,
 * entity data carries it to clients, and getRenderScale reads the local copy.
 */
package net.dalmetro.prinegorerouse.entity;

import mods.flammpfeil.slashblade.entity.EntityJudgementCut;
import mods.flammpfeil.slashblade.entity.Projectile;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PlayMessages;
import net.dalmetro.prinegorerouse.registry.NrEntitiesRegistry;

/**
 * Judgement cut with a synced render scale, so the client draws it at the size the server chose.
 */
public class EntityNRJudgementCut extends EntityJudgementCut {
    /**
     * Defined on this class, so its data id comes after the entries of the parent class.
     */
    private static final EntityDataAccessor<Float> RENDER_SCALE = SynchedEntityData.m_135353_(EntityNRJudgementCut.class, EntityDataSerializers.f_135029_);

    public EntityNRJudgementCut(EntityType<? extends Projectile> entityTypeIn, Level worldIn) {
        super(entityTypeIn, worldIn);
    }

    public static EntityNRJudgementCut createInstance(PlayMessages.SpawnEntity packet, Level worldIn) {
        return new EntityNRJudgementCut(NrEntitiesRegistry.NRJudgementCut, worldIn);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // The default of 1.0 draws the cut at normal size until setRenderScale changes it.
        this.f_19804_.m_135372_(RENDER_SCALE, 1.0F);
    }

    /**
     * When called on the server, the new value syncs to tracking clients; a client-side call only
     * changes that client's own copy.
     */
    public void setRenderScale(float scale) { this.f_19804_.m_135381_(RENDER_SCALE, scale); }
    public float getRenderScale() { return this.f_19804_.m_135370_(RENDER_SCALE); }
}
