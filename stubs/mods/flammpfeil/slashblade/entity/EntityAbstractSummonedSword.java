// Stand-in for SlashBlade's mods.flammpfeil.slashblade.entity.EntityAbstractSummonedSword (plain, for the mod's build and runs).
// Waits its delay, then flies by its motion, hurting living entities it passes (pierce = extra targets); despawns after 100 ticks in the air.
package mods.flammpfeil.slashblade.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

public class EntityAbstractSummonedSword extends Projectile {
    public static final ResourceLocation DEFAULT_MODEL = new ResourceLocation("slashblade", "model/util/ss.obj");
    public static final int ON_AIR_LIMIT = 100;

    protected byte pierce;
    protected int delay;
    protected int ticksInAir;
    private ResourceLocation modelLoc = DEFAULT_MODEL;

    public EntityAbstractSummonedSword(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
        this.m_20242_(true);
    }

    public void setPierce(byte pierce) { this.pierce = pierce; }
    public byte getPierce() { return pierce; }
    public ResourceLocation getModelLoc() { return modelLoc; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (delay > 0) {
            delay--;
            return;
        }
        moveAndHit();
        if (!this.m_213877_() && ++ticksInAir > ON_AIR_LIMIT) this.m_146870_();
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        hurtTarget(result.m_82443_(), (float) damage);
        if (pierce-- <= 0) this.m_146870_();
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        if (!isNoClip()) this.m_146870_();
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128344_("Pierce", pierce);
        tag.m_128405_("Delay", delay);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        pierce = tag.m_128445_("Pierce");
        delay = tag.m_128451_("Delay");
    }
}
