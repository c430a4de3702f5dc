/*
 * Client hooks for the aqua gauge, all skipped while the feature is disabled. On the plain
 * survival inventory screen they draw the gauge with its formatted amount and turn a left click on
 * it into an AquaAbsorbPacket for the server. They also draw the HUD gauge when no screen is open
 * and reset the cached state on logout. Both views read the amount from ClientAquaState and take
 * their position from AquaInvLayout or AquaHudLayout.
 */
package net.dalmetro.prinegorerouse.client;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.dalmetro.prinegorerouse.NetworkPacketHandler;
import net.dalmetro.prinegorerouse.aquatime.AquaAbsorbPacket;
import net.dalmetro.prinegorerouse.aquatime.AquaTimeData;
import net.dalmetro.prinegorerouse.config.NRConfig;

@Mod.EventBusSubscriber(modid = "prinegorerouse", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class AquaTimeClientEvents {

    private static final int SLOT_SIZE = 18;

    private AquaTimeClientEvents() {}

    /** 只给原版生存背包界面上槽（精确类匹配，子类不算）。 */
    private static boolean isSurvivalInventory(ScreenEvent event) {
        // An exact class match, so screens that subclass InventoryScreen get no gauge and keep
        // their own click handling.
        return event.getScreen().getClass() == InventoryScreen.class;
    }

    /** 物品栏水容量槽的屏幕坐标：相对面板左上角 + 可拖动偏移。 */
    private static int slotScreenX(ScreenEvent event) {
        // The cast holds because every caller checks isSurvivalInventory first.
        return ((AbstractContainerScreen<?>) event.getScreen()).getGuiLeft() + AquaInvLayout.x();
    }

    private static int slotScreenY(ScreenEvent event) {
        return ((AbstractContainerScreen<?>) event.getScreen()).getGuiTop() + AquaInvLayout.y();
    }

    /** 文字标注位置：槽太靠面板上沿时标到槽下方，否则标到槽上方。 */
    private static int textY(int guiTop, int slotTop) {
        // If the slot is less than 12 pixels below the panel top, the text goes 2 pixels under the
        // 18-pixel slot; otherwise it goes 10 pixels above.
        return (slotTop - guiTop < 12) ? slotTop + SLOT_SIZE + 2 : slotTop - 10;
    }

    /** 物品栏：在水容量槽上画计量槽 + 水量文字。 */
    @SubscribeEvent
    public static void onScreenRender(ScreenEvent.Render.Post event) {
        if (!AquaTimeData.isEnabled() || !isSurvivalInventory(event)) return;
        int x = slotScreenX(event);
        int y = slotScreenY(event);
        long amount = ClientAquaState.get();

        GuiGraphics graphics = event.getGuiGraphics();
        AquaGaugeRenderer.draw(graphics, x, y, SLOT_SIZE, amount);
        // Unlike the HUD, this view draws even when the amount is zero.
        graphics.m_280430_(Minecraft.m_91087_().f_91062_, Component.m_237113_(AquaGaugeRenderer.format(amount)),
                x, textY(((AbstractContainerScreen<?>) event.getScreen()).getGuiTop(), y), ChatFormatting.AQUA.m_126665_());
    }

    /** 左键点水容量槽：发送 AquaAbsorbPacket 给服务端. */
    @SubscribeEvent
    public static void onMouseClick(ScreenEvent.MouseButtonPressed.Pre event) {
        if (!AquaTimeData.isEnabled() || !isSurvivalInventory(event)) return;
        if (event.getButton() != 0) return; // 仅处理左键按下
        int x = slotScreenX(event);
        int y = slotScreenY(event);
        double mx = event.getMouseX();
        double my = event.getMouseY();
        // Hits only the 18-pixel slot itself, without the grab padding used by the edit screen.
        if (mx >= x && mx < x + SLOT_SIZE && my >= y && my < y + SLOT_SIZE) {
            NetworkPacketHandler.INSTANCE.sendToServer(new AquaAbsorbPacket());
            event.setCanceled(true); // 吞掉点击：不落到原版容器交互
        }
    }

    /** HUD：游戏内计量槽；有界面打开或水量为 0 时不画。 */
    @SubscribeEvent
    public static void onRenderHud(RenderGuiEvent.Post event) {
        if (!AquaTimeData.isEnabled() || !NRConfig.AQUA_SHOW_HUD.get()) return;
        Minecraft mc = Minecraft.m_91087_();
        // Needs both a level and a player.
        if (mc.f_91073_ == null || mc.f_91074_ == null || mc.f_91080_ != null) return;

        long amount = ClientAquaState.get();
        if (amount <= 0) return;

        int sw = mc.m_91268_().m_85445_();
        int sh = mc.m_91268_().m_85446_();
        int x = AquaHudLayout.x(sw), y = AquaHudLayout.y(sh);
        // Text goes above the gauge in the lower half of the screen and below it in the upper
        // half; for example, y 218 on height 240 puts the text at 208.
        int textY = (y > sh / 2) ? y - 10 : y + SLOT_SIZE + 1;

        // 绘制期间关闭深度测试，结束后恢复
        RenderSystem.disableDepthTest();
        GuiGraphics graphics = event.getGuiGraphics();
        AquaGaugeRenderer.draw(graphics, x, y, SLOT_SIZE, amount);
        graphics.m_280430_(mc.f_91062_, Component.m_237113_(AquaGaugeRenderer.format(amount)),
                x, textY, ChatFormatting.AQUA.m_126665_());
        RenderSystem.enableDepthTest();
    }

    /** 退出服务器：清除客户端缓存. */
    @SubscribeEvent
    public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        ClientAquaState.reset();
    }
}
