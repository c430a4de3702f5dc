// Stand-in for Minecraft's net.minecraft.client.gui.screens.Screen (plain, for the mod's build and runs): holds widgets and routes clicks, drags, scrolls and keys to them.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component f_96539_; // title
    protected Minecraft f_96541_; // minecraft
    public int f_96543_; // width
    public int f_96544_; // height
    protected Font f_96547_; // font
    private final List<AbstractWidget> children = new ArrayList<>();
    private AbstractWidget focused;
    private boolean dragging;

    protected Screen(Component title) { this.f_96539_ = title; }

    /** init(Minecraft, width, height) */
    public void m_6575_(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        m_232761_();
    }

    /** rebuildWidgets */
    protected void m_232761_() {
        m_169413_();
        focused = null;
        m_7856_();
    }

    /** init() */
    protected void m_7856_() {}

    /** clearWidgets */
    protected void m_169413_() { children.clear(); }

    /** addRenderableWidget */
    protected <T extends AbstractWidget> T m_142416_(T widget) {
        children.add(widget);
        return widget;
    }

    /** children */
    public List<AbstractWidget> m_6702_() { return Collections.unmodifiableList(children); }

    /** render: draws the widgets */
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget w : new ArrayList<>(children)) w.m_88315_(g, mouseX, mouseY, partialTick);
    }

    /** tick */
    public void m_86600_() {}

    /** isPauseScreen */
    public boolean m_7043_() { return true; }

    /** removed */
    public void m_7861_() {}

    /** shouldCloseOnEsc */
    public boolean m_6913_() { return true; }

    /** onClose */
    public void m_7379_() { f_96541_.m_91152_(null); }

    /** mouseClicked: the first widget that takes the click gets focus */
    public boolean m_6375_(double mx, double my, int button) {
        for (AbstractWidget w : new ArrayList<>(children)) {
            if (w.m_6375_(mx, my, button)) {
                focused = w;
                if (button == 0) dragging = true;
                return true;
            }
        }
        return false;
    }

    /** mouseReleased */
    public boolean m_6348_(double mx, double my, int button) {
        dragging = false;
        for (AbstractWidget w : new ArrayList<>(children)) {
            // Every widget under the mouse is tried in turn until one takes the release, while
            // Minecraft's Screen offers it only to the first widget under the mouse.
            if (w.m_5953_(mx, my) && w.m_6348_(mx, my, button)) return true;
        }
        return false;
    }

    /** mouseDragged */
    public boolean m_7979_(double mx, double my, int button, double dx, double dy) {
        return focused != null && dragging && button == 0 && focused.m_7979_(mx, my, button, dx, dy);
    }

    /** mouseScrolled */
    public boolean m_6050_(double mx, double my, double delta) {
        for (AbstractWidget w : new ArrayList<>(children)) {
            // As with release, any widget under the mouse may take the scroll here, not only the
            // first one as in Minecraft.
            if (w.m_5953_(mx, my) && w.m_6050_(mx, my, delta)) return true;
        }
        return false;
    }

    /** keyPressed: escape closes, else the focused widget */
    public boolean m_7933_(int key, int scan, int modifiers) {
        if (key == 256 && m_6913_()) {
            m_7379_();
            return true;
        }
        // A key the focused widget does not take ends here, while Minecraft's Screen goes on to
        // move focus with Tab and the arrow keys.
        return focused != null && focused.m_7933_(key, scan, modifiers);
    }
}
