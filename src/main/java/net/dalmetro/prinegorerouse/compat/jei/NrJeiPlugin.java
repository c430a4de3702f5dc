/*
 * Adds JEI information entries for this mod's blades. It reads SlashBlade definitions from the
 * registry access of the current client level. Each definition is paired with a translation key
 * built from its item name, and the entry is registered only if that key exists and the blade
 * stack is not empty.
 */
package net.dalmetro.prinegorerouse.compat.jei;

import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.registration.IRecipeRegistration;

import mods.flammpfeil.slashblade.SlashBlade;
import mods.flammpfeil.slashblade.registry.slashblade.SlashBladeDefinition;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.core.HolderLookup;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * 给本模组的刀注册 JEI 物品信息。读取同步到客户端的 {@link SlashBladeDefinition}，
 * 按语言键 {@code jei.prinegorerouse.blade.<定义物品名>} 注册为 JEI 物品展示信息。
 *
 * 无对应键的定义与非本模组的定义自动跳过，不输出空条目；客户端世界未就绪时不注册。
 */
@JeiPlugin
public class NrJeiPlugin implements IModPlugin {

    /**
     * Plugin identifier handed to JEI; it must stay unique among JEI plugins.
     */
    private static final ResourceLocation UID =
            new ResourceLocation("prinegorerouse", "blade_info");

    private static final String INFO_KEY_PREFIX = "jei.prinegorerouse.blade.";

    @Override
    public ResourceLocation getPluginUid() {
        return UID;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void registerRecipes(IRecipeRegistration registration) {
        Minecraft mc = Minecraft.m_91087_();
        // Without a client level there is no synced registry to read, so the method returns
        // without registering anything.
        if (mc.f_91073_ == null) return;

        // 使用客户端 level 同步的注册表访问
        HolderLookup.Provider registries = mc.f_91073_.m_9598_();
        // The definitions are collected into a list before the loop, so filtering below never
        // touches the registry stream again.
        List<SlashBladeDefinition> defs = SlashBlade.getSlashBladeDefinitionRegistry(registries)
                .m_214062_().map(h -> h.m_203334_()).toList();

        for (SlashBladeDefinition def : defs) {
            ResourceLocation itemName = def.getItemName();
            if (itemName == null || !"prinegorerouse".equals(itemName.m_135827_())) continue;
            // For example, an item name prinegorerouse:foo yields the key
            // jei.prinegorerouse.blade.foo.
            String key = INFO_KEY_PREFIX + itemName.m_135815_();
            // 没有该 info 键的定义 → 跳过
            if (!I18n.m_118936_(key)) continue;
            ItemStack named = def.getBlade();
            // An empty blade stack is skipped, so JEI never receives an info entry for an empty
            // item.
            if (named.m_41619_()) continue;
            registration.addItemStackInfo(named, Component.m_237115_(key));
        }
    }
}
