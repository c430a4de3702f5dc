/*
 * Hides every entity type registered under the prinegorerouse namespace from Jade's client-side
 * target display. Only the client hook does any work; the common hook is left empty, so no server
 * data is provided.
 */
package net.dalmetro.prinegorerouse.compat;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.registries.ForgeRegistries;

import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaCommonRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;

/**
 * 在 Jade 中隐藏本模组注册的全部实体。
 *
 * 这里只做客户端隐藏，通过 hideTarget(...) 按实体类型统一屏蔽。
 */
@WailaPlugin("prinegorerouse")
public class NRJadePlugin implements IWailaPlugin {

    @Override
    public void register(IWailaCommonRegistration registration) {
    }

    @Override
    public void registerClient(IWailaClientRegistration registration) {
        // The whole Forge entity registry is walked, so entity types from every mod are visited
        // and only this mod's are hidden.
        for (EntityType<?> type : ForgeRegistries.ENTITY_TYPES.getValues()) {
            ResourceLocation key = EntityType.m_20613_(type);
            // 命名空间为本模组的实体类型一律隐藏
            if (key != null && "prinegorerouse".equals(key.m_135827_())) registration.hideTarget(type);
        }
    }
}
