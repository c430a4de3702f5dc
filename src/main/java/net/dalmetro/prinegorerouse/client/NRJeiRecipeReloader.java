/*
 * Posts a RecipesUpdatedEvent and a TagsUpdatedEvent built from the current client level, so
 * listeners on the Forge bus rebuild their recipe and tag data. Any Throwable from either post is
 * logged and reported to the player in chat.
 */
package net.dalmetro.prinegorerouse.client;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.RecipesUpdatedEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TagsUpdatedEvent;
import net.dalmetro.prinegorerouse.prinegorerouse;

public final class NRJeiRecipeReloader {

    private NRJeiRecipeReloader() {}

    public static void forceReloadJeiRecipes() {
        Minecraft mc = Minecraft.m_91087_();

        try {
            // With no client level there is nothing to build the events from, so the method
            // returns without posting anything.
            if (mc.f_91073_ == null) {
                return;
            }

            // The recipe event is posted before the tag event. If the first post throws, the
            // second is skipped and control goes to the handler below.
            MinecraftForge.EVENT_BUS.post(
                    new RecipesUpdatedEvent(mc.f_91073_.m_7465_())
            );

            MinecraftForge.EVENT_BUS.post(
                    new TagsUpdatedEvent(
                            mc.f_91073_.m_9598_(),
                            mc.m_257720_(),
                            false
                    )
            );

        } catch (Throwable t) {

            prinegorerouse.LOGGER.warn(
                    "强制刷新 JEI 配方索引失败，需要玩家重新进入世界后才会看到最新合成表。",
                    t
            );

            // The chat message is sent only when a player exists; the log warning is always
            // written.
            if (mc.f_91074_ != null) {
                mc.f_91074_.m_5661_(
                        Component.m_237113_(
                                "§e[尼格洛兹] 配方已更新，但自动刷新 JEI 失败，"
                                        + "请重新进入世界以更新合成表显示。"
                        ),
                        false
                );
            }
        }
    }
}
