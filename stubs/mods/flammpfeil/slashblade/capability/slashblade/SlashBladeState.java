// Stand-in for SlashBlade's mods.flammpfeil.slashblade.capability.slashblade.SlashBladeState (plain, for the mod's build and runs).
// The state lives in the stack's tag under "bladeState": every getter reads it, every setter writes it.
package mods.flammpfeil.slashblade.capability.slashblade;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * In this stub every value is read from and written to the stack's tag on each call. In
 * SlashBlade, SlashBladeState instead keeps its values in fields of the state object and moves
 * them to and from NBT through serializeNBT and deserializeNBT.
 */
public class SlashBladeState implements ISlashBladeState {
    public static final String TAG = "bladeState";
    public static final int DEFAULT_COLOR = 0xFF3333FF;
    public static final ResourceLocation JUDGEMENT_CUT = new ResourceLocation("slashblade", "judgement_cut"); // the default slash art
    private final ItemStack stack;
    private CompoundTag detached = new CompoundTag();

    public SlashBladeState(ItemStack stack) {
        this.stack = stack;
    }

    private CompoundTag t() {
        if (stack == null || stack.m_41619_()) return detached;
        CompoundTag root = stack.m_41784_();
        if (!root.m_128441_(TAG)) root.m_128365_(TAG, new CompoundTag());
        return root.m_128469_(TAG);
    }

    private ResourceLocation rl(String key) {
        CompoundTag t = t();
        return t.m_128441_(key) ? ResourceLocation.m_135820_(t.m_128461_(key)) : null;
    }

    private void putRl(String key, ResourceLocation v) {
        if (v == null) t().m_128473_(key);
        else t().m_128359_(key, v.toString());
    }

    @Override
    public List<ResourceLocation> getSpecialEffects() {
        List<ResourceLocation> out = new ArrayList<>();
        ListTag list = t().m_128437_("specialEffects", 8);
        for (int i = 0; i < list.size(); i++) {
            ResourceLocation rl = ResourceLocation.m_135820_(list.m_128778_(i));
            if (rl != null) out.add(rl);
        }
        return out;
    }

    private void setSpecialEffects(List<ResourceLocation> effects) {
        ListTag list = new ListTag();
        for (ResourceLocation rl : effects) list.add(StringTag.m_129297_(rl.toString()));
        t().m_128365_("specialEffects", list);
    }

    @Override
    public boolean hasSpecialEffect(ResourceLocation se) {
        return se != null && getSpecialEffects().contains(se);
    }

    @Override
    public boolean addSpecialEffect(ResourceLocation se) {
        List<ResourceLocation> l = getSpecialEffects();
        if (se == null || l.contains(se)) return false;
        l.add(se);
        setSpecialEffects(l);
        return true;
    }

    @Override public ResourceLocation getSlashArtsKey() { return t().m_128441_("slashArts") ? rl("slashArts") : JUDGEMENT_CUT; }
    @Override public void setSlashArtsKey(ResourceLocation key) { putRl("slashArts", key); }

    @Override public int getColorCode() { return t().m_128441_("color") ? t().m_128451_("color") : DEFAULT_COLOR; }
    public void setColorCode(int color) { t().m_128405_("color", color); }

    @Override public int getKillCount() { return t().m_128451_("killCount"); }
    @Override public void setKillCount(int count) { t().m_128405_("killCount", count); }

    @Override public int getProudSoulCount() { return t().m_128451_("proudSoul"); }
    @Override public void setProudSoulCount(int count) { t().m_128405_("proudSoul", Math.max(0, count)); }

    @Override public int getRefine() { return t().m_128451_("refine"); }
    @Override public void setRefine(int refine) { t().m_128405_("refine", refine); }

    @Override public int getMaxDamage() { return t().m_128441_("maxDamage") ? t().m_128451_("maxDamage") : 40; }
    @Override public void setMaxDamage(int maxDamage) { t().m_128405_("maxDamage", maxDamage); }

    @Override public float getBaseAttackModifier() { return t().m_128457_("baseAttackModifier"); }
    @Override public void setBaseAttackModifier(float modifier) { t().m_128350_("baseAttackModifier", modifier); }

    @Override public boolean isBroken() { return t().m_128471_("broken"); }
    @Override public void setBroken(boolean broken) { t().m_128379_("broken", broken); }

    @Override public int getTargetEntityId() { return t().m_128441_("targetEntity") ? t().m_128451_("targetEntity") : -1; }
    @Override public void setTargetEntityId(int id) { t().m_128405_("targetEntity", id); }

    @Override public Optional<ResourceLocation> getModel() { return Optional.ofNullable(rl("model")); }
    public void setModel(ResourceLocation model) { putRl("model", model); }
    @Override public Optional<ResourceLocation> getTexture() { return Optional.ofNullable(rl("texture")); }
    public void setTexture(ResourceLocation texture) { putRl("texture", texture); }

    @Override public String getTranslationKey() { return t().m_128461_("translationKey"); }
    @Override public void setTranslationKey(String key) { t().m_128359_("translationKey", key == null ? "" : key); }

    @Override public ResourceLocation getComboSeq() { return rl("comboState"); }
    @Override public void setComboSeq(ResourceLocation combo) { putRl("comboState", combo); }
    @Override public long getLastActionTime() { return t().m_128454_("lastActionTime"); }
    @Override public void setLastActionTime(long time) { t().m_128356_("lastActionTime", time); }

    @Override
    public CompoundTag serializeNBT() {
        return t().m_6426_();
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        CompoundTag copy = nbt == null ? new CompoundTag() : nbt.m_6426_();
        if (stack == null || stack.m_41619_()) detached = copy;
        else stack.m_41784_().m_128365_(TAG, copy);
    }
}
