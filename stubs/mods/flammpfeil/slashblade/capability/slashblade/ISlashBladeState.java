// Stand-in for SlashBlade's mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState (plain, for the mod's build and runs).
package mods.flammpfeil.slashblade.capability.slashblade;

import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public interface ISlashBladeState {
    List<ResourceLocation> getSpecialEffects();
    boolean hasSpecialEffect(ResourceLocation se);
    boolean addSpecialEffect(ResourceLocation se);

    @Nullable ResourceLocation getSlashArtsKey();
    void setSlashArtsKey(@Nullable ResourceLocation key);

    int getColorCode();

    int getKillCount();
    void setKillCount(int count);

    int getProudSoulCount();
    void setProudSoulCount(int count);

    int getRefine();
    void setRefine(int refine);

    int getMaxDamage();
    void setMaxDamage(int maxDamage);

    float getBaseAttackModifier();
    void setBaseAttackModifier(float modifier);

    boolean isBroken();
    void setBroken(boolean broken);

    int getTargetEntityId();
    void setTargetEntityId(int id);
    default void setTargetEntity(@Nullable Entity e) { setTargetEntityId(e == null ? -1 : e.m_19879_()); }
    @Nullable default Entity getTargetEntity(Level level) {
        int id = getTargetEntityId();
        return id < 0 || level == null ? null : level.m_6815_(id);
    }

    Optional<ResourceLocation> getModel();
    Optional<ResourceLocation> getTexture();

    String getTranslationKey();
    void setTranslationKey(String key);

    @Nullable ResourceLocation getComboSeq();
    void setComboSeq(@Nullable ResourceLocation combo);
    long getLastActionTime();
    void setLastActionTime(long time);

    CompoundTag serializeNBT();
    void deserializeNBT(CompoundTag nbt);
}
