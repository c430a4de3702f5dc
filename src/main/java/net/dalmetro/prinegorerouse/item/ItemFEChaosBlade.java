/*
 * Gives the chaos FE blade two behaviours. When m_7836_ runs on a ServerLevel, the current
 * crafted() value of that level's ChaosDamageSavedData becomes the blade's base attack modifier.
 * Both the energy bar test and the Forge Energy tooltip lines are gated on the blade carrying the
 * Clear special effect, and the SE key tooltip uses a chaos-specific lang key.
 */
package net.dalmetro.prinegorerouse.item;

import java.util.List;

import mods.flammpfeil.slashblade.item.ItemSlashBlade;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalmetro.prinegorerouse.data.ChaosDamageSavedData;
import net.dalmetro.prinegorerouse.registry.NrSpecialEffectsRegistry;
import net.dalmetro.prinegorerouse.specialeffect.NRSpecialEffect;

/**
 * 混沌 FE 刀：合成时把当前世界 chaos 池的值烙进刀的底聚；
 * 未持有「清空」SE 时不显示能量条与能量提示行。
 */
public class ItemFEChaosBlade extends ItemFEBlade {

    public ItemFEChaosBlade(Tier tier, int attackDamageIn, float attackSpeedIn, Item.Properties builder) {
        super(tier, attackDamageIn, attackSpeedIn, builder);
    }

    /** 把 chaos 池当前值写入刀的基础攻击修正，并同步回 bladeState NBT。 */
    public static void bakeBaseAttack(ItemStack stack, float value) {
        // If the stack has no BLADESTATE capability, ifPresent skips the body and the stack is
        // left unchanged.
        stack.getCapability(ItemSlashBlade.BLADESTATE).ifPresent(state -> {
            state.setBaseAttackModifier(value);
            // Writes the updated state back under "bladeState" in the stack's tag, so the saved
            // NBT matches the capability.
            stack.m_41784_().m_128365_("bladeState", state.serializeNBT());
        });
    }

    /**
     * 合成时（仅服务端）把当前世界 chaos 池的值烙进底聚。
     */
    @Override
    public void m_7836_(ItemStack stack, Level level, Player player) {
        // The parent handling runs first, so the bake below is applied on top of it.
        super.m_7836_(stack, level, player);
        if (!level.m_5776_() && level instanceof ServerLevel sl) {
            // The pool value is read once, here, so later changes to the pool do not reach this
            // blade unless bakeBaseAttack is called again.
            bakeBaseAttack(stack, ChaosDamageSavedData.get(sl).crafted());
        }
    }

    /** 刀是否持有「清空」SE。 */
    private static boolean hasClearFE(ItemStack stack) {
        return NRSpecialEffect.carriesSE(stack, NrSpecialEffectsRegistry.Clear.getId());
    }

    /**
     * The && short-circuits, so without Clear the parent's bar logic is never consulted.
     */
    @Override
    public boolean m_142522_(ItemStack stack) {
        // 无「清空」SE 时不显示条。
        return hasClearFE(stack) && super.m_142522_(stack);
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public void appendForgeEnergyInfo(ItemStack stack, List<Component> tooltip) {
        // 无「清空」SE → 能量提示行不显示。
        if (!hasClearFE(stack)) return;
        super.appendForgeEnergyInfo(stack, tooltip);
    }

    @Override
    protected String seKeyLang() {
        // Overrides the parent's key so the SE key tooltip uses chaos wording.
        return "tip.prinegorerouse.se_key_chaos";
    }

}
