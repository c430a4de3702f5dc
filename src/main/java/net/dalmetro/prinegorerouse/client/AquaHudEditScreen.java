/*
 * Lets the player drag two aqua gauge previews and stores both positions in the client config. One
 * gauge moves freely on screen for the HUD. The other is placed relative to a mock survival
 * inventory panel. Positions are read from AquaHudLayout and AquaInvLayout once, held in fields
 * while the press, drag and release handlers move them, and written back as edge offsets or panel
 * offsets when the saving override runs. Each gauge has an auto flag: dragging clears it, and a
 * right click sets it again and restores the default position.
 */
package net.dalmetro.prinegorerouse.client;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.dalmetro.prinegorerouse.config.NRClientConfig;

public class AquaHudEditScreen extends Screen {

    private static final int SIZE = 18;
    /**
     * Extra pixels around a gauge that still count as a hit, so an 18-pixel gauge has a 30-pixel
     * grab square.
     */
    private static final int GRAB_PADDING = 6;
    // 面板顶部至少留出的空间（标题与提示文字在其上方）
    private static final int PANEL_TOP_PAD = 34;

    private static final ResourceLocation INVENTORY_TEXTURE =
            new ResourceLocation("textures/gui/container/inventory.png");

    // HUD 计量槽：左上角 + 拖动锚点（屏幕空间）
    private int hudX, hudY;
    private boolean hudDragging;
    /**
     * Cursor offset from the gauge corner at press time, so the gauge keeps its place under the
     * cursor instead of jumping to it.
     */
    private double hudGrabX, hudGrabY;
    private boolean hudAuto;

    // 生存物品栏计量槽：相对面板左上角的偏移
    private int invX, invY;
    private boolean invDragging;
    private double invGrabX, invGrabY;
    private boolean invAuto;

    private boolean calibrated;

    public AquaHudEditScreen() {
        super(Component.m_237115_("screen.prinegorerouse.aqua_hud_edit"));
        // AquaHudLayout.isAuto may also run its one-time legacy migration here, before any
        // position is read.
        this.hudAuto = AquaHudLayout.isAuto();
        this.invAuto = AquaInvLayout.isAuto();
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        if (!calibrated) {
            calibrated = true;
            // 仅首次 init 时从配置读取位置，之后 resize 保留当前拖动的位置
            hudX = AquaHudLayout.x(this.f_96543_);
            hudY = AquaHudLayout.y(this.f_96544_);
            invX = AquaInvLayout.x();
            invY = AquaInvLayout.y();
        }
        // 分辨率变化时重新约束到可视区域
        hudX = clamp(hudX, 0, this.f_96543_ - SIZE);
        // Only the HUD gauge is clamped, to 0..302 by 0..222 on a 320x240 screen; the inventory
        // offsets are relative to the panel and need no screen bound.
        hudY = clamp(hudY, 0, this.f_96544_ - SIZE);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Title and tip sit at y 8 and 20, which PANEL_TOP_PAD keeps clear of the panel.
        g.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0x90000000);
        g.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 8, 0xFFFFFF);
        g.m_280653_(this.f_96547_,
                Component.m_237115_("screen.prinegorerouse.aqua_hud_edit.tip"),
                this.f_96543_ / 2, 20, 0xA0A0A0);

        int panelLeft = this.panelLeft();
        int panelTop = this.panelTop();
        long amount = ClientAquaState.get();
        long preview = amount > 0 ? amount : 360000L; // 0 时用预览值，方便看位置

        // 仿生存背包面板
        g.m_280218_(INVENTORY_TEXTURE, panelLeft, panelTop, 0, 0, AquaInvLayout.PANEL_W, AquaInvLayout.PANEL_H);
        g.m_280653_(this.f_96547_,
                Component.m_237115_("screen.prinegorerouse.aqua_hud_edit.panel"),
                panelLeft + 88, panelTop + AquaInvLayout.PANEL_H + 2, 0x808080);

        // Depth test stays off for the gauges and labels and is turned back on before the
        // superclass draws its children.
        RenderSystem.disableDepthTest();

        // —— HUD 计量槽 ——
        if (this.isOverHudSlot(mouseX, mouseY)) {
            drawGrabFrame(g, hudX, hudY);
        }
        AquaGaugeRenderer.draw(g, hudX, hudY, SIZE, preview);
        // The label shows the edge offsets that the save step writes, not the top-left corner.
        drawLabel(g, "screen.prinegorerouse.aqua_hud_edit.hud", hudX, hudY, hudAuto,
                AquaHudLayout.toEdgeX(hudX, this.f_96543_) + " / " + AquaHudLayout.toEdgeY(hudY, this.f_96544_));

        // —— 物品栏位置的计量槽（相对面板）——
        int isx = panelLeft + invX;
        int isy = panelTop + invY;
        if (this.isOverInvSlot(mouseX, mouseY)) {
            drawGrabFrame(g, isx, isy);
        }
        AquaGaugeRenderer.draw(g, isx, isy, SIZE, preview);
        drawLabel(g, "screen.prinegorerouse.aqua_hud_edit.inv", isx, isy, invAuto, invX + " / " + invY);

        RenderSystem.enableDepthTest();

        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // The inventory gauge is tested first, so where the two grab areas overlap, a left press
        // picks up the inventory gauge.
        if (button == 0) {
            if (this.isOverInvSlot(mouseX, mouseY)) {
                this.invDragging = true;
                this.invGrabX = mouseX - (panelLeft() + invX);
                this.invGrabY = mouseY - (panelTop() + invY);
                this.invAuto = false;
                return true;
            }
            if (this.isOverHudSlot(mouseX, mouseY)) {
                this.hudDragging = true;
                this.hudGrabX = mouseX - hudX;
                this.hudGrabY = mouseY - hudY;
                this.hudAuto = false;
                return true;
            }
        }
        if (button == 1) { // 右键：重置到自动位置
            if (this.isOverInvSlot(mouseX, mouseY)) {
                resetInvAuto();
            } else if (this.isOverHudSlot(mouseX, mouseY)) {
                resetHudAuto();
            } else {
                resetInvAuto();
                resetHudAuto();
            }
            // Every right click is consumed and never reaches the superclass.
            return true;
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // Inventory drag wins, matching the press order. The offset is cursor minus grab offset
        // minus panel origin, clamped to -32..190 on x and -32..180 on y.
        if (button == 0 && this.invDragging) {
            // 软限制：槽可略微拖出面板
            this.invX = AquaInvLayout.clampX((int) Math.round(mouseX - this.invGrabX - panelLeft()));
            this.invY = AquaInvLayout.clampY((int) Math.round(mouseY - this.invGrabY - panelTop()));
            return true;
        }
        if (button == 0 && this.hudDragging) {
            this.hudX = clamp((int) Math.round(mouseX - this.hudGrabX), 0, this.f_96543_ - SIZE);
            this.hudY = clamp((int) Math.round(mouseY - this.hudGrabY), 0, this.f_96544_ - SIZE);
            return true;
        }
        return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        // Any left release ends both drags, and the event still goes on to the superclass.
        if (button == 0) {
            this.invDragging = false;
            this.hudDragging = false;
        }
        return super.m_6348_(mouseX, mouseY, button);
    }

    @Override
    public void m_7861_() {
        // Auto is saved as -1 on both edges; otherwise, for example, a gauge at x 290 on width 320
        // saves edge 320-18-290 = 12.
        super.m_7861_();
        // HUD：左上角换算为距右/下边的距离保存
        NRClientConfig.AQUA_HUD_EDGE_X.set(hudAuto ? -1 : AquaHudLayout.toEdgeX(hudX, this.f_96543_));
        NRClientConfig.AQUA_HUD_EDGE_Y.set(hudAuto ? -1 : AquaHudLayout.toEdgeY(hudY, this.f_96544_));
        // 物品栏：相对面板偏移，直接保存
        NRClientConfig.AQUA_INV_AUTO.set(invAuto);
        NRClientConfig.AQUA_INV_X.set(invX);
        NRClientConfig.AQUA_INV_Y.set(invY);
        NRClientConfig.save();
    }

    private int panelLeft() {
        // 88 is half of the 176-pixel panel width, so the panel is centred horizontally.
        return this.f_96543_ / 2 - 88;
    }

    private int panelTop() {
        // Centres the 166-pixel panel vertically but never above y 34; on a 200-high screen,
        // 100-83 = 17 is raised to 34.
        return Math.max(PANEL_TOP_PAD, this.f_96544_ / 2 - 83);
    }

    private void resetHudAuto() {
        this.hudAuto = true;
        this.hudX = AquaHudLayout.autoX(this.f_96543_);
        this.hudY = AquaHudLayout.autoY(this.f_96544_);
    }

    private void resetInvAuto() {
        this.invAuto = true;
        this.invX = AquaInvLayout.DEFAULT_X;
        this.invY = AquaInvLayout.DEFAULT_Y;
    }

    private void drawGrabFrame(GuiGraphics g, int x, int y) {
        // Four 1-pixel translucent strips (top, bottom, left, right) frame the gauge just outside
        // its 18 pixels.
        g.m_280509_(x - 1, y - 1, x + SIZE + 1, y, 0x80FFFFFF);
        g.m_280509_(x - 1, y + SIZE, x + SIZE + 1, y + SIZE + 1, 0x80FFFFFF);
        g.m_280509_(x - 1, y - 1, x, y + SIZE + 1, 0x80FFFFFF);
        g.m_280509_(x + SIZE, y - 1, x + SIZE + 1, y + SIZE + 1, 0x80FFFFFF);
    }

    private void drawLabel(GuiGraphics g, String key, int x, int y, boolean auto, String coord) {
        Component text = Component.m_237115_(key).m_130946_(" " + coord + (auto ? "  (auto)" : ""));
        // 贴近计量槽：槽在底边时标到上方，否则标到下方
        int labelY = (y > this.f_96544_ - SIZE - 12) ? y - 10 : y + SIZE + 2;
        g.m_280614_(this.f_96547_, text, x, labelY, 0x80FF80, false);
    }

    /**
     * Half-open hit range: [x-6, x+24) on each axis.
     */
    private boolean isOverHudSlot(double mx, double my) {
        return mx >= hudX - GRAB_PADDING && mx < hudX + SIZE + GRAB_PADDING
                && my >= hudY - GRAB_PADDING && my < hudY + SIZE + GRAB_PADDING;
    }

    private boolean isOverInvSlot(double mx, double my) {
        // Uses the live panel origin, so hit tests follow the panel after a resize.
        double x = panelLeft() + invX;
        double y = panelTop() + invY;
        return mx >= x - GRAB_PADDING && mx < x + SIZE + GRAB_PADDING
                && my >= y - GRAB_PADDING && my < y + SIZE + GRAB_PADDING;
    }

    private static int clamp(int v, int lo, int hi) {
        // An empty range, such as a screen narrower than 18 pixels, yields lo.
        if (hi < lo) return lo;
        return v < lo ? lo : (v > hi ? hi : v);
    }
}
