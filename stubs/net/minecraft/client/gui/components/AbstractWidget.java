// Stand-in for Minecraft's net.minecraft.client.gui.components.AbstractWidget (plain, for the mod's build and runs): a box with a message that takes clicks.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * A box with click, hover and render steps; unlike Minecraft, a click plays no sound, release and
 * drag never call onRelease or onDrag, and no tooltip is kept.
 */
public abstract class AbstractWidget {
    private int x, y;
    protected int f_93618_; // width
    protected int f_93619_; // height
    private Component message;
    public boolean f_93623_ = true; // active
    public boolean f_93624_ = true; // visible
    protected boolean f_93622_; // isHovered

    public AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.f_93618_ = width;
        this.f_93619_ = height;
        this.message = message;
    }

    public int m_252754_() { return x; }
    public int m_252907_() { return y; }

    /** setPosition */
    public void m_264152_(int x, int y) { this.x = x; this.y = y; }

    public int m_5711_() { return f_93618_; }
    public int m_93694_() { return f_93619_; }

    /** setMessage / getMessage */
    public void m_93666_(Component message) { this.message = message; }
    public Component m_6035_() { return message; }

    /** render */
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        if (!f_93624_) return;
        // Unlike Minecraft, hover here also needs the widget to be active.
        f_93622_ = m_5953_(mouseX, mouseY);
        m_87963_(g, mouseX, mouseY, partialTick);
    }

    /** renderWidget */
    protected abstract void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick);

    /** isMouseOver */
    public boolean m_5953_(double mx, double my) {
        return f_93623_ && f_93624_ && mx >= x && my >= y && mx < x + f_93618_ && my < y + f_93619_;
    }

    /** clicked */
    protected boolean m_93680_(double mx, double my) {
        return f_93623_ && f_93624_ && mx >= x && my >= y && mx < x + f_93618_ && my < y + f_93619_;
    }

    /** isValidClickButton */
    protected boolean m_7972_(int button) { return button == 0; }

    /** mouseClicked */
    public boolean m_6375_(double mx, double my, int button) {
        if (f_93623_ && f_93624_ && m_7972_(button) && m_93680_(mx, my)) {
            m_5716_(mx, my);
            return true;
        }
        return false;
    }

    /** onClick */
    public void m_5716_(double mx, double my) {}

    /** mouseReleased */
    public boolean m_6348_(double mx, double my, int button) { return m_7972_(button); }

    /** mouseDragged */
    public boolean m_7979_(double mx, double my, int button, double dx, double dy) { return m_7972_(button); }

    /** mouseScrolled */
    public boolean m_6050_(double mx, double my, double delta) { return false; }

    /** keyPressed */
    public boolean m_7933_(int key, int scan, int modifiers) { return false; }
}
