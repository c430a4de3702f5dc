/*
 * Hooks ItemSlashBlade's tooltip building. A HEAD hook on appendHoverText stores the hovered stack
 * in a static field, and a TAIL hook adds chaos water and stage lines, plus the struck-through
 * current SlashArt in random mode. A HEAD hook on appendSpecialEffects replaces the SE lines when
 * the blade has any SEs and a client player exists. That static field is the only way the SE hook
 * sees a stack, so it always reflects whichever stack last entered appendHoverText.
 */
package net.dalmetro.prinegorerouse.mixins;

import java.util.List;

import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.registry.specialeffects.SpecialEffect;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.dalmetro.prinegorerouse.config.NRConfig;
import net.dalmetro.prinegorerouse.specialeffect.ChaosHandler;
import net.dalmetro.prinegorerouse.specialeffect.NRSpecialEffect;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 刀 tooltip 的两件事：
 * 1. 混沌刀额外列出水量/阶段；RANDOM 模式下额外显示当前 SlashArt（划掉）及提示。
 * 2. 自定义 SE（命名空间 prinegorerouse）按水灌注是否激活着色；其它 SE 保持原着色。
 */
@Mixin(ItemSlashBlade.class)
public class SpecialEffectTooltipMixin {

    // appendSpecialEffects 没有 ItemStack 参数，在 appendHoverText 开头记下当前 stack 供其使用。
    private static ItemStack nr$currentStack = ItemStack.f_41583_;

    /**
     * HEAD placement stores the stack before any of the method's own body runs.
     */
    @Inject(method = "appendHoverText", at = @At("HEAD"))
    private void nr$captureStack(ItemStack stack, Level level,
                                 List<Component> tooltip, TooltipFlag flag, CallbackInfo ci) {
        nr$currentStack = stack;
    }

    @Inject(method = "appendHoverText", at = @At("TAIL"))
    private void nr$onChaosTooltip(ItemStack stack, Level level,
                                   List<Component> tooltip, TooltipFlag flag, CallbackInfo ci) {
        // Blades that are not chaos blades get no extra lines from this hook.
        if (!NRSpecialEffect.isChaosBlade(stack)) return;

        // 显示值为实际存水的两倍
        long shown = ChaosHandler.devouredAqua(stack) * 2L;
        int stage = ChaosHandler.stage(stack);

        tooltip.add(Component.m_237110_("screen.prinegorerouse.chaos.aqua", shown)
                .m_130940_(ChatFormatting.AQUA));
        // Renders as the current stage against NRConfig.chaosMaxStage(), for example stage 3 with
        // a configured maximum of 5.
        tooltip.add(Component.m_237110_("screen.prinegorerouse.chaos.stage",
                stage, NRConfig.chaosMaxStage()).m_130940_(ChatFormatting.GOLD));

        if (ChaosHandler.isRandomMode(stack)) {
            stack.getCapability(ItemSlashBlade.BLADESTATE).ifPresent(state -> {
                ResourceLocation sa = state.getSlashArtsKey();
                // A blade without a SlashArt key gets no random-mode hint line.
                if (sa != null) {
                    // Builds the lang key "slash_art.<namespace>.<path>", so a key a:b becomes
                    // "slash_art.a.b".
                    Component saName = Component.m_237115_("slash_art." + sa.m_135827_() + "." + sa.m_135815_())
                            .m_130944_(ChatFormatting.STRIKETHROUGH, ChatFormatting.GRAY);
                    tooltip.add(Component.m_237110_("screen.prinegorerouse.chaos.random.hint", saName)
                            .m_130940_(ChatFormatting.LIGHT_PURPLE));
                }
            });
        }
    }

    /**
     * remap = false because appendSpecialEffects is SlashBlade's own method name, not a mapped
     * Minecraft name.
     */
    @Inject(
        method = "appendSpecialEffects",
        at = @At("HEAD"), cancellable = true, remap = false
    )
    private void nr$onAppendSpecialEffects(List<Component> tooltip, ISlashBladeState state, CallbackInfo ci) {
        // 无 SE 时放行原逻辑；有 SE 时整体接管渲染。
        if (state.getSpecialEffects().isEmpty()) return;
        Player player = Minecraft.m_91087_().f_91074_;
        // With no player, f_36078_ cannot be read for the effectiveness check.
        if (player == null) return; // 无玩家时放行原逻辑
        // Cancel comes only after both early returns, so the original rendering runs in every
        // other case.
        ci.cancel();

        // This can still be the initial ItemStack.f_41583_ if appendHoverText has not run yet.
        ItemStack blade = nr$currentStack;
        // Emits one line per SE, in the order the state returns them.
        for (ResourceLocation se : state.getSpecialEffects()) {
            tooltip.add(nr$renderSeLine(player, blade, se));
        }
    }

    /** 渲染单行 SE。非自定义 SE 按 SpecialEffect.isEffective 原着色；自定义（命名空间 prinegorerouse）按水灌注是否激活着色。 */
    private static Component nr$renderSeLine(Player player, ItemStack blade, ResourceLocation se) {
        if (!"prinegorerouse".equals(se.m_135827_())) {
            // A request level of 0 or less produces an empty requirement text instead of a number.
            boolean showingLevel = SpecialEffect.getRequestLevel(se) > 0;
            // Red when SpecialEffect.isEffective holds for player.f_36078_, otherwise dark gray.
            Component req = Component.m_237113_(showingLevel ? String.valueOf(SpecialEffect.getRequestLevel(se)) : "")
                    .m_130940_(SpecialEffect.isEffective(se, player.f_36078_) ? ChatFormatting.RED : ChatFormatting.DARK_GRAY);
            return Component.m_237110_("slashblade.tooltip.special_effect", SpecialEffect.getDescription(se), req)
                    .m_130940_(ChatFormatting.GRAY);
        }

        // 激活：名称保留原格式，消耗值标红；未激活：名称去掉格式码并灰显，消耗值暗灰。
        boolean active = NRSpecialEffect.isAquaActive(blade, se);
        // As with request levels, a cost of 0 or less shows no number.
        long cost = NRSpecialEffect.costOf(se);
        Component name;
        if (active) {
            name = SpecialEffect.getDescription(se); // 保留原格式
        } else {
            // The formatting codes are stripped first; otherwise codes embedded in the description
            // would override the GRAY style.
            name = Component.m_237113_(stripCodes(SpecialEffect.getDescription(se).getString()))
                    .m_130940_(ChatFormatting.GRAY);
        }
        Component req = Component.m_237113_(cost > 0 ? String.valueOf(cost) : "")
                .m_130940_(active ? ChatFormatting.RED : ChatFormatting.DARK_GRAY);
        return Component.m_237110_("slashblade.tooltip.special_effect", name, req).m_130940_(ChatFormatting.GRAY);
    }

    private static String stripCodes(String s) {
        // The regex removes each § together with the character after it, so "§cFire" becomes
        // "Fire"; a null input returns "".
        return s == null ? "" : s.replaceAll("(?i)§.", "");
    }
}
